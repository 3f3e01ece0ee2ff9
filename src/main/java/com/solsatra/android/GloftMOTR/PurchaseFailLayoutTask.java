/*
 * Shows the wallet purchase-failure layout, through a static startLayout call when
 * SMSModel.walletPurchase is set and through Start.smsModel otherwise, with the same resource
 * either way.
 */
package com.solsatra.android.GloftMOTR;

final class PurchaseFailLayoutTask implements Runnable {

    PurchaseFailLayoutTask(WalletPurchaseHandler handler) {
    }

    @Override
    public final void run() {

        if (SMSModel.walletPurchase) {
            FreechargePayment.startLayout(R.layout.layout_purchase_fail_wallet);
        } else {
            Start.smsModel.setLayout(R.layout.layout_purchase_fail_wallet);
        }
        
    }
    
}
