// Stand-in for Minecraft's net.minecraft.entity.EntityType (intermediary class_1299).
package net.minecraft;

/**
 * Only zombie, player and item are registered, when the class loads. method_5883 calls the
 * factory, and the player factory gives null, as in Minecraft.
 */
public class class_1299<T extends class_1297> {
    /** EntityType.EntityFactory (takes class_1299<?> so `SomeEntity::new` infers T when the class has several constructors). */
    public interface class_4049<T extends class_1297> {
        T create(class_1299<?> type, class_1937 world);
    }

    public static final class_1299<class_1642> field_6051 =
            vanilla("zombie", new class_1299<>((t, w) -> new class_1642(class_1299.field_6051, w), class_1311.MONSTER, class_4048.method_18384(0.6f, 1.95f), 8, 3, false));
    public static final class_1299<class_1657> PLAYER = vanilla("player",
            new class_1299<>((t, w) -> null, class_1311.field_17715, class_4048.method_18384(0.6f, 1.8f).withEyeHeight(1.62f), 32, 2, false));
    public static final class_1299<class_1542> ITEM = vanilla("item",
            new class_1299<class_1542>((t, w) -> new class_1542(w, 0, 0, 0, class_1799.field_8037), class_1311.field_17715,
                    class_4048.method_18384(0.25f, 0.25f), 6, 20, true));

    private final class_4049<T> factory;
    public final class_1311 spawnGroup;
    public final class_4048 dimensions;
    public final int trackRangeChunks;
    public final int trackTickInterval;
    public final boolean alwaysUpdateVelocity;

    public class_1299(class_4049<T> factory, class_1311 spawnGroup, class_4048 dimensions, int trackRangeChunks,
                      int trackTickInterval, boolean alwaysUpdateVelocity) {
        this.factory = factory;
        this.spawnGroup = spawnGroup;
        this.dimensions = dimensions;
        this.trackRangeChunks = trackRangeChunks;
        this.trackTickInterval = trackTickInterval;
        this.alwaysUpdateVelocity = alwaysUpdateVelocity;
    }

    private static <T extends class_1297> class_1299<T> vanilla(String name, class_1299<T> type) {
        return class_2378.method_10230(class_7923.field_41177, class_2960.method_60656(name), type);
    }

    public T method_5883(class_1937 world) { return factory.create(this, world); }
}
