// Stand-in for Minecraft's net.minecraft.client.render.entity.EntityRenderer (intermediary class_897).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_897<T extends class_1297> {
    // host: every name tag this renderer drew
    public final List<class_2561> renderedLabels = new ArrayList<>();

    /**
     * The context is ignored.
     */
    protected class_897(class_5617.class_5618 context) {}

    // base: only the name tag, for an entity whose custom name is shown
    public void method_3936(T entity, float yaw, float tickDelta, class_4587 matrices, class_4597 vertexConsumers, int light) {
        if (entity.isCustomNameVisible() && entity.getCustomName() != null) {
            method_3926(entity, entity.getCustomName(), matrices, vertexConsumers, light, tickDelta);
        }
    }

    public abstract class_2960 method_3931(T entity);

    protected void method_3926(T entity, class_2561 text, class_4587 matrices, class_4597 vertexConsumers, int light, float tickDelta) {
        // Only records the text, and nothing is drawn to the consumers.
        renderedLabels.add(text);
    }
}
