// Stand-in for Minecraft's net.minecraft.util.TypedActionResult (intermediary class_1271).
package net.minecraft;

/**
 * Pairs an action result with a value; lacks Minecraft's consume factory.
 */
public final class class_1271<T> {
    private final class_1269 result;
    private final T value;

    public class_1271(class_1269 result, T value) {
        this.result = result;
        this.value = value;
    }

    public static <T> class_1271<T> method_22427(T value) { return new class_1271<>(class_1269.field_5812, value); }

    public static <T> class_1271<T> method_22430(T value) { return new class_1271<>(class_1269.field_5811, value); }

    public static <T> class_1271<T> method_22431(T value) { return new class_1271<>(class_1269.field_5814, value); }

    public class_1269 getResult() { return result; }

    public T getValue() { return value; }
}
