package in.freecharge.checkout.android.config;

/**
 * Which flow the SDK is running: a merchant checkout or adding money to the wallet.
 */
public enum PaymentMode {
    CHECKOUT,
    ADD_MONEY
}
