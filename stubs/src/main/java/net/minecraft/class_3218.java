// Stand-in for Minecraft's net.minecraft.server.world.ServerWorld (intermediary class_3218).
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 {
    private final MinecraftServer server;
    private final List<class_3222> players = new ArrayList<>();
    private final Map<class_3222, Set<Integer>> tracked = new HashMap<>();
    private final Set<List<Integer>> solidBlocks = new HashSet<>();

    public class_3218(MinecraftServer server) {
        super(false, server.getRegistryManager());
        this.server = server;
    }

    public MinecraftServer method_8503() { return server; }

    @Override public List<class_3222> method_18456() { return new ArrayList<>(players); }

    @Override public boolean method_8649(class_1297 entity) {
        if (!super.method_8649(entity)) return false;
        if (entity instanceof class_3222 p) players.add(p);
        updateTracking();
        return true;
    }

    @Override public void removeEntity(class_1297 entity) {
        super.removeEntity(entity);
        if (entity instanceof class_3222 p) {
            players.remove(p);
            tracked.remove(p);
        }
        for (Set<Integer> ids : tracked.values()) ids.remove(entity.method_5628());
    }

    /** Ticks every entity (age counts up after its tick), then updates tracking. */
    public void tick() {
        for (class_1297 e : getEntities()) {
            if (e.method_31481()) continue;
            e.method_5773();
            // Minecraft raises age before tick, so a first tick sees age 1 there, 0 here.
            e.field_6012++;
        }
        updateTracking();
    }

    /** Starts tracking non-player entities that came within range of each player; forgets those that left it. */
    public void updateTracking() {
        for (class_3222 player : new ArrayList<>(players)) {
            Set<Integer> ids = tracked.computeIfAbsent(player, p -> new HashSet<>());
            for (class_1297 e : getEntities()) {
                // Minecraft also tracks other players and caps range by view distance; this stub
                // does neither.
                if (e instanceof class_1657 || e.method_31481()) continue;
                double range = e.method_5864().trackRangeChunks * 16.0;
                double dx = e.method_23317() - player.method_23317(), dz = e.method_23321() - player.method_23321();
                if (dx * dx + dz * dz > range * range) ids.remove(e.method_5628());
                else if (ids.add(e.method_5628())) EntityTrackingEvents.START_TRACKING.invoker().onStartTracking(e, player);
            }
        }
    }

    public void setSolidBlock(int x, int y, int z) { solidBlocks.add(List.of(x, y, z)); }

    /** Walks the ray in 0.05 steps; BLOCK hit at the first point inside a solid block, else MISS at the end. */
    @Override public class_3965 method_17742(class_3959 context) {
        class_243 start = context.getStart(), delta = context.getEnd().subtract(start);
        double length = delta.length();
        int steps = (int) Math.ceil(length / 0.05);
        for (int i = 0; i <= steps; i++) {
            // Minecraft traces exact block shapes; here a hit is the first 0.05-step sample inside
            // a full block.
            class_243 p = steps == 0 ? start : start.method_1019(delta.method_1021(Math.min(1.0, i * 0.05 / length)));
            if (solidBlocks.contains(List.of((int) Math.floor(p.field_1352), (int) Math.floor(p.field_1351), (int) Math.floor(p.field_1350))))
                return new class_3965(p, false);
        }
        return new class_3965(context.getEnd(), true);
    }
}
