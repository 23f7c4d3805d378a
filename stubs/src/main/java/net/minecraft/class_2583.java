// Stand-in for Minecraft's net.minecraft.text.Style (intermediary class_2583).
package net.minecraft;

import java.util.Objects;

/**
 * Only a color here; Minecraft's Style also carries formatting.
 */
public final class class_2583 {
    public static final class_2583 EMPTY = new class_2583(null);

    private final Integer color;

    private class_2583(Integer color) { this.color = color; }

    public class_2583 method_36139(int rgb) { return new class_2583(rgb & 0xFFFFFF); }

    @Override public boolean equals(Object o) { return o instanceof class_2583 s && Objects.equals(s.color, color); }

    @Override public int hashCode() { return Objects.hashCode(color); }
}
