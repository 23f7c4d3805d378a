// Stand-in for Minecraft's net.minecraft.client.texture.NativeImageBackedTexture (intermediary class_1043).
package net.minecraft;

/**
 * Holds the image without uploading it.
 */
public class class_1043 extends class_1044 {
    private class_1011 image;

    public class_1043(class_1011 image) { this.image = image; }

    @Override public void close() {
        if (image != null) image.close();
        image = null;
    }
}
