/*
 * A button that paints itself with solid fills instead of a texture. It draws a background whose
 * colour shows the disabled, selected, hovered or normal state, a one-pixel border whose bottom
 * and right edges are darker, a light top line on enabled unselected buttons, and centred text.
 * Colours are packed ARGB ints built by color and shifted per channel by lighten and darken. The
 * selected flag is fixed at construction, so showing a different selection means creating a new
 * button.
 */
package com.ralvivel.secretbasetrainer.client.screen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4185;

/**
 * Cobblemon-styled button drawn with flat color fills.
 */
public class CobblemonStyledButton extends class_4185 {
    // Color palette (ARGB, alpha in high byte)
    private static final int BTN_BG = color(35, 50, 75, 255);           // Dark blue background
    private static final int BTN_HOVER = color(50, 70, 105, 255);       // Lighter on hover
    private static final int BTN_DISABLED = color(25, 30, 40, 255);     // Disabled
    private static final int BTN_ACTIVE = color(60, 90, 140, 255);      // Active/selected
    private static final int BTN_BORDER = color(70, 100, 150, 255);     // Border
    private static final int BTN_BORDER_HOVER = color(100, 140, 200, 255); // Border highlight
    private static final int TEXT_PRIMARY = color(255, 255, 255, 255);  // Button text
    private static final int TEXT_DIM = color(120, 140, 160, 255);      // Disabled text

    /**
     * Fixed when the button is built; when true, an enabled button keeps the active background
     * even while hovered.
     */
    private final boolean isActive;
    private final class_327 font;

    private static int color(int r, int g, int b, int a) {
        // Example: color(35, 50, 75, 255) packs to 0xFF23324B. Each argument must stay within 0 to
        // 255, because none of them is masked before shifting.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int lighten(int color, int amount) {
        // Each channel is clamped at 255 so a large amount saturates instead of carrying into the
        // next channel; alpha is left unchanged. For example, lighten(BTN_BG, 15) gives RGB 50,
        // 65, 90.
        int a = (color >> 24) & 0xFF;
        int r = Math.min(255, ((color >> 16) & 0xFF) + amount);
        int g = Math.min(255, ((color >> 8) & 0xFF) + amount);
        int b = Math.min(255, (color & 0xFF) + amount);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    private static int darken(int color, int amount) {
        int a = (color >> 24) & 0xFF;
        // Channels are clamped at 0 so they never go negative. For example, darken(BTN_BORDER, 20)
        // gives RGB 50, 80, 130.
        int r = Math.max(0, ((color >> 16) & 0xFF) - amount);
        int g = Math.max(0, ((color >> 8) & 0xFF) - amount);
        int b = Math.max(0, (color & 0xFF) - amount);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    public CobblemonStyledButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress) {
        this(x, y, width, height, message, onPress, false);
    }

    public CobblemonStyledButton(int x, int y, int width, int height, class_2561 message, class_4185.class_4241 onPress, boolean isActive) {
        super(x, y, width, height, message, onPress, field_40754);
        this.isActive = isActive;
        // The font is taken once from the client instance when the button is built, then reused on
        // every draw.
        this.font = class_310.method_1551().field_1772;
    }

    @Override
    public void method_48579(class_332 graphics, int mouseX, int mouseY, float partialTick) {
        // Hover counts only while field_22763 is set, so a disabled button never takes the hover
        // background or hover border.
        boolean hovered = this.field_22763 && this.method_49606();

        // Background
        int bgColor = !this.field_22763 ? BTN_DISABLED : isActive ? BTN_ACTIVE : hovered ? BTN_HOVER : BTN_BG;
        // In the bgColor ternary, disabled takes precedence over selected, which takes precedence
        // over hovered, so a selected button stays BTN_ACTIVE under the cursor.
        graphics.method_25294(this.method_46426(), this.method_46427(),
                     this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, bgColor);

        // Border
        int borderColor = hovered ? BTN_BORDER_HOVER : BTN_BORDER;
        // Top
        graphics.method_25294(this.method_46426(), this.method_46427(),
                     this.method_46426() + this.field_22758, this.method_46427() + 1, borderColor);
        // Bottom
        graphics.method_25294(this.method_46426(), this.method_46427() + this.field_22759 - 1,
                     this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, darken(borderColor, 20));
        // Left
        graphics.method_25294(this.method_46426(), this.method_46427(),
                     this.method_46426() + 1, this.method_46427() + this.field_22759, borderColor);
        // Right
        graphics.method_25294(this.method_46426() + this.field_22758 - 1, this.method_46427(),
                     this.method_46426() + this.field_22758, this.method_46427() + this.field_22759, darken(borderColor, 20));

        // Top inner highlight on enabled, non-selected buttons
        if (this.field_22763 && !isActive) {
            // This is a one-pixel line on the second row, inside the border, lightened from the
            // current background; for example, the hover colour 50, 70, 105 becomes 65, 85, 120.
            graphics.method_25294(this.method_46426() + 1, this.method_46427() + 1,
                         this.method_46426() + this.field_22758 - 1, this.method_46427() + 2, lighten(bgColor, 15));
        }

        // Text
        int textColor = this.field_22763 ? TEXT_PRIMARY : TEXT_DIM;
        // The vertical position assumes 8-pixel-tall text; for example, a height of 20 puts the
        // text at y + 6.
        graphics.method_27534(font, this.method_25369(),
                                   this.method_46426() + this.field_22758 / 2,
                                   this.method_46427() + (this.field_22759 - 8) / 2, textColor);
    }
}
