// Stand-in for Minecraft's net.minecraft.inventory.Inventory (intermediary class_1263).
package net.minecraft;

/**
 * markDirty does nothing by default here, where Minecraft makes it abstract.
 */
public interface class_1263 {
    int method_5439();

    class_1799 method_5438(int slot);

    void method_5447(int slot, class_1799 stack);

    default int getMaxCountPerStack() { return 99; }

    default void markDirty() {}

    default void method_5435(class_1657 player) {}

    default void method_5432(class_1657 player) {}
}
