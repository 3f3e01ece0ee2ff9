package com.solsatra.android.GloftMOTR;

/**
 * Takes the progress dialog off the screen. progressDialog stays set: the error dialog's OK and
 * cancel dismiss and clear it later.
 */
final class DismissProgressTask implements Runnable {
    private ResourceLoader owner;

    DismissProgressTask(ResourceLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (owner.progressDialog != null && owner.progressDialog.isShowing()) {
            owner.progressDialog.dismiss();
        }
    }
}
