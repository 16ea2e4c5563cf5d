/*
 * Plain remainder helpers, one per operand kind. None takes float or double, and the tests expect
 * pairs involving those to produce BigDecimal results.
 */
package io.galronia.expr.runtime.evaluator.arithmetic;

import java.math.BigDecimal;

/**
 * The remainder behind ModEvaluatorsFactory, with Java's rules: the result takes the dividend's
 * sign, and a zero divisor throws ArithmeticException.
 */
final class ModEvaluators {
    private ModEvaluators() {
    }

    static int mod(int dividend, int divisor) {
        // Integer.MIN_VALUE % -1 gives 0 rather than overflowing.
        return dividend % divisor;
    }

    static long mod(long dividend, long divisor) {
        return dividend % divisor;
    }

    static BigDecimal mod(BigDecimal dividend, BigDecimal divisor) {
        return dividend.remainder(divisor);
    }
}
