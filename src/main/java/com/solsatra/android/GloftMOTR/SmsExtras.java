package com.solsatra.android.GloftMOTR;

/**
 * Profile property 14: a keyed number with up to eleven texts.
 */
public final class SmsExtras {
    public String key;
    public String number;
    public String text, text2, text3, text4, text5, text6, text7, text8, text9, text10, text11;
}
