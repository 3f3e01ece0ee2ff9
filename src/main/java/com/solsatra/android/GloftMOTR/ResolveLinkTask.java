package com.solsatra.android.GloftMOTR;

final class ResolveLinkTask implements Runnable {
    
    private String link;
    private ExitOwner owner;
    
    ResolveLinkTask(ExitOwner owner, String link) {
        this.owner = owner;
        this.link = link;
    }
    
    @Override
    public final void run() {
        String resolved = AdServerVideos.resolveRedirect(owner.videos, link);
        // Falls back to the raw link when it cannot be resolved.
        if (resolved == null) {
            resolved = link;
        }
        // Every "link:" is removed before handing on.
        AdServerVideos.openLink(owner.videos, resolved.replace("link:", ""));
    }
    
}
