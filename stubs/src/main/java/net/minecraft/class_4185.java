// Stand-in for Minecraft's net.minecraft.client.gui.widget.ButtonWidget (intermediary class_4185).
package net.minecraft;

import java.util.function.Supplier;

public class class_4185 extends class_339 {
    protected static final class_7841 field_40754 = Supplier::get; // DEFAULT_NARRATION_SUPPLIER
    protected final class_4241 onPress;
    protected final class_7841 narrationSupplier;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress, class_7841 narrationSupplier) {
        super(x, y, width, height, message);
        this.onPress = onPress;
        this.narrationSupplier = narrationSupplier;
    }

    @Override
    protected void onClick(double mouseX, double mouseY) { onPress.onPress(this); }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        // Draws plain filled rectangles, one color each for disabled, hovered and idle, where
        // Minecraft draws its button texture.
        context.method_25294(x, y, x + field_22758, y + field_22759, field_22763 ? (hovered ? 0xFF808080 : 0xFF606060) : 0xFF303030);
        context.method_27534(class_310.method_1551().field_1772, method_25369(), x + field_22758 / 2, y + (field_22759 - 8) / 2,
            field_22763 ? 0xFFFFFF : 0xA0A0A0);
    }

    @FunctionalInterface
    public interface class_4241 { // PressAction
        void onPress(class_4185 button);
    }

    @FunctionalInterface
    public interface class_7841 { // NarrationSupplier
        class_5250 createNarrationMessage(Supplier<class_5250> textSupplier);
    }
}
