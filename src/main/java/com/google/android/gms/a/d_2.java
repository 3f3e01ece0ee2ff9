package com.google.android.gms.a;

/**
 * Named d_2, as a class d would clash with the package com.google.android.gms.a.d.
 */
public final class d_2 {
    /**
     * The device id that stands for any emulator among a request's test devices.
     */
    public static final String Xm = "emulator";

    private d_2() {
    }
}
