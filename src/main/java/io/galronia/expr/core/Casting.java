/*
 * Static converters that lift a value from one numeric operand kind to a wider one, up to
 * BigDecimal. Each returns the converted value and keeps no state, so calls may come in any order.
 */
package io.galronia.expr.core;

import java.math.BigDecimal;

/**
 * Conversions between the numeric operand types. Widening follows Java's own rules. Conversions to
 * BigDecimal go by the value's decimal spelling, and throw NumberFormatException for NaN and the
 * infinities.
 */
public final class Casting {
    private Casting() {
    }

    /**
     * Widens an int to long.
     */
    public static long intToLong(int value) {
        return value;
    }

    /**
     * Widens an int to float, rounding above 2^24.
     */
    public static float intToFloat(int value) {
        return value;
    }

    /**
     * Widens an int to double.
     */
    public static double intToDouble(int value) {
        return value;
    }

    /**
     * Converts an int to BigDecimal.
     */
    public static BigDecimal intToDecimal(int value) {
        return BigDecimal.valueOf(value);
    }

    /**
     * Widens a long to float, rounding above 2^24.
     */
    public static float longToFloat(long value) {
        // Example: 16777217, one past 2^24, comes back as 16777216.0f, the nearest float.
        return value;
    }

    /**
     * Widens a long to double, rounding above 2^53.
     */
    public static double longToDouble(long value) {
        return value;
    }

    /**
     * Converts a long to BigDecimal.
     */
    public static BigDecimal longToDecimal(long value) {
        return BigDecimal.valueOf(value);
    }

    /**
     * Widens a float to double, keeping its binary value.
     */
    public static double floatToDouble(float value) {
        return value;
    }

    /**
     * Converts a float to BigDecimal by its Float.toString spelling, not through double, so 0.1f
     * becomes 0.1.
     */
    public static BigDecimal floatToDecimal(float value) {
        // A NaN or infinite value spells as NaN or Infinity, which the string constructor rejects
        // with NumberFormatException.
        return new BigDecimal(Float.toString(value));
    }

    /**
     * Converts a double to BigDecimal by its Double.toString spelling.
     */
    public static BigDecimal doubleToDecimal(double value) {
        // Here 0.1 gives 0.1 with scale 1, where new BigDecimal(0.1) would give the long exact
        // binary expansion.
        return BigDecimal.valueOf(value);
    }
}
