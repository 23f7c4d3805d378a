// Stand-in for Minecraft's net.minecraft.entity.data.TrackedDataHandlerRegistry (intermediary class_2943).
package net.minecraft;

import java.util.Optional;
import java.util.UUID;

public final class class_2943 {
    public static final class_2941<Integer> field_13327 = () -> Integer.class;          // INTEGER
    public static final class_2941<Float> field_13320 = () -> Float.class;              // FLOAT
    public static final class_2941<String> field_13326 = () -> String.class;            // STRING
    public static final class_2941<Boolean> field_13323 = () -> Boolean.class;          // BOOLEAN
    public static final class_2941<Optional<UUID>> field_13313 = () -> Optional.class;  // OPTIONAL_UUID

    private class_2943() {}
}
