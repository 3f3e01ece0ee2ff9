/*
 * Enumerates the two SDK environments, each holding a string equal to its own name; the config
 * fetch compares against SANDBOX to choose its host.
 */
package in.freecharge.checkout.android.commons;

public enum FreechargeSdkEnvironment {
    SANDBOX("SANDBOX"),
    PRODUCTION("PRODUCTION");

    private String freechargeEnvironment;

    private FreechargeSdkEnvironment(String freechargeEnvironment) {
        this.freechargeEnvironment = freechargeEnvironment;
    }

    public final String getFreechargeEnvironment() {
        return freechargeEnvironment;
    }
}
