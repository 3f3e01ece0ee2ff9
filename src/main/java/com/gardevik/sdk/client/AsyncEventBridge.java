/*
 * Event bridge whose pending queue and state are static, so every instance shares them. enqueue
 * only adds to the queue, and a state callback running on a single background thread later updates
 * the state and notifies queued events.
 */
package com.gardevik.sdk.client;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicReference;

final class AsyncEventBridge implements EventBridge {
    private static final AtomicReference executor = new AtomicReference();
    static final Queue pending = new ConcurrentLinkedQueue();
    static volatile BridgeState state = BridgeState.OFF;

    AsyncEventBridge() {
        if (executor.get() == null) {
            ExecutorService e = Executors.newSingleThreadExecutor(new BridgeThreadFactory(this));
            // Only the constructor whose executor wins compareAndSet submits the state task, so it
            // is submitted once even when instances are created concurrently.
            if (executor.compareAndSet(null, e)) {
                ((ExecutorService) executor.get()).submit(new StateTask("GLFT", new StateCallback(this)));
            }
        }
    }

    @Override
    public final void enqueue(NativeEvent event) {
        pending.add(event);
    }

    @Override
    public final BridgeState getState() {
        return state;
    }
}
