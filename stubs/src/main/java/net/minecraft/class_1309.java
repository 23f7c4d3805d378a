// Stand-in for Minecraft's net.minecraft.entity.LivingEntity (intermediary class_1309).
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/**
 * Keeps only hand stacks, defaulting to empty, with no health, armour or tracked data.
 */
public abstract class class_1309 extends class_1297 {
    private final Map<class_1268, class_1799> handStacks = new EnumMap<>(class_1268.class);

    protected class_1309(class_1299<? extends class_1309> type, class_1937 world) {
        super(type, world);
    }

    @Override protected void method_5693(class_2945.class_9222 builder) {}

    @Override protected void method_5749(class_2487 nbt) {}

    @Override protected void method_5652(class_2487 nbt) {}

    public class_1799 method_5998(class_1268 hand) { return handStacks.getOrDefault(hand, class_1799.field_8037); }

    public void setStackInHand(class_1268 hand, class_1799 stack) { handStacks.put(hand, stack); }
}
