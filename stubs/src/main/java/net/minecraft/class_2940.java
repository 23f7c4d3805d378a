// Stand-in for Minecraft's net.minecraft.entity.data.TrackedData (intermediary class_2940): a data key.
package net.minecraft;

/** owner is the class the key was registered for. */
public record class_2940<T>(int id, class_2941<T> handler, Class<?> owner) {
}
