// Stand-in for Fabric API's net.fabricmc.fabric.api.event.Event (listeners plus an invoker over them).
package net.fabricmc.fabric.api.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * Unlike Fabric API's Event, there are no phases: no register(phase, listener) or
 * addPhaseOrdering.
 */
public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();
    private final Function<List<T>, T> invokerFactory;
    private T invoker;

    public Event(Function<List<T>, T> invokerFactory) {
        this.invokerFactory = invokerFactory;
        this.invoker = invokerFactory.apply(List.of());
    }

    public synchronized void register(T listener) {
        if (listener == null) throw new NullPointerException("listener");
        listeners.add(listener);
        invoker = invokerFactory.apply(List.copyOf(listeners));
    }

    public synchronized T invoker() {
        return invoker;
    }
}
