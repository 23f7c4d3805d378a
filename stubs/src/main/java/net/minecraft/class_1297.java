// Stand-in for Minecraft's net.minecraft.entity.Entity (intermediary class_1297).
package net.minecraft;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps an entity's id, UUID, position, rotation and removal state as plain fields, with no
 * physics, bounding box or chunk tracking. method_5814 only stores the coordinates, method_5773
 * ticks nothing, and removal asks the world to drop the entity.
 */
public abstract class class_1297 {
    /** Entity.RemovalReason. */
    public enum class_5529 {
        DISCARDED(false), UNLOADED_WITH_PLAYER(false);

        private final boolean save;

        class_5529(boolean save) { this.save = save; }

        public boolean shouldSave() { return save; }
    }

    private static final AtomicInteger NEXT_ID = new AtomicInteger();

    private final int id = NEXT_ID.incrementAndGet();
    private UUID uuid = UUID.randomUUID();
    private final class_1299<?> type;
    private class_1937 world;
    private double x, y, z;
    private float yaw, pitch, headYaw, bodyYaw;
    private class_5529 removalReason;
    private class_2561 customName;
    private boolean customNameVisible, invulnerable, silent, invisible;
    public int field_6012;
    public float field_5982;
    public boolean field_5960;
    protected final class_2945 field_6011;

    public class_1297(class_1299<?> type, class_1937 world) {
        this.type = type;
        this.world = world;
        class_2945.class_9222 builder = new class_2945.class_9222(this);
        method_5693(builder);
        this.field_6011 = builder.build();
    }

    protected abstract void method_5693(class_2945.class_9222 builder);

    protected abstract void method_5749(class_2487 nbt);

    protected abstract void method_5652(class_2487 nbt);

    public int method_5628() { return id; }

    public UUID method_5667() { return uuid; }

    protected void setUuid(UUID uuid) { this.uuid = uuid; }

    public class_1299<?> method_5864() { return type; }

    public class_1937 method_37908() { return world; }

    void setWorld(class_1937 world) { this.world = world; }

    public double method_23317() { return x; }

    public double method_23318() { return y; }

    public double method_23321() { return z; }

    public class_243 method_19538() { return new class_243(x, y, z); }

    public void method_5814(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void method_33574(class_243 pos) { method_5814(pos.field_1352, pos.field_1351, pos.field_1350); }

    public void method_5808(double x, double y, double z, float yaw, float pitch) {
        method_5814(x, y, z);
        method_36456(yaw);
        setPitch(pitch);
        field_5982 = this.yaw;
    }

    public float method_36454() { return yaw; }

    /**
     * A non-finite yaw is dropped without the error Minecraft logs.
     */
    public void method_36456(float yaw) { if (Float.isFinite(yaw)) this.yaw = yaw; }

    public void setPitch(float pitch) { if (Float.isFinite(pitch)) this.pitch = pitch; }

    public void method_5847(float headYaw) { this.headYaw = headYaw; }

    public float getBodyYaw() { return bodyYaw; }

    public void method_5636(float bodyYaw) { this.bodyYaw = bodyYaw; }

    /** Unit look vector from pitch and yaw (yaw 0 looks along +Z, yaw 90 along -X, pitch 90 straight down). */
    public class_243 method_5720() {
        double p = Math.toRadians(pitch), w = Math.toRadians(-yaw);
        return new class_243(Math.sin(w) * Math.cos(p), -Math.sin(p), Math.cos(w) * Math.cos(p));
    }

    public class_4048 method_18377(class_4050 pose) { return type.dimensions; }

    /** Eye position (no interpolation: positions are not tracked between ticks). */
    public class_243 method_5836(float tickDelta) {
        return new class_243(x, y + method_18377(class_4050.STANDING).eyeHeight, z);
    }

    public double method_5858(class_1297 other) {
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public class_2561 method_5477() {
        if (customName != null) return customName;
        class_2960 id = class_7923.field_41177.method_10221(type);
        return class_2561.method_43471(id == null ? "entity.unregistered" : "entity." + id.method_12836() + "." + id.method_12832());
    }

    public void method_5665(class_2561 name) { this.customName = name; }

    public class_2561 getCustomName() { return customName; }

    public void method_5880(boolean visible) { this.customNameVisible = visible; }

    public boolean isCustomNameVisible() { return customNameVisible; }

    public void method_5684(boolean invulnerable) { this.invulnerable = invulnerable; }

    public void method_5803(boolean silent) { this.silent = silent; }

    public void method_5648(boolean invisible) { this.invisible = invisible; }

    public class_1269 method_5688(class_1657 player, class_1268 hand) { return class_1269.field_5811; }

    public boolean method_5863() { return false; }

    public boolean method_31746() { return removalReason == null || removalReason.shouldSave(); }

    public void method_5773() {}

    public void method_5650(class_5529 reason) {
        if (removalReason == null) removalReason = reason;
        if (world != null) world.removeEntity(this);
    }

    public void method_31472() { method_5650(class_5529.DISCARDED); }

    public boolean method_31481() { return removalReason != null; }

    public boolean method_5805() { return !method_31481(); }

    /** Writes Pos, Yaw, Pitch and UUID, then the entity's own data. */
    public class_2487 method_5647(class_2487 nbt) {
        class_2499 pos = new class_2499();
        pos.add(class_2514.ofDouble(x));
        pos.add(class_2514.ofDouble(y));
        pos.add(class_2514.ofDouble(z));
        nbt.method_10566("Pos", pos);
        // Rotation goes into separate Yaw and Pitch floats, where Minecraft writes one Rotation
        // list, so data saved by the game is not read back here.
        nbt.method_10548("Yaw", yaw);
        nbt.method_10548("Pitch", pitch);
        nbt.method_25927("UUID", uuid);
        method_5652(nbt);
        return nbt;
    }

    /** Restores what method_5647 wrote, then the entity's own data. */
    public void method_5651(class_2487 nbt) {
        class_2499 pos = nbt.method_10554("Pos", class_2520.DOUBLE);
        if (pos.size() == 3)
            method_5814(((class_2514) pos.get(0)).numberValue().doubleValue(), ((class_2514) pos.get(1)).numberValue().doubleValue(),
                    ((class_2514) pos.get(2)).numberValue().doubleValue());
        method_36456(nbt.method_10583("Yaw"));
        setPitch(nbt.method_10583("Pitch"));
        field_5982 = yaw;
        if (nbt.method_25928("UUID")) uuid = nbt.method_25926("UUID");
        method_5749(nbt);
    }
}
