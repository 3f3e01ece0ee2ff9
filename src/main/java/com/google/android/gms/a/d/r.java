package com.google.android.gms.a.d;

import android.content.Context;
import android.view.MotionEvent;

import com.google.android.gms.a.d.g.a.b;
import com.google.android.gms.internal.bu;
import com.google.android.gms.internal.cd;
import com.google.android.gms.internal.nj;
import com.google.android.gms.internal.ox;
import com.google.android.gms.internal.pj;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Creates the signals instance, possibly in the background, and queues input
 * events until it is available.
 */
@nj
final class r implements com.google.android.gms.internal.r, Runnable {
    private final List afb = new Vector<>();
    private final AtomicReference afc = new AtomicReference<>();
    private CountDownLatch afd = new CountDownLatch(1);
    private aq aeI;

    public r(aq params) {
        this.aeI = params;
        com.google.android.gms.a.d.a.ac.nB();
        if (b.oJ()) {
            pj.a(this);
        } else {
            run();
        }
    }

    // Uses the application context when the flag is enabled and one is available.
    private static Context ao(Context context) {
        bu option = cd.axG;
        if ((Boolean) ap.pz().a(option)) {
            Context applicationContext = context.getApplicationContext();
            if (applicationContext != null) {
                return applicationContext;
            }
        }
        return context;
    }

    private boolean pb() {
        try {
            this.afd.await();
            return true;
        } catch (InterruptedException e) {
            ox.c("Interrupted during GADSignals creation.", e);
            return false;
        }
    }

    // Replays the calls queued before the signals instance was ready.
    private void pc() {
        if (!this.afb.isEmpty()) {
            for (Object[] call : (List<Object[]>) this.afb) {
                if (call.length == 1) {
                    ((com.google.android.gms.internal.r) this.afc.get()).j((MotionEvent) call[0]);
                } else if (call.length == 3) {
                    ((com.google.android.gms.internal.r) this.afc.get()).t((Integer) call[0], (Integer) call[1], (Integer) call[2]);
                }
            }
            this.afb.clear();
        }
    }

    @Override
    public final String ap(Context context) {
        if (!pb()) {
            return "";
        }
        com.google.android.gms.internal.r signals = (com.google.android.gms.internal.r) this.afc.get();
        if (signals == null) {
            return "";
        }
        pc();
        return signals.ap(ao(context));
    }

    @Override
    public final void j(MotionEvent event) {
        com.google.android.gms.internal.r signals = (com.google.android.gms.internal.r) this.afc.get();
        if (signals != null) {
            pc();
            signals.j(event);
            return;
        }
        this.afb.add(new Object[]{event});
    }

    @Override
    public final String q(Context context, String url) {
        if (!pb()) {
            return "";
        }
        com.google.android.gms.internal.r signals = (com.google.android.gms.internal.r) this.afc.get();
        if (signals == null) {
            return "";
        }
        pc();
        return signals.q(ao(context), url);
    }

    @Override
    public final void run() {
        try {
            bu option = cd.axP;
            boolean flag = !((Boolean) ap.pz().a(option)) || aeI.aau.aev;
            this.afc.set(com.google.android.gms.internal.v.a(aeI.aau.afmaVersion, ao(aeI.context), flag));
        } finally {
            this.afd.countDown();
            this.aeI = null;
        }
    }

    @Override
    public final void t(int x, int y, int z) {
        com.google.android.gms.internal.r signals = (com.google.android.gms.internal.r) this.afc.get();
        if (signals != null) {
            pc();
            signals.t(x, y, z);
            return;
        }
        this.afb.add(new Object[]{Integer.valueOf(x), Integer.valueOf(y), Integer.valueOf(z)});
    }
}
