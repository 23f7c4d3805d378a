// Stand-in for Minecraft's net.minecraft.text.Text (intermediary class_2561).
package net.minecraft;

public interface class_2561 {
    String getString();

    class_2583 getStyle();

    static class_5250 method_43470(String literal) { return class_5250.literal(literal); }

    static class_5250 method_43471(String key) { return class_5250.translatable(key); }

    static class_5250 method_43469(String key, Object... args) { return class_5250.translatable(key, args); }
}
