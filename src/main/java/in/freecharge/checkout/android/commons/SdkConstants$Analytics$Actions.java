package in.freecharge.checkout.android.commons;

/**
 * Analytics event names; receivers match on these exact strings.
 */
public interface SdkConstants$Analytics$Actions {
            String SDK_INIT="SDK_INITIALISED";
            String TXN_INIT="TRANSACTION_INITIATED";
            String TXN_ABORT="TRANSACTION_CANCELLED";
            String SDK_CRASH="SDK_CRASH";
            String TXN_STEPS="TRANSACTION_STEPS";
        }
