package com.gardevik.sdk.client;

import com.gardevik.sdk.client.internal.util.ClientResult;

/**
 * Makes a tracker's target on demand; the result is empty when the target can no longer be made.
 */
interface ClientResultSupplier {
    ClientResult get();
}
