// Stand-in for Minecraft's net.minecraft.client.render.RenderLayer (intermediary class_1921).
package net.minecraft;

import java.util.Objects;

public final class class_1921 {
    private final String name;
    private final class_2960 texture;

    private class_1921(String name, class_2960 texture) {
        this.name = name;
        this.texture = texture;
    }

    public static class_1921 method_23578(class_2960 texture) {
        // A new layer per call, equal by name and texture; Minecraft memoizes one instance per
        // texture.
        return new class_1921("entity_cutout_no_cull", texture);
    }

    // host
    public class_2960 getTexture() { return texture; }

    @Override public boolean equals(Object o) {
        return o instanceof class_1921 l && l.name.equals(name) && Objects.equals(l.texture, texture);
    }

    @Override public int hashCode() { return Objects.hash(name, texture); }

    @Override public String toString() { return name + "[" + texture + "]"; }
}
