/*
 * Static >= helpers: the primitive overloads use the operator directly, and the generic one checks
 * the sign of compareTo.
 */
package io.galronia.expr.runtime.evaluator.relational;

/**
 * The {@code >=} comparison behind GeEvaluatorsFactory. Numbers compare by value, and decimals,
 * strings, dates, times and timestamps by compareTo, so 1 and 1.0 are equal as decimals.
 */
final class GeEvaluators {
    private GeEvaluators() {
    }

    static boolean ge(int left, int right) {
        return left >= right;
    }

    static boolean ge(long left, long right) {
        return left >= right;
    }

    static boolean ge(float left, float right) {
        return left >= right;
    }

    /**
     * Any NaN operand makes the result false, even ge(NaN, NaN).
     */
    static boolean ge(double left, double right) {
        return left >= right;
    }

    static <T extends Comparable<? super T>> boolean ge(T left, T right) {
        return left.compareTo(right) >= 0;
    }
}
