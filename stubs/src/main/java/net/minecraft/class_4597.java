// Stand-in for Minecraft's net.minecraft.client.render.VertexConsumerProvider (intermediary class_4597).
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.joml.Vector3f;

public interface class_4597 {
    class_4588 getBuffer(class_1921 layer);

    // host: records every layer asked for; one buffer per layer keeps the vertices it gets
    final class Recorder implements class_4597 {
        public final List<class_1921> layers = new ArrayList<>();
        public final Map<class_1921, Buffer> buffers = new LinkedHashMap<>();

        @Override public class_4588 getBuffer(class_1921 layer) {
            layers.add(layer);
            return buffers.computeIfAbsent(layer, l -> new Buffer());
        }

        public int vertexCount() {
            return buffers.values().stream().mapToInt(b -> b.positions.size()).sum();
        }
    }

    // host: a buffer that keeps each vertex's position, uv, light and overlay
    final class Buffer implements class_4588 {
        public final List<Vector3f> positions = new ArrayList<>();
        public final List<float[]> uvs = new ArrayList<>();
        public int lastLight, lastOverlay;

        @Override public void vertex(float x, float y, float z, int color, float u, float v, int overlay, int light, float nx, float ny, float nz) {
            positions.add(new Vector3f(x, y, z));
            uvs.add(new float[] {u, v});
            lastLight = light;
            lastOverlay = overlay;
        }
    }
}
