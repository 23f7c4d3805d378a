// Stand-in for Minecraft's net.minecraft.text.MutableText (intermediary class_5250).
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

public final class class_5250 implements class_2561 {
    private final String literal;   // null for translatable text
    private final String key;       // null for literal text
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();
    private class_2583 style = class_2583.EMPTY;

    private class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    static class_5250 literal(String s) { return new class_5250(s, null, new Object[0]); }

    static class_5250 translatable(String key, Object... args) { return new class_5250(null, key, args.clone()); }

    public class_5250 method_27694(UnaryOperator<class_2583> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    public class_5250 append(class_2561 sibling) {
        siblings.add(sibling);
        return this;
    }

    @Override public class_2583 getStyle() { return style; }

    @Override public String getString() {
        StringBuilder sb = new StringBuilder(key == null ? literal : class_2477.format(class_2477.method_10517().method_4679(key), args));
        for (class_2561 s : siblings) sb.append(s.getString());
        return sb.toString();
    }

    @Override public boolean equals(Object o) {
        return o instanceof class_5250 t && Objects.equals(literal, t.literal) && Objects.equals(key, t.key)
                && Arrays.equals(args, t.args) && style.equals(t.style) && siblings.equals(t.siblings);
    }

    @Override public int hashCode() { return Objects.hash(literal, key, Arrays.hashCode(args), style, siblings); }

    /**
     * Returns the rendered string; Minecraft's toString gives a debug form naming the content,
     * style and siblings.
     */
    @Override public String toString() { return getString(); }
}
