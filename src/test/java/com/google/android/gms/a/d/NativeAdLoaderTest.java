package com.google.android.gms.a.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.a.d.a.a;
import com.google.android.gms.a.d.a.aj;
import com.google.android.gms.a.d.a.b;
import com.google.android.gms.internal.dw;
import com.google.android.gms.internal.dz;
import com.google.android.gms.internal.jl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private final List<String> events = new ArrayList<>();
    private final com.google.android.gms.a.d.g.a.a listener = new com.google.android.gms.a.d.g.a.a() {
        public void onAdClicked() {
            events.add("clicked");
        }

        public void onAdFailedToLoad(int errorCode) {
            events.add("failed " + errorCode);
        }
    };
    private final jl version = new jl("1.0", false);

    private u builder() {
        return new u(RuntimeEnvironment.getApplication(), "unit", version, listener, new k());
    }

    @Test
    public void loaderLoadsOnTheMainThreadAndTheStandInFillsNoAd() {
        u builder = builder();
        builder.a("tmpl", new dz() {
        }, new dw() {
        });
        aj loader = builder.ns();
        loader.b(new a());
        assertEquals(0, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[failed 3]", events.toString());
        assertFalse(loader.nt());
        assertNull(loader.nu());

        // A loader with no ad type to load loads nothing.
        builder().ns().b(new a());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, events.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void templateNeedsAnId() {
        builder().a("", null, null);
    }

    @Test
    public void clickReachesTheAppListener() {
        new p(new ah(RuntimeEnvironment.getApplication(), new k(), b.no(), "unit", version, listener)).onClick();
        assertEquals("[clicked]", events.toString());
    }

    @Test
    public void signalsKeepTouchesGivenBeforeTheyAreBuilt() {
        // Made on the main thread, the signals are built in the background.
        r signals = new r(new aq(RuntimeEnvironment.getApplication(), new jl("1.0", true), b.no()));
        signals.t(5, 7, 0);
        assertEquals("http://127.0.0.1/c?v=1.0&t=1&x=5&y=7", signals.q(RuntimeEnvironment.getApplication(), "http://127.0.0.1/c"));
    }
}
