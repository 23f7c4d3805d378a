// Stand-in for Minecraft's net.minecraft.nbt.NbtIntArray (intermediary class_2495); holds UUIDs.
package net.minecraft;

import java.util.Arrays;

public final class class_2495 implements class_2520 {
    private final int[] value;

    public class_2495(int[] value) { this.value = value.clone(); }

    public int[] getIntArray() { return value.clone(); }

    @Override public byte getType() { return INT_ARRAY; }

    @Override public class_2520 copy() { return new class_2495(value); }

    @Override public boolean equals(Object o) { return o instanceof class_2495 a && Arrays.equals(a.value, value); }

    @Override public int hashCode() { return Arrays.hashCode(value); }

    @Override public String toString() { return "[I;" + Arrays.toString(value).replaceAll("[\\[\\] ]", "") + "]"; }
}
