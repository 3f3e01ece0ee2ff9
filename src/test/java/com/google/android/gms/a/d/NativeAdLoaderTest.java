/*
 * Robolectric tests for the native ad loader and its helpers. They check that loadAd reports its
 * result only after the main looper runs, that a builder with no template loads nothing, and that
 * an empty template id is rejected. They also check that a click forwarded through the ad manager
 * reaches the app listener, and that touch signals given early still show up in the signal URL.
 */
package com.google.android.gms.a.d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.android.gms.a.d.a.AdLoader;
import com.google.android.gms.a.d.a.AdSize;
import com.google.android.gms.a.d.a.NativeAdRequest;
import com.google.android.gms.internal.CustomClickListener;
import com.google.android.gms.internal.CustomTemplateListener;
import com.google.android.gms.internal.VersionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NativeAdLoaderTest {
    private final List<String> events = new ArrayList<>();
    /**
     * Records each callback as a string, so the tests can check both order and count.
     */
    private final com.google.android.gms.a.d.g.a.AdListener listener = new com.google.android.gms.a.d.g.a.AdListener() {
        public void onAdClicked() {
            events.add("clicked");
        }

        public void onAdFailedToLoad(int errorCode) {
            events.add("failed " + errorCode);
        }
    };
    private final VersionInfo version = new VersionInfo("1.0", false);

    private NativeAdLoaderBuilder builder() {
        return new NativeAdLoaderBuilder(RuntimeEnvironment.getApplication(), "unit", version, listener, new AdService());
    }

    @Test
    public void loaderLoadsOnTheMainThreadAndTheStandInFillsNoAd() {
        NativeAdLoaderBuilder builder = builder();
        builder.addCustomTemplate("tmpl", new CustomTemplateListener() {
        }, new CustomClickListener() {
        });
        AdLoader loader = builder.build();
        // loadAd posts its work to the main looper, so no event exists until the looper is idled.
        loader.loadAd(new NativeAdRequest());
        assertEquals(0, events.size());
        shadowOf(Looper.getMainLooper()).idle();
        // One failure with error code 3, and afterwards the loader is no longer loading and names
        // no mediation adapter.
        assertEquals("[failed 3]", events.toString());
        assertFalse(loader.isLoading());
        assertNull(loader.getMediationAdapterClassName());

        // A loader with no ad type to load loads nothing.
        builder().build().loadAd(new NativeAdRequest());
        shadowOf(Looper.getMainLooper()).idle();
        // The second loader, built without any template, added no event.
        assertEquals(1, events.size());
    }

    @Test(expected = IllegalArgumentException.class)
    public void templateNeedsAnId() {
        // An empty template id throws before the listeners are even looked at.
        builder().addCustomTemplate("", null, null);
    }

    @Test
    public void clickReachesTheAppListener() {
        // The click travels from ClickForwarder through NativeAdManager to the listener given to
        // the manager.
        new ClickForwarder(new NativeAdManager(RuntimeEnvironment.getApplication(), new AdService(), AdSize.forNativeAds(), "unit", version, listener)).onClick();
        assertEquals("[clicked]", events.toString());
    }

    @Test
    public void signalsKeepTouchesGivenBeforeTheyAreBuilt() {
        // Made on the main thread, the signals are built in the background.
        QueuedSignals signals = new QueuedSignals(new AdManagerParams(RuntimeEnvironment.getApplication(), new VersionInfo("1.0", true), AdSize.forNativeAds()));
        signals.onTouch(5, 7, 0);
        // The touch at (5, 7), recorded before the signals were built, still shows up as x and y
        // in the query appended to the URL.
        assertEquals("http://127.0.0.1/c?v=1.0&t=1&x=5&y=7", signals.addSignals(RuntimeEnvironment.getApplication(), "http://127.0.0.1/c"));
    }
}
