// Stand-in for Minecraft's net.minecraft.entity.data.TrackedDataHandler (intermediary class_2941).
package net.minecraft;

public interface class_2941<T> {
    /** The Java type of values of this kind (used to check what is stored). */
    Class<?> valueType();
}
