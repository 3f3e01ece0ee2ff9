/*
 * The user's gender codes for the ad requests: male adds gender=male, female gender=female, and
 * unspecified no gender. values returns a clone of {1, 2, 3}, in that order, so callers cannot
 * change the shared array.
 */
package com.solsatra.glads;

final class UserGender {
    public static final int MALE = 1;
    public static final int UNSPECIFIED = 3;
    public static final int FEMALE = 2;
    private static final int[] VALUES = new int[]{1, 2, 3};

    public static int[] values() {
        return VALUES.clone();
    }

    protected UserGender() {
    }
}
