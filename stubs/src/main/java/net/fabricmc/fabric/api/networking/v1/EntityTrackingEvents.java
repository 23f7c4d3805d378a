// Stand-in for Fabric API's net.fabricmc.fabric.api.networking.v1.EntityTrackingEvents.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_1297;
import net.minecraft.class_3222;

/**
 * Fabric API's STOP_TRACKING event is absent here.
 */
public final class EntityTrackingEvents {
    public static final Event<StartTracking> START_TRACKING = new Event<>(listeners -> (trackedEntity, player) -> {
        for (StartTracking listener : listeners) listener.onStartTracking(trackedEntity, player);
    });

    private EntityTrackingEvents() {}

    @FunctionalInterface
    public interface StartTracking {
        void onStartTracking(class_1297 trackedEntity, class_3222 player);
    }
}
