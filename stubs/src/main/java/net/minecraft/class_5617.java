// Stand-in for Minecraft's net.minecraft.client.render.entity.EntityRendererFactory (intermediary class_5617).
package net.minecraft;

@FunctionalInterface
public interface class_5617<T extends class_1297> {
    class_897<T> create(class_5618 context);

    // EntityRendererFactory.Context: hands renderers their model parts
    class class_5618 {
        public class_5618() {}

        public class_630 method_32167(class_5601 layer) {
            // Only the player layer resolves, built fresh each call.
            if (layer.equals(class_5602.field_27577)) return class_591.createRoot();
            throw new IllegalArgumentException("No model for layer " + layer);
        }
    }
}
