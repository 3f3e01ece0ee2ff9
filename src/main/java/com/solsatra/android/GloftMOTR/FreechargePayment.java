package com.solsatra.android.GloftMOTR;

/**
 * The wallet purchase: starts the checkout and brings its result back to the launcher.
 */
public final class FreechargePayment {
    public static boolean smsPending = false;
    /**
     * The wallet screen shown, -1 for none.
     */
    public static int layoutId = -1;

    public static void startPurchase(Start start) {
        AppFlags.walletPurchase = true;
        startLayout(R.layout.layout_purchase_fail_wallet);
    }

    public static void startLayout(int layout) {
        layoutId = layout;
        Start.smsModel.setLayout(layout);
    }
}
