package com.google.android.gms.a.d;

import com.google.android.gms.a.d.a.a;
import com.google.android.gms.a.d.a.b;

import java.lang.ref.WeakReference;

final class t implements Runnable {

    private s afm;
    private a afl;

    t(s loader, a callback) {
        this.afm = loader;
        this.afl = callback;
    }

    @Override
    public final void run() {
        // Holding ZS keeps nt and nu from seeing an ad before all setters ran.
        synchronized (this.afm.ZS) {
            s loader = this.afm;
            ah ad = new ah(loader.mContext, loader.aeL, b.no(), loader.Zj, loader.aeM, loader.aea);
            // Only weakly referenced; nothing here keeps the ad alive after run returns.
            this.afm.afk = new WeakReference<>(ad);
            ad.b(this.afm.afe);
            ad.b(this.afm.aff);
            ad.a(this.afm.afg);
            ad.b(this.afm.Zn);
            ad.b(this.afm.afh);
            ad.d(this.afm.pd());
            ad.b(this.afm.afi);
            ad.b(this.afm.afj);
            ad.c(this.afl);
        }
    }
}
