// Stand-in for Minecraft's net.minecraft.client.render.entity.model.EntityModelLayers (intermediary class_5602).
package net.minecraft;

public final class class_5602 {
    public static final class_5601 field_27577 = new class_5601(class_2960.method_60656("player"), "main"); // PLAYER

    private class_5602() {}
}
