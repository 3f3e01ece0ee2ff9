package com.solsatra.android.wrapper;

import java.nio.charset.StandardCharsets;

/**
 * Encodes the ad library's device parameters for the "data" field of its requests ("enc=1"): the
 * UTF-8 bytes as lower-case hex, so the result holds no '&' or '=' and survives form encoding.
 */
public final class PayloadEncoder {
    public static String encrypt(String plain) {
        StringBuilder hex = new StringBuilder();
        for (byte b : plain.getBytes(StandardCharsets.UTF_8)) {
            hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
        }
        return hex.toString();
    }
}
