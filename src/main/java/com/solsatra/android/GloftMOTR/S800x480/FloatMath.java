/*
 * Float math helpers that wrap the basic operators, java.lang.Math square root and trigonometry,
 * and float/int conversions, alongside a table of four per-operation counters that resetCounters()
 * zeroes.
 */
package com.solsatra.android.GloftMOTR.S800x480;

public final class FloatMath {
    // Per-operation counters (Add, Sub, Mul, Div)
    private static long counters[];

    static {
        String perfCounters[] = {
            "Add", "Sub", "Mul", "Div"
        };
        counters = new long[4];
    }

    /**
     * Computed in double and narrowed to float; a negative input yields NaN.
     */
    public static float sqrt(float value) {
        return (float) java.lang.Math.sqrt(value);
    }

    static public void resetCounters() {
        for(int i = 0; i < counters.length; ++i) {
            counters[i] = 0;
        }
    }

    /**
     * Truncates toward zero: 2.7 gives 2 and -2.7 gives -2; NaN gives 0.
     */
    public static int floatToInt(float value) {
        return (int) value;
    }

    public static float intToFloat(int value) {
        return value;
    }

    public static float add(float left, float right) {
        return left + right;
    }

    public static int floatToIntByCast(float value) {
        return (int) value;
    }

    public static float getPi() {
        return (float) java.lang.Math.PI;
    }
	
    /**
     * The angle is in radians.
     */
    public static float sin(float value) {
        return (float) java.lang.Math.sin(value);
    }
    
    public static float cos(float value) {
        return (float) java.lang.Math.cos(value);
    }
    
    public static float identity(float value) {
        return value;
    }

    public static float subtract(float left, float right) {
        return left - right;
    }

    public static float multiply(float left, float right) {
        return left * right;
    }

    /**
     * Float division never throws: 1/0 gives Infinity and 0/0 gives NaN.
     */
    public static float divide(float dividend, float divisor) {
        return dividend / divisor;
    }

    /**
     * Remainder with the sign of the dividend: mod(7, 3) gives 1 and mod(-7, 3) gives -1.
     */
    public static float mod(float dividend, float divisor) {
        return dividend % divisor;
    }
}
