/*
 * Static != helpers, each true exactly when the matching equality check fails. The BigDecimal,
 * String and Date overloads call a method on left, so a null left operand throws
 * NullPointerException there.
 */
package io.galronia.expr.runtime.evaluator.relational;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Date;

/**
 * The not-equal comparison behind NeEvaluatorsFactory. Boxed numbers are unboxed into the
 * primitive overloads, so they compare by value; decimals and dates compare by compareTo, and byte
 * arrays by content. There is no generic overload: beside the primitive ones it would make the
 * boxed calls ambiguous.
 */
final class NeEvaluators {
    private NeEvaluators() {
    }

    static boolean ne(int left, int right) {
        return left != right;
    }

    static boolean ne(long left, long right) {
        return left != right;
    }

    static boolean ne(float left, float right) {
        return left != right;
    }

    static boolean ne(double left, double right) {
        // Unlike in the ordering helpers, NaN counts as unequal to itself here, so ne(NaN, NaN) is
        // true.
        return left != right;
    }

    static boolean ne(boolean left, boolean right) {
        return left != right;
    }

    static boolean ne(BigDecimal left, BigDecimal right) {
        // compareTo ignores scale, so 1.0 and 1 give false, where equals would say they differ.
        return left.compareTo(right) != 0;
    }

    static boolean ne(String left, String right) {
        return !left.equals(right);
    }

    static boolean ne(byte[] left, byte[] right) {
        // Arrays.equals treats two null arrays as equal.
        return !Arrays.equals(left, right);
    }

    /**
     * Serves java.sql Date, Time and Timestamp; a Timestamp's compareTo counts its nanoseconds.
     */
    static boolean ne(Date left, Date right) {
        return left.compareTo(right) != 0;
    }
}
