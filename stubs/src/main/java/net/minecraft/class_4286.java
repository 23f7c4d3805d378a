// Stand-in for Minecraft's net.minecraft.client.gui.widget.CheckboxWidget (intermediary class_4286).
package net.minecraft;

public class class_4286 extends class_339 {
    private static final int BOX = 17;
    private final class_327 textRenderer;
    private final class_8930 callback;
    private boolean checked;

    private class_4286(int x, int y, class_2561 message, class_327 textRenderer, boolean checked, class_8930 callback) {
        super(x, y, BOX + 4 + textRenderer.method_27525(message), BOX, message);
        this.textRenderer = textRenderer;
        this.checked = checked;
        this.callback = callback;
    }

    public static class_8929 method_54787(class_2561 message, class_327 textRenderer) {
        return new class_8929(message, textRenderer);
    }

    public boolean method_20372() { return checked; }

    @Override
    protected void onClick(double mouseX, double mouseY) {
        checked = !checked;
        if (callback != null) callback.onValueChange(this, checked);
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        // Draws an outlined square, with an inner square filled when checked, where Minecraft
        // draws checkbox textures; the label sits 4 pixels right of the 17-pixel box.
        context.method_25294(x, y, x + BOX, y + BOX, hovered ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + BOX - 1, y + BOX - 1, 0xFF000000);
        if (checked) context.method_25294(x + 4, y + 4, x + BOX - 4, y + BOX - 4, 0xFFFFFFFF);
        context.method_51439(textRenderer, method_25369(), x + BOX + 4, y + (BOX - 8) / 2, field_22763 ? 0xE0E0E0 : 0xA0A0A0, true);
    }

    public static class class_8929 { // Builder
        private final class_2561 message;
        private final class_327 textRenderer;
        private int x, y;
        private boolean checked;
        private class_8930 callback;

        class_8929(class_2561 message, class_327 textRenderer) {
            this.message = message;
            this.textRenderer = textRenderer;
        }

        public class_8929 method_54789(int x, int y) {
            this.x = x;
            this.y = y;
            return this;
        }

        public class_8929 method_54794(boolean checked) {
            this.checked = checked;
            return this;
        }

        public class_8929 method_54791(class_8930 callback) {
            this.callback = callback;
            return this;
        }

        public class_4286 method_54788() { return new class_4286(x, y, message, textRenderer, checked, callback); }
    }

    @FunctionalInterface
    public interface class_8930 { // Callback
        void onValueChange(class_4286 checkbox, boolean checked);
    }
}
