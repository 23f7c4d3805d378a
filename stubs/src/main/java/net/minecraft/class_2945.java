// Stand-in for Minecraft's net.minecraft.entity.data.DataTracker (intermediary class_2945).
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class class_2945 {
    /** Number of keys registered for each entity class, counting those of its superclasses. */
    private static final Map<Class<?>, Integer> KEY_COUNTS = new HashMap<>();

    private final Class<?> entityClass;
    private final Object[] values;
    private final class_2941<?>[] handlers;

    private class_2945(Class<?> entityClass, Object[] values, class_2941<?>[] handlers) {
        this.entityClass = entityClass;
        this.values = values;
        this.handlers = handlers;
    }

    /** Allocates the next key id for the class, after the ids its superclasses took. */
    public static synchronized <T> class_2940<T> method_12791(Class<?> entityClass, class_2941<T> handler) {
        // Ids have no upper limit here, unlike Minecraft's DataTracker, which throws once an id
        // passes 254.
        int id = keyCount(entityClass);
        KEY_COUNTS.put(entityClass, id + 1);
        return new class_2940<>(id, handler, entityClass);
    }

    private static synchronized int keyCount(Class<?> c) {
        for (; c != null; c = c.getSuperclass()) {
            Integer n = KEY_COUNTS.get(c);
            if (n != null) return n;
        }
        return 0;
    }

    private int index(class_2940<?> key) {
        int id = key.id();
        if (id < 0 || id >= values.length || handlers[id] != key.handler() || !key.owner().isAssignableFrom(entityClass))
            throw new IllegalArgumentException("Data value " + id + " is not registered for this entity");
        return id;
    }

    @SuppressWarnings("unchecked")
    public <T> T method_12789(class_2940<T> key) { return (T) values[index(key)]; }

    public <T> void method_12778(class_2940<T> key, T value) {
        int id = index(key);
        if (!key.handler().valueType().isInstance(value))
            throw new IllegalArgumentException("Value " + value + " does not fit data value " + id);
        // Only stores the value, with no change check, dirty flag or entity callback; Minecraft's
        // DataTracker marks a changed entry dirty and notifies the entity.
        values[id] = value;
    }

    /** DataTracker.Builder: every key of the entity's class needs a default before build. */
    public static class class_9222 {
        private final class_1297 entity;
        private final Object[] values;
        private final class_2941<?>[] handlers;

        public class_9222(class_1297 entity) {
            this.entity = entity;
            int n = keyCount(entity.getClass());
            this.values = new Object[n];
            this.handlers = new class_2941<?>[n];
        }

        public <T> class_9222 method_56912(class_2940<T> key, T value) {
            int id = key.id();
            if (id >= values.length)
                throw new IllegalArgumentException("Data value id is too big with " + id + "! (Max is " + values.length + ")");
            if (!key.owner().isAssignableFrom(entity.getClass()))
                throw new IllegalArgumentException("Data value " + id + " belongs to " + key.owner().getSimpleName());
            if (handlers[id] != null) throw new IllegalArgumentException("Duplicate id value for " + id + "!");
            Objects.requireNonNull(value);
            values[id] = value;
            handlers[id] = key.handler();
            return this;
        }

        public class_2945 build() {
            for (int i = 0; i < values.length; i++)
                if (handlers[i] == null)
                    throw new IllegalStateException("Entity " + entity.getClass().getSimpleName() + " has not defined synched data value " + i);
            return new class_2945(entity.getClass(), values, handlers);
        }
    }
}
