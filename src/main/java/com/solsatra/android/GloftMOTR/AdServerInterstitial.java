package com.solsatra.android.GloftMOTR;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.Toast;

/**
 * The ad server's interstitial page, shown over the game when the demo time of a demo with ads
 * is over. Its "skt:" links open the product in the T store app (StoreLinkTask), its "close:" link
 * and the back key close it, and other links open in AdServerVideos. The demo ends once it closes.
 */
public class AdServerInterstitial extends Activity {
    static final String EXTRA_URL = "url";
    /** The T store app and the activity that shows a product. */
    private static final String TSTORE_PACKAGE = "com.skt.skaf.A000Z00040";
    private static final String TSTORE_ACTIVITY = TSTORE_PACKAGE + ".A000Z00040";

    /** Ends the demo when the ad closes; its demoEnded flag makes it run once. */
    static DemoEndRunnable demoEnd;
    WebView webView;

    /**
     * Shows the ad server's demo-end page over the game. False without the launcher, which ends
     * the demo itself then.
     */
    static boolean showAtDemoEnd(Activity game) {
        if (Start.smsModel == null)
            return false;
        demoEnd = new DemoEndRunnable();
        demoEnd.smsModel = Start.smsModel;
        game.startActivity(new Intent(game, AdServerInterstitial.class).putExtra(EXTRA_URL,
                game.getString(R.string.ads_server_url) + "pages/launcher/interstitial.html"));
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new InterstitialPageClient(this));
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }

    @Override
    public void onBackPressed() {
        close();
    }

    void showMessage(String message) {
        Toast.makeText(this, message, Toast.LENGTH_LONG).show();
    }

    /**
     * The T store's product page for the product id, or null when the T store is not installed.
     */
    static Intent storeProductIntent(AdServerInterstitial interstitial, Context context, String productId) {
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setComponent(new ComponentName(TSTORE_PACKAGE, TSTORE_ACTIVITY))
                .putExtra("PRODUCT_ID", productId);
        return context.getPackageManager().resolveActivity(intent, 0) == null ? null : intent;
    }

    static void close(AdServerInterstitial interstitial) {
        interstitial.close();
    }

    private void close() {
        finish();
        if (demoEnd != null && !demoEnd.demoEnded) {
            demoEnd.demoEnded = true;
            demoEnd.run();
        }
    }
}
