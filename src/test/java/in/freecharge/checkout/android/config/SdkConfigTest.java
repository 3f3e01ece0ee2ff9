/*
 * Tests the SDK's configuration fetch and its crash handler against the WalletTestSupport helper,
 * whose served config and recorded events the tests set and read. Init fetches the config, stores
 * it under FC_SDK_CONFIG in the FC_MERCHANT_SDK_CONFIG shared preferences and applies it to
 * SdkConfig's static getters. tearDown restores the default config and removes the default
 * uncaught-exception handler, because both outlive a single test.
 */
package in.freecharge.checkout.android.config;

import static in.freecharge.checkout.android.pay.WalletTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import in.freecharge.checkout.android.FreeChargePaymentSdk;
import in.freecharge.checkout.android.commons.FreechargeSdkEnvironment;
import in.freecharge.checkout.android.pay.WalletTestSupport;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

// The stand-in is trusted through javax.net.ssl.trustStore, which the JDK trust managers read.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class SdkConfigTest {
    /**
     * Version 1 and loader timeout 30 are what initFetchesAppliesAndCachesTheServerConfig checks
     * after serving this config again.
     */
    private static final String DEFAULT_CONFIG = "{\"data\":{\"location\":false,\"logs\":true,\"omniture\":true,\"configVersion\":1,\"loaderTimeOut\":30,\"installedApplicationPackages\":[]}}";
    private WalletTestSupport.StandIn standIn;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        standIn = WalletTestSupport.standIn();
    }

    @After
    public void tearDown() {
        standIn.setConfig(DEFAULT_CONFIG);
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @Test
    public void initFetchesAppliesAndCachesTheServerConfig() throws Exception {
        standIn.setConfig("{\"data\":{\"location\":false,\"logs\":true,\"omniture\":true,\"configVersion\":7,\"loaderTimeOut\":45,\"installedApplicationPackages\":[\"" + app.getPackageName() + "\"]}}");
        FreeChargePaymentSdk.init(app, FreechargeSdkEnvironment.SANDBOX);
        // Waiting on the stored preference rather than the getters ensures the fetch has finished
        // and been written before the values are read.
        await(() -> app.getSharedPreferences("FC_MERCHANT_SDK_CONFIG", Context.MODE_PRIVATE).getString("FC_SDK_CONFIG", "").contains("\"configVersion\":7"));
        assertEquals(7, SdkConfig.getSdkConfigVersion());
        assertEquals(45, SdkConfig.getLoaderTimeOut());
        assertFalse(SdkConfig.getLocationSwitch());
        assertEquals(List.of(app.getPackageName()), SdkConfig.getCheckListedApplications());
        // A body without data leaves the applied config alone, so the version stays 7.
        SdkConfig.setSdkConfig("{\"status\":\"no data\"}");
        assertEquals(7, SdkConfig.getSdkConfigVersion());
        standIn.setConfig(DEFAULT_CONFIG);
        // A second init fetches again, and the version drops from 7 to 1, so a lower version
        // replaces a higher one.
        FreeChargePaymentSdk.init(app, FreechargeSdkEnvironment.SANDBOX);
        await(() -> SdkConfig.getSdkConfigVersion() == 1);
        assertEquals(30, SdkConfig.getLoaderTimeOut());
    }

    @Test
    public void crashIsReportedThenHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before init; afterwards the default handler must report the crash and then
        // pass it to this one exactly once.
        Thread.UncaughtExceptionHandler previous = (thread, e) -> handedOn.add(e);
        Thread.setDefaultUncaughtExceptionHandler(previous);
        FreeChargePaymentSdk.init(app, FreechargeSdkEnvironment.SANDBOX);
        // the config fetch ends before the crash report goes out, so the two connections do not race
        await(() -> app.getSharedPreferences("FC_MERCHANT_SDK_CONFIG", Context.MODE_PRIVATE).contains("FC_SDK_CONFIG"));
        IllegalStateException crash = new IllegalStateException("crash-4711");
        // Called directly instead of throwing, so the test thread keeps running and can check both
        // outcomes.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);
        assertEquals(1, handedOn.size());
        assertSame(crash, handedOn.get(0));
        await(() -> standIn.events().stream().anyMatch(e -> e.contains("\"SDK_CRASH\"") && e.contains("crash-4711") && e.contains("DEVICE_AVAILABLE_RAM")));
    }
}
