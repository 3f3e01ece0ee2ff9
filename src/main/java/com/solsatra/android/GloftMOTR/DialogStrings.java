package com.solsatra.android.GloftMOTR;

/**
 * The disclaimer dialog's texts, one entry per language build (index 0 is used).
 */
final class DialogStrings {
    static final int[] MAIN_CONTENT = {R.string.disclaimer_main_content};
    static final int[] AGREE = {R.string.disclaimer_agree};
    static final int[] DISAGREE = {R.string.disclaimer_disagree};
}
