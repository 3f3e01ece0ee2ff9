package com.solsatra.android.GloftMOTR;

import in.freecharge.checkout.android.exception.FreechargeSdkException;
import in.freecharge.checkout.android.handler.FreeChargePaymentCallback;

import java.util.HashMap;

/**
 * The wallet checkout's result for the launcher: paid unlocks the game; failed, cancelled or a
 * refused order shows the wallet failure screen. Both on the UI thread.
 */
final class WalletPurchaseHandler implements FreeChargePaymentCallback {
    private final Start start;

    WalletPurchaseHandler(Start start) {
        this.start = start;
    }

    @Override
    public void onTransactionSucceeded(HashMap transactionResponse) {
        Logger.log("wallet purchase paid: " + transactionResponse.get("txnId"));
        start.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Start.smsModel.unlock();
            }
        });
    }

    @Override
    public void onTransactionFailed(HashMap transactionResponse) {
        Logger.log("wallet purchase failed: " + transactionResponse.get("status"));
        start.runOnUiThread(new PurchaseFailLayoutTask(this));
    }

    @Override
    public void onTransactionCancelled() {
        Logger.log("wallet purchase cancelled");
        start.runOnUiThread(new PurchaseFailLayoutTask(this));
    }

    @Override
    public void onErrorOccurred(FreechargeSdkException error) {
        Logger.log("wallet purchase refused: " + error.getErrorCode() + " " + error.getMessage());
        start.runOnUiThread(new PurchaseFailLayoutTask(this));
    }
}
