package in.dortarix.juspaysafe;

/**
 * How the secure browser tells its host that the payment ended.
 */
public interface BrowserCallback {
    /** The page reached one of the host's end URLs. */
    void endUrlReached(String url);

    /** The user left the payment before it ended. */
    void ontransactionAborted();
}
