package com.solsatra.glads.cache;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

// Queue of listener actions, keyed by listener. The cache takes them off
// and runs them at its next update().
public final class ActionQueue
{
    // All of the listeners waiting to be dispatched. These actions will be called at the next update()
    Map pendingActions;
    
    // Lock guarding the pending actions map
    ReentrantLock lock;

    private boolean busy = false;

    // Initialize an (empty) queue of actions
    ActionQueue()
    {
        lock = new ReentrantLock();
        // update() takes the same lock to drain this map.
        pendingActions = new LinkedHashMap();
    }

    /**
     * Keyed by listener: enqueuing the same listener again replaces its sender instead of adding a
     * second action.
     */
    public final void enqueue(Object listener, Object sender)
    {
        // Lock the queue and add our new action
        lock.lock();

        try {
            pendingActions.put(listener, sender);
        } finally {
            lock.unlock();
        }
    }
}
