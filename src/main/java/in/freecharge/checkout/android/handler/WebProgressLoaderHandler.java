package in.freecharge.checkout.android.handler;

/**
 * Shows and hides the SDK's spinner while the payment page loads.
 */
public interface WebProgressLoaderHandler {
    void showProgress();

    void hideProgress();
}
