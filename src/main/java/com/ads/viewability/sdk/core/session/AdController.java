package com.ads.viewability.sdk.core.session;

/**
 * A viewability SDK's measurement session for one ad. The SDK is not shipped, so the ad library
 * holds none; it finishes one when an ad closes.
 */
public interface AdController {
    void finish();
}
