// Stand-in for Minecraft's net.minecraft.client.render.OverlayTexture (intermediary class_4608).
package net.minecraft;

public final class class_4608 {
    // packed (u, v) = (0, 10): no hurt tint, no white flash
    public static final int field_21444 = 0 | 10 << 16;

    private class_4608() {}
}
