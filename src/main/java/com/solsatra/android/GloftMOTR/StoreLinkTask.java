package com.solsatra.android.GloftMOTR;

import android.content.Intent;

final class StoreLinkTask implements Runnable {
    private StoreHost host;
    private String url;
    
    StoreLinkTask(StoreHost host, String url) {
        this.host = host;
        this.url = url;
    }
    
    @Override
    public final void run() {
        Intent intent;
        
        // Every "skt:" in the URL is removed before the intent is built. A null intent means no
        // store app handles it.
        if ((intent = AdServerInterstitial.storeProductIntent(host.activity, host.activity, url.replace("skt:", ""))) != null)
            host.activity.startActivity(intent);
        else
            host.activity.showMessage("T store application not installed...");
        // This runs whether the store opened or the message was shown.
        AdServerInterstitial.close(host.activity);
    }
    
}
