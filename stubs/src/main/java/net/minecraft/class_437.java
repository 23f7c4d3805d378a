// Stand-in for Minecraft's net.minecraft.client.gui.screen.Screen (intermediary class_437).
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 implements class_364, class_4068 {
    protected final class_2561 field_22785; // title
    protected class_310 field_22787; // client
    public int field_22789; // width
    public int field_22790; // height
    protected class_327 field_22793; // textRenderer
    private final List<class_364> children = new ArrayList<>();
    private final List<class_4068> drawables = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) { this.field_22785 = title; }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22793 = client.field_1772;
        field_22789 = width;
        field_22790 = height;
        method_37067();
        method_25426();
    }

    protected void method_25426() {}

    protected <T extends class_364 & class_4068> T method_37063(T child) {
        children.add(child);
        drawables.add(child);
        return child;
    }

    protected void method_37067() {
        children.clear();
        drawables.clear();
        setFocusedChild(null);
    }

    // host
    public List<class_364> children() { return children; }

    public void setFocusedChild(class_364 child) {
        if (focused != null && focused != child) focused.setFocused(false);
        focused = child;
        if (child != null) child.setFocused(true);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);
        for (class_4068 d : new ArrayList<>(drawables)) d.method_25394(context, mouseX, mouseY, delta);
    }

    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        // A single translucent fill stands in for Minecraft's background, which blurs the world or
        // draws a gradient.
        context.method_25294(0, 0, field_22789, field_22790, 0x80000000);
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        return field_22787 == null ? click(mouseX, mouseY, button) : field_22787.input(() -> click(mouseX, mouseY, button));
    }

    private boolean click(double mouseX, double mouseY, int button) {
        List<class_364> snapshot = new ArrayList<>(children);
        // Children are tried from last added to first, and only where isMouseOver holds; Minecraft
        // tries them in added order.
        for (int i = snapshot.size() - 1; i >= 0; i--) {
            class_364 child = snapshot.get(i);
            if (child.isMouseOver(mouseX, mouseY) && child.method_25402(mouseX, mouseY, button)) {
                if (children.contains(child)) setFocusedChild(child);
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        return focused != null && focused.method_25400(chr, modifiers);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only the focused child sees keys; Minecraft's Screen also closes on Escape and moves
        // focus on Tab.
        return focused != null && focused.method_25404(keyCode, scanCode, modifiers);
    }

    public void method_25419() { field_22787.method_1507(null); }

    public boolean method_25421() { return true; }

    public void method_25432() {}
}
