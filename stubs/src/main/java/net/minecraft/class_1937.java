// Stand-in for Minecraft's net.minecraft.world.World (intermediary class_1937): holds its entities by id.
package net.minecraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class class_1937 {
    public final boolean field_9236;
    private final class_5455 registryManager;
    protected final Map<Integer, class_1297> entities = new LinkedHashMap<>();

    protected class_1937(boolean isClient) { this(isClient, new class_5455()); }

    protected class_1937(boolean isClient, class_5455 registryManager) {
        this.field_9236 = isClient;
        this.registryManager = registryManager;
    }

    public class_5455 method_30349() { return registryManager; }

    public class_1297 method_8469(int id) { return entities.get(id); }

    /** Adds the entity to this world; false if it was removed or is already here. */
    public boolean method_8649(class_1297 entity) {
        if (entity.method_31481() || entities.containsKey(entity.method_5628())) return false;
        entity.setWorld(this);
        entities.put(entity.method_5628(), entity);
        return true;
    }

    /** Called by Entity.method_5650. */
    public void removeEntity(class_1297 entity) { entities.remove(entity.method_5628(), entity); }

    public List<class_1297> getEntities() { return new ArrayList<>(entities.values()); }

    public List<? extends class_1657> method_18456() {
        List<class_1657> players = new ArrayList<>();
        for (class_1297 e : entities.values()) if (e instanceof class_1657 p) players.add(p);
        return players;
    }

    /** A world without blocks: every ray misses at its end. */
    public class_3965 method_17742(class_3959 context) { return new class_3965(context.getEnd(), true); }
}
