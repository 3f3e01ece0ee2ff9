/*
 * Declares the four outcomes a checkout payment reports to its merchant: success or failure with
 * the parsed response map, user cancellation, or an SDK error.
 */
package in.freecharge.checkout.android.handler;

import in.freecharge.checkout.android.exception.FreechargeSdkException;

import java.util.HashMap;

public interface FreeChargePaymentCallback {

    public void onTransactionSucceeded(HashMap transactionResponse);

    public void onTransactionFailed(HashMap transactionResponse);

    public void onTransactionCancelled();

    public void onErrorOccurred(FreechargeSdkException error);
}
