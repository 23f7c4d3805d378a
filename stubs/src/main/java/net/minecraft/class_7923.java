// Stand-in for Minecraft's net.minecraft.registry.Registries (intermediary class_7923).
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_1299<?>> field_41177 = new class_2378<>();
    public static final class_2378<class_1792> field_41178 = new class_2378<>();
    public static final class_2378<class_3917<?>> field_41187 = new class_2378<>();

    static {
        // Only air is preregistered, unlike the game.
        class_2378.method_10230(field_41178, class_2960.method_60656("air"), new class_1792(new class_1792.class_1793()));
    }

    private class_7923() {}
}
