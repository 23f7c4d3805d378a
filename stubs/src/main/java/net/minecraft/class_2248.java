// Stand-in for Minecraft's net.minecraft.block.Block (intermediary class_2248).
package net.minecraft;

public class class_2248 implements class_1935 {
    private final class_2960 itemId;

    /** A block whose item is the one registered under itemId. */
    public class_2248(class_2960 itemId) { this.itemId = itemId; }

    /**
     * Null if nothing is registered under itemId, where Minecraft falls back to air.
     */
    @Override public class_1792 method_8389() { return class_7923.field_41178.method_10223(itemId); }
}
