package com.solsatra.android.GloftMOTR.S800x480;

/**
 * Quantized bounds of a box on both broadphase axes.
 */
final class Span {
    int[] lowerValues = new int[2];
    int[] upperValues = new int[2];
}
