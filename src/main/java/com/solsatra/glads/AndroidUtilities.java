/*
 * Three int mode constants. values returns a clone of {1, 2, 3}, in that order, so callers cannot
 * change the shared array.
 */
package com.solsatra.glads;

final class AndroidUtilities {
    public static final int MODE_ONE = 1;
    public static final int MODE_THREE = 3;
    public static final int MODE_TWO = 2;
    private static final int[] VALUES = new int[]{1, 2, 3};

    public static int[] values() {
        return (int[]) VALUES.clone();
    }

    protected AndroidUtilities() {
    }
}
