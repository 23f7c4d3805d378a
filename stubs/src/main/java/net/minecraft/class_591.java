// Stand-in for Minecraft's net.minecraft.client.render.entity.model.PlayerEntityModel (intermediary class_591).
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class class_591<T extends class_1309> extends class_572<T> {
    public final class_630 field_3483; // jacket
    public final class_630 field_3484; // leftSleeve
    public final class_630 field_3486; // rightSleeve
    public final class_630 field_3482; // leftPants
    public final class_630 field_3479; // rightPants
    private final boolean thinArms;

    public class_591(class_630 root, boolean thinArms) {
        super(root);
        // thinArms changes nothing here; Minecraft's slim model gets 3-pixel-wide arms from its
        // own root.
        this.thinArms = thinArms;
        field_3483 = root.getChild("jacket");
        field_3484 = root.getChild("left_sleeve");
        field_3486 = root.getChild("right_sleeve");
        field_3482 = root.getChild("left_pants");
        field_3479 = root.getChild("right_pants");
    }

    @Override
    protected List<class_630> parts() {
        List<class_630> all = new ArrayList<>(super.parts());
        all.addAll(List.of(field_3483, field_3484, field_3486, field_3482, field_3479));
        return all;
    }

    // host: the wide-armed player model on a 64x64 skin
    public static class_630 createRoot() {
        // Unlike Minecraft's player model data, no ear or cloak parts are built.
        Map<String, class_630> parts = new LinkedHashMap<>();
        parts.put("head", part(0, 0, 0, -4, -8, -4, 8, 8, 8, 0, 0, 0));
        parts.put("hat", part(0, 0, 0, -4, -8, -4, 8, 8, 8, 0.5f, 32, 0));
        parts.put("body", part(0, 0, 0, -4, 0, -2, 8, 12, 4, 0, 16, 16));
        parts.put("jacket", part(0, 0, 0, -4, 0, -2, 8, 12, 4, 0.25f, 16, 32));
        parts.put("right_arm", part(-5, 2, 0, -3, -2, -2, 4, 12, 4, 0, 40, 16));
        parts.put("left_arm", part(5, 2, 0, -1, -2, -2, 4, 12, 4, 0, 32, 48));
        parts.put("right_sleeve", part(-5, 2, 0, -3, -2, -2, 4, 12, 4, 0.25f, 40, 32));
        parts.put("left_sleeve", part(5, 2, 0, -1, -2, -2, 4, 12, 4, 0.25f, 48, 48));
        parts.put("right_leg", part(-1.9f, 12, 0, -2, 0, -2, 4, 12, 4, 0, 0, 16));
        parts.put("left_leg", part(1.9f, 12, 0, -2, 0, -2, 4, 12, 4, 0, 16, 48));
        parts.put("right_pants", part(-1.9f, 12, 0, -2, 0, -2, 4, 12, 4, 0.25f, 0, 32));
        parts.put("left_pants", part(1.9f, 12, 0, -2, 0, -2, 4, 12, 4, 0.25f, 0, 48));
        return new class_630(List.of(), parts);
    }

    private static class_630 part(float px, float py, float pz, float x, float y, float z, int w, int h, int d,
                                  float dilation, int u, int v) {
        class_630 p = new class_630(List.of(new class_630.Cuboid(x, y, z, w, h, d, dilation, u, v)), Map.of());
        p.pivotX = px;
        p.pivotY = py;
        p.pivotZ = pz;
        return p;
    }
}
