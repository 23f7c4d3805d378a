// Stand-in for Minecraft's net.minecraft.client.render.VertexConsumer (intermediary class_4588).
package net.minecraft;

public interface class_4588 {
    // host: one vertex, already transformed into the frame's space
    void vertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz);
}
