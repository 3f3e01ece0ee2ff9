/*
 * Wraps a Signals instance that is built once, on a worker thread if constructed on the main
 * thread and inline otherwise, and passes calls on to it. Touches that arrive before it exists are
 * kept in pendingEvents and replayed in arrival order by the next call that finds it built.
 * getSignals and addSignals wait on the ready latch until construction ends, while the onTouch
 * methods never wait. run opens the latch in a finally block, so waiters wake even if creation
 * throws; builtSignals then stays null and both string calls return an empty string.
 */
package com.google.android.gms.a.d;

import android.content.Context;
import android.view.MotionEvent;

import com.google.android.gms.a.d.g.a.Threads;
import com.google.android.gms.internal.AdLog;
import com.google.android.gms.internal.Flag;
import com.google.android.gms.internal.Keep;
import com.google.android.gms.internal.SignalFlags;
import com.google.android.gms.internal.Signals;
import com.google.android.gms.internal.TouchSignals;
import com.google.android.gms.internal.Workers;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Creates the signals instance, possibly in the background, and queues input
 * events until it is available.
 */
@Keep
final class QueuedSignals implements Signals, Runnable {
    /**
     * Each entry is the argument array of one queued onTouch call: one MotionEvent, or three
     * Integers for the coordinate form; replay tells the two apart by array length.
     */
    private final List pendingEvents = new Vector<>();
    private final AtomicReference builtSignals = new AtomicReference<>();
    /**
     * Counted down once by run, after which await returns at once for every caller.
     */
    private CountDownLatch ready = new CountDownLatch(1);
    private AdManagerParams params;

    public QueuedSignals(AdManagerParams params) {
        this.params = params;
        com.google.android.gms.a.d.a.SharedState.initialize();
        // Off the main thread creation runs inline, so the constructor returns with the latch
        // already open.
        if (Threads.isMainThread()) {
            Workers.start(this);
        } else {
            run();
        }
    }

    // Uses the application context when the flag is enabled and one is available.
    private static Context signalsContext(Context context) {
        Flag option = SignalFlags.ON_APPLICATION_CONTEXT;
        if ((Boolean) FlagStore.getInstance().get(option)) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                return applicationContext;
            }
        }
        return context;
    }

    /**
     * True once the latch opens; false if the waiting thread is interrupted first, and the callers
     * then return an empty string.
     */
    private boolean awaitSignals() {
        try {
            this.ready.await();
            return true;
        } catch (InterruptedException e) {
            AdLog.warn("Interrupted during GADSignals creation.", e);
            return false;
        }
    }

    // Replays the calls queued before the signals instance was ready.
    private void replayPendingEvents() {
        if (!this.pendingEvents.isEmpty()) {
            for (Object[] call : (List<Object[]>) this.pendingEvents) {
                if (call.length == 1) {
                    ((Signals) this.builtSignals.get()).onTouch((MotionEvent) call[0]);
                } else if (call.length == 3) {
                    ((Signals) this.builtSignals.get()).onTouch((Integer) call[0], (Integer) call[1], (Integer) call[2]);
                }
            }
            this.pendingEvents.clear();
        }
    }

    @Override
    public final String getSignals(Context context) {
        if (!awaitSignals()) {
            return "";
        }
        Signals signals = (Signals) this.builtSignals.get();
        if (signals == null) {
            return "";
        }
        // Queued touches are replayed before reading, so the result counts them too.
        replayPendingEvents();
        return signals.getSignals(signalsContext(context));
    }

    @Override
    public final void onTouch(MotionEvent event) {
        Signals signals = (Signals) this.builtSignals.get();
        if (signals != null) {
            replayPendingEvents();
            signals.onTouch(event);
            return;
        }
        this.pendingEvents.add(new Object[]{event});
    }

    @Override
    public final String addSignals(Context context, String url) {
        if (!awaitSignals()) {
            return "";
        }
        Signals signals = (Signals) this.builtSignals.get();
        if (signals == null) {
            return "";
        }
        replayPendingEvents();
        return signals.addSignals(signalsContext(context), url);
    }

    @Override
    public final void run() {
        try {
            Flag option = SignalFlags.ONLY_FOR_ALLOWED_VERSIONS;
            // flag is true unless ONLY_FOR_ALLOWED_VERSIONS is on and the version disallows
            // signals; for example, flag on and allowsSignals false gives false.
            boolean flag = !((Boolean) FlagStore.getInstance().get(option)) || params.versionInfo.allowsSignals;
            this.builtSignals.set(TouchSignals.create(params.versionInfo.afmaVersion, signalsContext(params.context), flag));
        } finally {
            this.ready.countDown();
            // Dropped after use, so the stored context is no longer referenced.
            this.params = null;
        }
    }

    @Override
    public final void onTouch(int x, int y, int z) {
        Signals signals = (Signals) this.builtSignals.get();
        if (signals != null) {
            replayPendingEvents();
            signals.onTouch(x, y, z);
            return;
        }
        this.pendingEvents.add(new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z)});
    }
}
