// Stand-in for Minecraft's net.minecraft.client.texture.NativeImage (intermediary class_1011).
package net.minecraft;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import javax.imageio.ImageIO;

/**
 * Decodes with ImageIO into a BufferedImage; close frees nothing, unlike NativeImage's native
 * memory.
 */
public final class class_1011 implements AutoCloseable {
    private final BufferedImage image;

    private class_1011(BufferedImage image) { this.image = image; }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Not an image");
        return new class_1011(read);
    }

    @Override public void close() {}
}
