/*
 * Posted by the ResourceLoader constructor to the UI thread. It caches the WebView user-agent
 * string in ResourceLoader.userAgent, then creates, stores and shows a LoadingDialog, setting its
 * progress bar's maximum to 100 when it has one. The dismiss listener attached last raises
 * ResourceLoader.dismissed.
 */
package com.solsatra.android.GloftMOTR;

import android.webkit.WebView;

import com.solsatra.android.wrapper.DisplayConfig;

final class ShowProgressTask implements Runnable {
    
    private ResourceLoader owner;

    ShowProgressTask(ResourceLoader owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {

        if (ResourceLoader.userAgentView == null)
            ResourceLoader.userAgentView = new WebView(
                    DisplayConfig.getContext());
        ResourceLoader.userAgent = ResourceLoader.userAgentView.getSettings()
                .getUserAgentString();

        owner.progressDialog = new LoadingDialog(ResourceLoader.activity, ResourceLoader.showProgress);
        LoadingDialog dialog = owner.progressDialog;
        if (dialog.progressBar != null) {
            dialog.progressBar.setMax(100);
        }
        owner.progressDialog.show();
        owner.progressDialog
                .setOnDismissListener(new DismissFlagListener(this));
        
    }
    
}
