// Stand-in for Minecraft's net.minecraft.client.render.entity.model.BipedEntityModel (intermediary class_572).
package net.minecraft;

import java.util.List;

public class class_572<T extends class_1309> extends class_583<T> {
    public final class_630 field_3398; // head
    public final class_630 field_3394; // hat
    public final class_630 field_3391; // body
    public final class_630 field_3401; // rightArm
    public final class_630 field_27433; // leftArm
    public final class_630 field_3392; // rightLeg
    public final class_630 field_3397; // leftLeg
    public class_573 field_3399 = class_573.field_3409; // leftArmPose
    public class_573 field_3395 = class_573.field_3409; // rightArmPose
    public boolean field_3400; // sneaking
    public float field_3396; // leaningPitch

    public class_572(class_630 root) {
        field_3398 = root.getChild("head");
        field_3394 = root.getChild("hat");
        field_3391 = root.getChild("body");
        field_3401 = root.getChild("right_arm");
        field_27433 = root.getChild("left_arm");
        field_3392 = root.getChild("right_leg");
        field_3397 = root.getChild("left_leg");
    }

    // host: the parts drawn by render, in order
    protected List<class_630> parts() {
        return List.of(field_3398, field_3394, field_3391, field_3401, field_27433, field_3392, field_3397);
    }

    @Override
    public void method_60879(class_4587 matrices, class_4588 vertices, int light, int overlay) {
        // Draws every part in list order and ignores the child flag, where Minecraft scales the
        // parts of child models.
        for (class_630 part : parts()) part.render(matrices, vertices, light, overlay);
    }

    public enum class_573 {
        field_3409 // EMPTY
    }
}
