/*
 * Robolectric tests of the browser fragment that hosts the payment page. setUp adds the fragment
 * to a FragmentActivity and starts a payment with arguments from BrowserParams, plus card brand,
 * bank and bank image strings; its URL points at the WalletTestSupport helper. One test checks
 * that recognised brand and bank values show footer images and other or missing values hide them.
 * The other checks that tapping the secure-info view first fetches a logo over Wi-Fi and that only
 * a later tap shows it in a dialog.
 */
package in.dortarix.godel.ui;

import static in.freecharge.checkout.android.pay.WalletTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;

import com.solsatra.android.GloftMOTR.R;

import in.dortarix.juspaysafe.BrowserParams;
import in.freecharge.checkout.android.pay.WalletTestSupport;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

// The stand-in is trusted through javax.net.ssl.trustStore, which the JDK trust managers read.
@ConscryptMode(ConscryptMode.Mode.OFF)
@RunWith(RobolectricTestRunner.class)
public class DortarixBrowserFragmentTest {
    private FragmentActivity host;
    private DortarixBrowserFragment browser;

    @Before
    public void setUp() throws Exception {
        WalletTestSupport.StandIn standIn = WalletTestSupport.standIn();
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        browser = new DortarixBrowserFragment();
        // commitNow attaches the fragment at once, so its views exist before
        // startPaymentWithArguments runs.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, browser).commitNow();
        BrowserParams params = new BrowserParams();
        params.setUrl(standIn.baseUrl() + "/api/v1/co/pay/init");
        params.setPostData("amount=1&");
        // The extra strings go into the same bundle that toBundle produced, because the fragment
        // reads all of them from its arguments.
        Bundle arguments = params.toBundle();
        arguments.putString("cardBrand", "VISA");
        arguments.putString("bank", "HDFC Bank");
        arguments.putString("bankImage", "HDFC");
        browser.startPaymentWithArguments(arguments);
    }

    @Test
    public void footerShowsCardBrandAndBank() {
        ImageView card = host.findViewById(R.id.card_brand);
        ImageView bank = host.findViewById(R.id.bank);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals(R.drawable.dortarix_vbv, shadowOf(card.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, bank.getVisibility());
        assertEquals(R.drawable.dortarix_hdfc, shadowOf(bank.getDrawable()).getCreatedFromResId());
        // A second fragment replaces the first and gets only a url and a different brand, with no
        // bank, so both footer images must end up GONE.
        Bundle unknown = new Bundle();
        unknown.putString("url", "https://bank.example/acs");
        unknown.putString("cardBrand", "RUPAY");
        DortarixBrowserFragment other = new DortarixBrowserFragment();
        host.getSupportFragmentManager().beginTransaction().replace(android.R.id.content, other).commitNow();
        other.startPaymentWithArguments(unknown);
        assertEquals(View.GONE, host.findViewById(R.id.card_brand).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.bank).getVisibility());
    }

    @Test
    public void secureLogoIsFetchedOverWifiThenShown() throws Exception {
        // AsyncTasks now run inline on the calling thread, so the fetch starts within the click
        // itself.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        ConnectivityManager connectivity = (ConnectivityManager) host.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports an active, connected Wi-Fi network so that the click takes the fetch path.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        View info = host.findViewById(R.id.dortarix_secure_info);
        info.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first click shows no dialog because the logo file does not exist yet; it only
        // fetches it into the private directory named on the next line.
        assertNull(ShadowDialog.getLatestDialog());
        File logo = new File(host.getDir("dortarix", Context.MODE_PRIVATE), "dortarix_info_dialog.png");
        await(logo::isFile);
        info.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's content view holds an ImageView whose drawable is the fetched logo.
        assertTrue(((ImageView) ((android.view.ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getDrawable() != null);
        dialog.cancel();
        assertFalse(dialog.isShowing());
    }
}
