// Stand-in for Minecraft's net.minecraft.client.gui.DrawContext (intermediary class_332).
package net.minecraft;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_332 {
    private static final Map<Integer, boolean[][]> GLYPHS = new HashMap<>();
    private final BufferedImage target;
    private final Deque<int[]> offsets = new ArrayDeque<>();
    // host: every string drawn, §-codes stripped, in drawing order
    public final List<String> drawnTexts = new ArrayList<>();

    public class_332(BufferedImage target) {
        this.target = target;
        offsets.push(new int[] {0, 0});
    }

    // host: translation stack (HandledScreen draws its foreground relative to the panel)
    public void push() { offsets.push(offsets.peek().clone()); }

    public void pop() { offsets.pop(); }

    public void translate(int dx, int dy) {
        offsets.peek()[0] += dx;
        offsets.peek()[1] += dy;
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        int ox = offsets.peek()[0], oy = offsets.peek()[1];
        int minX = Math.max(0, Math.min(x1, x2) + ox), maxX = Math.min(target.getWidth(), Math.max(x1, x2) + ox);
        int minY = Math.max(0, Math.min(y1, y2) + oy), maxY = Math.min(target.getHeight(), Math.max(y1, y2) + oy);
        for (int y = minY; y < maxY; y++) {
            for (int x = minX; x < maxX; x++) blend(x, y, color);
        }
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_51433(renderer, text, centerX - renderer.method_1727(text) / 2, y, color, true);
    }

    public void method_27534(class_327 renderer, class_2561 text, int centerX, int y, int color) {
        method_25300(renderer, text.getString(), centerX, y, color);
    }

    public int method_51439(class_327 renderer, class_2561 text, int x, int y, int color, boolean shadow) {
        return method_51433(renderer, text.getString(), x, y, color, shadow);
    }

    // returns the x just past the text (one more with a shadow)
    public int method_51433(class_327 renderer, String text, int x, int y, int color, boolean shadow) {
        // Drops § codes without applying them; Minecraft's text renderer turns them into colors
        // and styles.
        String s = class_327.strip(text);
        drawnTexts.add(s);
        if ((color & 0xFC000000) == 0) color |= 0xFF000000; // no alpha given: opaque
        if (shadow) glyphs(s, x + 1, y + 1, (color & 0xFF000000) | ((color & 0xFCFCFC) >> 2));
        glyphs(s, x, y, color);
        return x + renderer.method_1727(s) + (shadow ? 1 : 0);
    }

    private void glyphs(String s, int x, int y, int color) {
        int ox = offsets.peek()[0], oy = offsets.peek()[1];
        int cx = x + ox;
        for (int cp : s.codePoints().toArray()) {
            boolean[][] mask = GLYPHS.computeIfAbsent(cp, class_332::glyph);
            for (int gy = 0; gy < mask.length; gy++) {
                for (int gx = 0; gx < mask[gy].length; gx++) {
                    int px = cx + gx, py = y + oy + gy;
                    if (mask[gy][gx] && px >= 0 && py >= 0 && px < target.getWidth() && py < target.getHeight()) {
                        blend(px, py, color);
                    }
                }
            }
            cx += class_327.CHAR_WIDTH;
        }
    }

    // a 5x8 monochrome mask of the glyph (a filled box where no font is available)
    private static boolean[][] glyph(int codePoint) {
        boolean[][] mask = new boolean[8][5];
        if (Character.isWhitespace(codePoint)) return mask;
        try {
            BufferedImage cell = new BufferedImage(5, 8, BufferedImage.TYPE_INT_ARGB);
            Graphics2D g = cell.createGraphics();
            g.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 8));
            g.setColor(java.awt.Color.WHITE);
            g.drawString(new String(Character.toChars(codePoint)), 0, 7);
            g.dispose();
            boolean any = false;
            for (int y = 0; y < 8; y++) {
                for (int x = 0; x < 5; x++) any |= mask[y][x] = (cell.getRGB(x, y) >>> 24) > 127;
            }
            if (any) return mask;
        } catch (Throwable noFonts) {
            // headless machine without fonts
        }
        for (int y = 1; y < 8; y++) java.util.Arrays.fill(mask[y], true);
        return mask;
    }

    // source-over blending of an ARGB color onto one pixel
    private void blend(int x, int y, int color) {
        int sa = color >>> 24;
        if (sa == 0) return;
        if (sa == 255) {
            target.setRGB(x, y, color);
            return;
        }
        int dst = target.getRGB(x, y);
        int da = dst >>> 24;
        int outA = sa + da * (255 - sa) / 255;
        int rgb = 0;
        for (int shift = 16; shift >= 0; shift -= 8) {
            int sc = color >> shift & 0xFF, dc = dst >> shift & 0xFF;
            int c = outA == 0 ? 0 : (sc * sa + dc * da * (255 - sa) / 255) / outA;
            rgb |= Math.min(255, c) << shift;
        }
        target.setRGB(x, y, outA << 24 | rgb);
    }
}
