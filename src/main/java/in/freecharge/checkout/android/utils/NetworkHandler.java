package in.freecharge.checkout.android.utils;

/**
 * Result of a NetworkPusher request.
 */
public interface NetworkHandler {
    void onFailed();

    /** HTTP 200 for a push: the request body that was delivered. */
    void onSuccessRtnRequest(String request);

    /** HTTP 200 for a fetch: the response body, its lines joined with '\r'. */
    void onSuccessRtnResponse(String response);
}
