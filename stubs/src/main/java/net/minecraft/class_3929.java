// Stand-in for Minecraft's net.minecraft.client.gui.screen.ingame.HandledScreens (intermediary class_3929).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public final class class_3929 {
    private static final Map<class_3917<?>, class_3930<?, ?>> PROVIDERS = new HashMap<>();

    private class_3929() {}

    public static <M extends class_1703, U extends class_437> void method_17542(class_3917<? extends M> type, class_3930<M, U> provider) {
        // On a duplicate the first provider stays here, whereas Minecraft's put replaces it before
        // throwing.
        if (PROVIDERS.putIfAbsent(type, provider) != null) {
            throw new IllegalStateException("Duplicate registration for screen handler type " + type);
        }
    }

    // host: the screen registered for the handler's type, or null
    @SuppressWarnings("unchecked")
    public static class_437 createScreen(class_3917<?> type, class_1703 handler, class_1661 inventory, class_2561 title) {
        class_3930<class_1703, ?> provider = (class_3930<class_1703, ?>) PROVIDERS.get(type);
        return provider == null ? null : provider.create(handler, inventory, title);
    }

    @FunctionalInterface
    public interface class_3930<T extends class_1703, U extends class_437> { // Provider
        U create(T handler, class_1661 inventory, class_2561 title);
    }
}
