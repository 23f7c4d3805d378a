// Stand-in for Minecraft's net.minecraft.block.Blocks (intermediary class_2246).
package net.minecraft;

public final class class_2246 {
    public static final class_2248 field_10124 = new class_2248(class_2960.method_60656("air"));

    private class_2246() {}
}
