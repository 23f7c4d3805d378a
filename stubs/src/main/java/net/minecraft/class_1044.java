// Stand-in for Minecraft's net.minecraft.client.texture.AbstractTexture (intermediary class_1044).
package net.minecraft;

/**
 * Closing releases nothing.
 */
public abstract class class_1044 implements AutoCloseable {
    @Override public void close() {}
}
