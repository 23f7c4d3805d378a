// Stand-in for Minecraft's net.minecraft.nbt.NbtString (intermediary class_2519).
package net.minecraft;

public final class class_2519 implements class_2520 {
    private final String value;

    private class_2519(String value) { this.value = value; }

    public static class_2519 method_23256(String value) {
        if (value == null) throw new NullPointerException("Null string not allowed");
        return new class_2519(value);
    }

    public String asString() { return value; }

    @Override public byte getType() { return STRING; }

    @Override public class_2520 copy() { return this; }

    @Override public boolean equals(Object o) { return o instanceof class_2519 s && s.value.equals(value); }

    @Override public int hashCode() { return value.hashCode(); }

    /**
     * Always double quotes here; Minecraft switches to single quotes if a double quote comes
     * first.
     */
    @Override public String toString() { return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"") + '"'; }
}
