package com.solsatra.android.GloftMOTR;

import android.util.Base64;

/**
 * Turns the encrypted order into text that an SMS carries unchanged (Base64, no line breaks).
 */
final class ByteCodec {
    byte[] encode(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
