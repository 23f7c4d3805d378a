// Stand-in for Minecraft's net.minecraft.client.gui.Element (intermediary class_364).
package net.minecraft;

public interface class_364 {
    default boolean method_25402(double mouseX, double mouseY, int button) { return false; }

    default boolean method_25401(double mouseX, double mouseY, double scrollX, double scrollY) { return false; }

    default boolean method_25400(char chr, int modifiers) { return false; }

    default boolean method_25404(int keyCode, int scanCode, int modifiers) { return false; }

    // host: hit test and keyboard focus
    default boolean isMouseOver(double mouseX, double mouseY) { return false; }

    /**
     * Minecraft's Element leaves setFocused abstract; this stub ignores the flag.
     */
    default void setFocused(boolean focused) {}

    default boolean isFocused() { return false; }
}
