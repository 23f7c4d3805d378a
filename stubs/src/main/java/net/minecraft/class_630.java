// Stand-in for Minecraft's net.minecraft.client.model.ModelPart (intermediary class_630).
package net.minecraft;

import java.util.List;
import java.util.Map;
import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector4f;

/**
 * Imitates ModelPart without a visibility flag, so render always draws, whereas the game skips
 * hidden parts.
 */
public final class class_630 {
    public float pivotX, pivotY, pivotZ;
    public float field_3654; // pitch
    public float field_3675; // yaw
    public float field_3674; // roll
    private final List<Cuboid> cuboids;
    private final Map<String, class_630> children;

    public class_630(List<Cuboid> cuboids, Map<String, class_630> children) {
        this.cuboids = cuboids;
        this.children = children;
    }

    // host
    public class_630 getChild(String name) {
        class_630 child = children.get(name);
        if (child == null) throw new IllegalArgumentException("Can't find part " + name);
        return child;
    }

    public void method_17138(class_630 other) {
        field_3654 = other.field_3654;
        field_3675 = other.field_3675;
        field_3674 = other.field_3674;
        pivotX = other.pivotX;
        pivotY = other.pivotY;
        pivotZ = other.pivotZ;
    }

    // host: emits this part's boxes (24 vertices each) and its children's
    public void render(class_4587 matrices, class_4588 consumer, int light, int overlay) {
        matrices.method_22903();
        matrices.method_22904(pivotX / 16f, pivotY / 16f, pivotZ / 16f);
        if (field_3654 != 0 || field_3675 != 0 || field_3674 != 0) {
            matrices.method_22907(new Quaternionf().rotationZYX(field_3674, field_3675, field_3654));
        }
        for (Cuboid c : cuboids) c.emit(matrices.position(), consumer, light, overlay);
        for (class_630 child : children.values()) child.render(matrices, consumer, light, overlay);
        matrices.method_22909();
    }

    // host: a box in pixels, with its skin-texture offset (64x64 texture)
    public record Cuboid(float x, float y, float z, int w, int h, int d, float dilation, int u, int v) {
        private static final int[][] FACES = { // corner indices (bit0 = x max, bit1 = y max, bit2 = z max)
            {0, 1, 5, 4}, {2, 3, 7, 6}, {4, 0, 2, 6}, {0, 1, 3, 2}, {1, 5, 7, 3}, {5, 4, 6, 7}};
        private static final float[][] NORMALS = {{0, -1, 0}, {0, 1, 0}, {-1, 0, 0}, {0, 0, -1}, {1, 0, 0}, {0, 0, 1}};

        void emit(Matrix4f pose, class_4588 out, int light, int overlay) {
            float[] min = {(x - dilation) / 16f, (y - dilation) / 16f, (z - dilation) / 16f};
            float[] max = {(x + w + dilation) / 16f, (y + h + dilation) / 16f, (z + d + dilation) / 16f};
            // texture rectangles of the usual box unwrap: down, up, west, north, east, south
            int[][] uv = {{u + d, v, u + d + w, v + d}, {u + d + w, v, u + d + 2 * w, v + d},
                {u, v + d, u + d, v + d + h}, {u + d, v + d, u + d + w, v + d + h},
                {u + d + w, v + d, u + 2 * d + w, v + d + h}, {u + 2 * d + w, v + d, u + 2 * d + 2 * w, v + d + h}};
            for (int f = 0; f < 6; f++) {
                for (int k = 0; k < 4; k++) {
                    int c = FACES[f][k];
                    Vector4f p = pose.transform(new Vector4f((c & 1) != 0 ? max[0] : min[0],
                        (c & 2) != 0 ? max[1] : min[1], (c & 4) != 0 ? max[2] : min[2], 1f));
                    // Texture size is fixed at 64x64, whereas the game uses the model's own
                    // texture size.
                    float tu = (k == 1 || k == 2 ? uv[f][2] : uv[f][0]) / 64f;
                    float tv = (k >= 2 ? uv[f][3] : uv[f][1]) / 64f;
                    // Normals are passed in model space, whereas the game transforms them by the
                    // pose's normal matrix.
                    out.vertex(p.x, p.y, p.z, -1, tu, tv, overlay, light, NORMALS[f][0], NORMALS[f][1], NORMALS[f][2]);
                }
            }
        }
    }
}
