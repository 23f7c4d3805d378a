// Stand-in for Minecraft's net.minecraft.entity.player.PlayerInventory (intermediary class_1661): 36 main slots, 0-8 hotbar.
package net.minecraft;

import java.util.Arrays;

public class class_1661 implements class_1263 {
    public static final int MAIN_SIZE = 36;

    public final class_1657 field_7546;
    public int selectedSlot;
    private final class_1799[] main = new class_1799[MAIN_SIZE];

    public class_1661(class_1657 player) {
        this.field_7546 = player;
        Arrays.fill(main, class_1799.field_8037);
    }

    /**
     * Main slots only; Minecraft also counts armor and offhand, 41 in all.
     */
    @Override public int method_5439() { return MAIN_SIZE; }

    @Override public class_1799 method_5438(int slot) { return slot >= 0 && slot < MAIN_SIZE ? main[slot] : class_1799.field_8037; }

    @Override public void method_5447(int slot, class_1799 stack) { main[slot] = stack; }

    /** Merges into stacks of the same item, then fills empty slots; true if anything went in. */
    public boolean method_7394(class_1799 stack) {
        if (stack.method_7960()) return false;
        int before = stack.getCount();
        int max = Math.min(getMaxCountPerStack(), stack.getMaxCount());
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            class_1799 s = main[i];
            // Items match by item alone; Minecraft also requires equal components.
            if (!s.method_7960() && s.method_7909() == stack.method_7909() && s.getCount() < max) {
                int n = Math.min(max - s.getCount(), stack.getCount());
                s.increment(n);
                stack.method_7934(n);
            }
        }
        for (int i = 0; i < MAIN_SIZE && !stack.method_7960(); i++) {
            if (main[i].method_7960()) main[i] = stack.split(max);
        }
        return stack.getCount() < before;
    }
}
