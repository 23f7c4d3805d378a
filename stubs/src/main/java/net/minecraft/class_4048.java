// Stand-in for Minecraft's net.minecraft.entity.EntityDimensions (intermediary class_4048).
package net.minecraft;

public final class class_4048 {
    public final float width;
    public final float height;
    public final float eyeHeight;
    public final boolean fixed;

    public class_4048(float width, float height, float eyeHeight, boolean fixed) {
        this.width = width;
        this.height = height;
        this.eyeHeight = eyeHeight;
        this.fixed = fixed;
    }

    /** Resizable dimensions; the eyes sit at 85% of the height. */
    public static class_4048 method_18384(float width, float height) { return new class_4048(width, height, height * 0.85f, false); }

    public class_4048 withEyeHeight(float eyeHeight) { return new class_4048(width, height, eyeHeight, fixed); }
}
