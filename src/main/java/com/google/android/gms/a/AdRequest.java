package com.google.android.gms.a;

/**
 * Constants of ad requests.
 */
public final class AdRequest {
    /**
     * The device id that stands for any emulator among a request's test devices.
     */
    public static final String DEVICE_ID_EMULATOR = "emulator";

    private AdRequest() {
    }
}
