package in.freecharge.checkout.android.commons;

/**
 * Empty grouping type; its members are in the SdkConstants$Analytics$* interfaces.
 */
public interface SdkConstants$Analytics {

    }
