package in.freecharge.checkout.android.commons;

/**
 * What a NetworkPusher request is for; analytics pushes hand back the request, the rest the response.
 */
public enum SdkTasks {
    GET_CONFIG,
    PUSH_ANALYTICS
}
