// Stand-in for Minecraft's net.minecraft.entity.mob.MobEntity (intermediary class_1308).
package net.minecraft;

/**
 * Stores the AI flag; no AI runs.
 */
public abstract class class_1308 extends class_1309 {
    private boolean aiDisabled;

    protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
        super(type, world);
    }

    public void method_5977(boolean aiDisabled) { this.aiDisabled = aiDisabled; }

}
