// Stand-in for Minecraft's numeric NBT tags (NbtByte/NbtInt/NbtLong/NbtFloat/NbtDouble; base intermediary class_2514).
package net.minecraft;

public final class class_2514 implements class_2520 {
    private final byte type;
    private final Number value;

    private class_2514(byte type, Number value) {
        this.type = type;
        this.value = value;
    }

    public static class_2514 ofByte(byte v) { return new class_2514(BYTE, v); }
    public static class_2514 ofInt(int v) { return new class_2514(INT, v); }
    public static class_2514 ofLong(long v) { return new class_2514(LONG, v); }
    public static class_2514 ofFloat(float v) { return new class_2514(FLOAT, v); }
    public static class_2514 ofDouble(double v) { return new class_2514(DOUBLE, v); }

    public Number numberValue() { return value; }

    @Override public byte getType() { return type; }

    @Override public class_2520 copy() { return this; }

    /**
     * Number.equals makes NaN equal NaN and 0.0 unequal to -0.0; Minecraft's float and double tags
     * compare with == instead.
     */
    @Override public boolean equals(Object o) { return o instanceof class_2514 n && n.type == type && n.value.equals(value); }

    @Override public int hashCode() { return value.hashCode() * 31 + type; }

    @Override public String toString() {
        return value + switch (type) { case BYTE -> "b"; case LONG -> "L"; case FLOAT -> "f"; case DOUBLE -> "d"; default -> ""; };
    }
}
