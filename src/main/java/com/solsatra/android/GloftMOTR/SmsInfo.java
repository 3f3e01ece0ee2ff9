package com.solsatra.android.GloftMOTR;

/**
 * Profile property 2: the keyword, number, text and extra of one SMS offer.
 */
public final class SmsInfo {
    public String keyword;
    public String number;
    public String text;
    public String extra;
}
