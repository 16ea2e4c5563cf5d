/*
 * Static <= helpers with the same split: the operator for primitives, and the sign of compareTo
 * for the comparable kinds.
 */
package io.galronia.expr.runtime.evaluator.relational;

/**
 * The {@code <=} comparison behind LeEvaluatorsFactory. Numbers compare by value, and decimals,
 * strings, dates, times and timestamps by compareTo, so 1 and 1.0 are equal as decimals.
 */
final class LeEvaluators {
    private LeEvaluators() {
    }

    static boolean le(int left, int right) {
        return left <= right;
    }

    static boolean le(long left, long right) {
        return left <= right;
    }

    static boolean le(float left, float right) {
        return left <= right;
    }

    static boolean le(double left, double right) {
        return left <= right;
    }

    static <T extends Comparable<? super T>> boolean le(T left, T right) {
        // Strings compare character by character, so le("10", "9") is true.
        return left.compareTo(right) <= 0;
    }
}
