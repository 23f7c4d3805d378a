// Stand-in for Minecraft's net.minecraft.registry.Registry (intermediary class_2378): an ordered id <-> value map.
package net.minecraft;

import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class class_2378<T> {
    private final Map<class_2960, T> byId = new LinkedHashMap<>();
    private final Map<T, class_2960> idOf = new IdentityHashMap<>();

    public static <V, T extends V> T method_10230(class_2378<V> registry, class_2960 id, T value) {
        if (registry.byId.containsKey(id)) throw new IllegalStateException("Duplicate registration for " + id);
        if (registry.idOf.containsKey(value)) throw new IllegalStateException("Value already registered as " + registry.idOf.get(value));
        registry.byId.put(id, value);
        registry.idOf.put(value, id);
        return value;
    }

    /**
     * Null for an unknown id, where Minecraft's defaulted registries, such as items, return their
     * default entry.
     */
    public T method_10223(class_2960 id) { return byId.get(id); }

    public class_2960 method_10221(T value) { return idOf.get(value); }

}
