/*
 * Static < helpers, using the operator for primitives and the sign of compareTo for comparable
 * kinds, mirroring the >= and <= sets.
 */
package io.galronia.expr.runtime.evaluator.relational;

/**
 * The {@code <} comparison behind LtEvaluatorsFactory. Numbers compare by value, and decimals,
 * strings, dates, times and timestamps by compareTo, so 1 and 1.0 are equal as decimals.
 */
final class LtEvaluators {
    private LtEvaluators() {
    }

    static boolean lt(int left, int right) {
        return left < right;
    }

    static boolean lt(long left, long right) {
        return left < right;
    }

    /**
     * -0.0f < 0.0f is false, since the operator treats the two zeros as equal; NaN on either side
     * also gives false.
     */
    static boolean lt(float left, float right) {
        return left < right;
    }

    static boolean lt(double left, double right) {
        return left < right;
    }

    static <T extends Comparable<? super T>> boolean lt(T left, T right) {
        return left.compareTo(right) < 0;
    }
}
