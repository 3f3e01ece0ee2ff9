package com.google.android.gms.a.d.g.a;

/**
 * The app's ad listener. Error code 3 means no ad was filled.
 */
public interface AdListener {
    void onAdClicked();

    void onAdFailedToLoad(int errorCode);
}
