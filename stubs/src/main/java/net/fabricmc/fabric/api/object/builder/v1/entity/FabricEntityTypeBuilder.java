// Stand-in for Fabric API's net.fabricmc.fabric.api.object.builder.v1.entity.FabricEntityTypeBuilder.
package net.fabricmc.fabric.api.object.builder.v1.entity;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_4048;

/**
 * Fabric API's fireImmune, disableSaving, disableSummon and spawn-block settings are absent from
 * this builder.
 */
public class FabricEntityTypeBuilder<T extends class_1297> {
    private final class_1311 group;
    private final class_1299.class_4049<T> factory;
    private class_4048 dimensions = class_4048.method_18384(-1.0f, -1.0f);
    private int trackRangeChunks = 5;
    private int trackedUpdateRate = 3;
    private boolean forceTrackedVelocityUpdates = true;

    private FabricEntityTypeBuilder(class_1311 group, class_1299.class_4049<T> factory) {
        this.group = group;
        this.factory = factory;
    }

    public static <T extends class_1297> FabricEntityTypeBuilder<T> create(class_1311 group, class_1299.class_4049<T> factory) {
        return new FabricEntityTypeBuilder<>(group, factory);
    }

    public FabricEntityTypeBuilder<T> dimensions(class_4048 dimensions) {
        if (dimensions == null) throw new NullPointerException("dimensions");
        this.dimensions = dimensions;
        return this;
    }

    public FabricEntityTypeBuilder<T> trackRangeChunks(int range) {
        this.trackRangeChunks = range;
        return this;
    }

    public FabricEntityTypeBuilder<T> trackedUpdateRate(int rate) {
        this.trackedUpdateRate = rate;
        return this;
    }

    public FabricEntityTypeBuilder<T> forceTrackedVelocityUpdates(boolean force) {
        this.forceTrackedVelocityUpdates = force;
        return this;
    }

    public class_1299<T> build() {
        return new class_1299<>(factory, group, dimensions, trackRangeChunks, trackedUpdateRate, forceTrackedVelocityUpdates);
    }
}
