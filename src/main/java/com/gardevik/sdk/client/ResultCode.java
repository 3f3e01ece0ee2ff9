/*
 * Whether a client lookup worked; ClientFinder pairs it with a ClientResult.
 */
package com.gardevik.sdk.client;

enum ResultCode {
    OKAY,
    FAIL
}
