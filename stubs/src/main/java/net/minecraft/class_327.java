// Stand-in for Minecraft's net.minecraft.client.font.TextRenderer (intermediary class_327).
package net.minecraft;

public class class_327 {
    // host: every visible character is 6 px wide, a line is 9 px high
    public static final int CHAR_WIDTH = 6;
    public final int fontHeight = 9;

    public int method_1727(String text) {
        String s = strip(text);
        return CHAR_WIDTH * s.codePointCount(0, s.length());
    }

    public int method_27525(class_2561 text) { return method_1727(text.getString()); }

    // host: drops §x formatting codes
    public static String strip(String text) {
        if (text == null) return "";
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '\u00a7') i++;
            else out.append(text.charAt(i));
        }
        return out.toString();
    }
}
