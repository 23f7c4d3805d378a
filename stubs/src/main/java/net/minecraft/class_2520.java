// Stand-in for Minecraft's net.minecraft.nbt.NbtElement (intermediary class_2520).
package net.minecraft;

public interface class_2520 {
    byte BYTE = 1, INT = 3, LONG = 4, FLOAT = 5, DOUBLE = 6, STRING = 8, LIST = 9, COMPOUND = 10, INT_ARRAY = 11;

    byte getType();

    class_2520 copy();
}
