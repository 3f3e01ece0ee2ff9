/*
 * Removes every "skt:" from the URL and asks AdServerInterstitial.storeProductIntent for an intent
 * that opens that product. It starts the intent when one comes back and shows a message otherwise.
 * The interstitial is closed in both cases.
 */
package com.solsatra.android.GloftMOTR;

import android.content.Intent;

final class StoreLinkTask implements Runnable {
    private InterstitialPageClient client;
    private String url;
    
    StoreLinkTask(InterstitialPageClient client, String url) {
        this.client = client;
        this.url = url;
    }
    
    @Override
    public final void run() {
        Intent intent;
        
        if ((intent = AdServerInterstitial.storeProductIntent(client.activity, client.activity, url.replace("skt:", ""))) != null)
            client.activity.startActivity(intent);
        else
            client.activity.showMessage("T store application not installed...");
        AdServerInterstitial.close(client.activity);
    }
    
}
