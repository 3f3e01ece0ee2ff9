package com.gardevik.sdk.client;

import java.lang.reflect.Method;

/**
 * Runs a tracker call on its target. Without a target, or when the call fails, the call is answered
 * as by a tracker that is never active.
 */
final class ProxyHandler {
    private final IsActiveProvider fallback = new NoOpTracker();

    ProxyHandler() {
    }

    final Object invoke(Object target, Method method, Object[] args) throws Exception {
        if (target != null) {
            try {
                return method.invoke(target, args);
            } catch (Exception e) {
            }
        }
        return method.invoke(this.fallback, args);
    }
}
