/*
 * Resolves a link with AdServerVideos.resolveRedirect, falling back to the raw link when that
 * returns null. It then removes every "link:" occurrence and opens the result.
 */
package com.solsatra.android.GloftMOTR;

final class ResolveLinkTask implements Runnable {
    
    private String link;
    private VideoPageClient client;
    
    ResolveLinkTask(VideoPageClient client, String link) {
        this.client = client;
        this.link = link;
    }
    
    @Override
    public final void run() {
        String resolved = AdServerVideos.resolveRedirect(client.videos, link);
        if (resolved == null) {
            resolved = link;
        }
        AdServerVideos.openLink(client.videos, resolved.replace("link:", ""));
    }
    
}
