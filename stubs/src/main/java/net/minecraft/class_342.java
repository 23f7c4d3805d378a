// Stand-in for Minecraft's net.minecraft.client.gui.widget.TextFieldWidget (intermediary class_342).
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    public static final int KEY_BACKSPACE = 259;
    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private boolean editable = true;
    private class_2561 placeholder;
    private Consumer<String> changedListener;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.textRenderer = textRenderer;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        changed();
    }

    public String method_1882() { return text; }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            text = text.substring(0, maxLength);
            changed();
        }
    }

    public void method_1888(boolean editable) { this.editable = editable; }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    public void method_1863(Consumer<String> listener) { this.changedListener = listener; }

    private void changed() {
        if (changedListener != null) changedListener.accept(text);
    }

    private boolean typing() { return isFocused() && editable; }

    @Override
    protected void onClick(double mouseX, double mouseY) { setFocused(true); }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        if (!typing()) return false;
        if (chr < ' ' || chr == 127 || chr == '\u00a7') return false;
        if (text.length() < maxLength) {
            // Always appends at the end; Minecraft's text field inserts at its cursor and replaces
            // any selection.
            text += chr;
            changed();
        }
        return true;
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only backspace is handled, and it removes the last character; Minecraft's field deletes
        // at the cursor and also handles arrows, Delete, Home, End and shortcuts.
        if (!typing() || keyCode != KEY_BACKSPACE) return false;
        if (!text.isEmpty()) {
            text = text.substring(0, text.length() - 1);
            changed();
        }
        return true;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float delta) {
        int x = method_46426(), y = method_46427();
        context.method_25294(x - 1, y - 1, x + field_22758 + 1, y + field_22759 + 1, isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x, y, x + field_22758, y + field_22759, 0xFF000000);
        int textY = y + (field_22759 - 8) / 2;
        if (text.isEmpty() && placeholder != null && !isFocused()) {
            context.method_51439(textRenderer, placeholder, x + 4, textY, 0x707070, true);
            return;
        }
        int fits = Math.max(0, (field_22758 - 8) / class_327.CHAR_WIDTH);
        String shown = text.length() > fits ? text.substring(0, fits) : text;
        context.method_51433(textRenderer, shown, x + 4, textY, editable ? 0xE0E0E0 : 0x707070, true);
    }
}
