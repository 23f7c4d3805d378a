// Stand-in for Cobblemon's com.cobblemon.mod.common.api.reactive.EventObservable (an event with prioritized observers).
package com.cobblemon.mod.common.api.reactive;

import com.cobblemon.mod.common.api.Priority;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class EventObservable<T> {
    private record Observer<T>(Priority priority, Function1<T, Unit> handler) {}

    private final List<Observer<T>> observers = new ArrayList<>();

    /**
     * Returns nothing here, while Cobblemon's subscribe returns a subscription that can later be
     * unsubscribed.
     */
    public synchronized void subscribe(Priority priority, Function1<T, Unit> handler) {
        observers.add(new Observer<>(priority, handler));
        // Stable sort: HIGHEST first, same priority in subscription order.
        observers.sort(Comparator.comparing(Observer::priority));
    }

    /** Host: hands the event to every observer in priority order. */
    public void post(T event) {
        List<Observer<T>> snapshot;
        synchronized (this) { snapshot = new ArrayList<>(observers); }
        for (Observer<T> o : snapshot) o.handler().invoke(event);
    }
}
