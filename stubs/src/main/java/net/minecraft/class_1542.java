// Stand-in for Minecraft's net.minecraft.entity.ItemEntity (intermediary class_1542).
package net.minecraft;

public class class_1542 extends class_1297 {
    private class_1799 stack;

    public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
        super(class_1299.ITEM, world);
        this.stack = stack;
        method_5814(x, y, z);
    }

    public class_1799 method_6983() { return stack; }

    @Override protected void method_5693(class_2945.class_9222 builder) {}

    /**
     * Saves only the stack, where Minecraft also saves age, health and pickup delay.
     */
    @Override protected void method_5652(class_2487 nbt) {
        if (!stack.method_7960()) nbt.method_10566("Item", stack.method_57358(method_37908().method_30349()));
    }

    @Override protected void method_5749(class_2487 nbt) {
        stack = class_1799.method_57359(method_37908().method_30349(), nbt.method_10562("Item"));
    }
}
