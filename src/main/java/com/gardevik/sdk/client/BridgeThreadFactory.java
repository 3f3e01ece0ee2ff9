package com.gardevik.sdk.client;

import java.util.concurrent.ThreadFactory;

/**
 * The bridge's worker is a daemon thread, so it never keeps the process alive.
 */
final class BridgeThreadFactory implements ThreadFactory {
    BridgeThreadFactory(AsyncEventBridge bridge) {
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        Thread thread = new Thread(runnable, "gardevik-bridge");
        thread.setDaemon(true);
        return thread;
    }
}
