/*
 * Wraps an int array of type codes as a map key with content-based equality and hashing, so a key
 * built from a fresh array finds entries registered earlier.
 */
package io.galronia.expr.core.evaluator;

import java.io.Serializable;
import java.util.Arrays;

/**
 * An ordered run of operand type codes, under which a factory registers its evaluators. Two keys
 * are equal when they hold the same codes in the same order.
 */
public final class EvaluatorKey implements Serializable {
    private static final long serialVersionUID = 6187021542871956345L;

    /**
     * The key of a factory's fallback evaluator. It holds no run of codes, so no key built from
     * type codes is equal to it.
     */
    public static final EvaluatorKey UNIVERSAL = new EvaluatorKey(null);

    private final int[] typeCodes;

    private EvaluatorKey(int[] typeCodes) {
        this.typeCodes = typeCodes;
    }

    /**
     * Returns the key for the given operand type codes, in operand order.
     */
    public static EvaluatorKey of(int... typeCodes) {
        // Cloning stops a caller's later writes to its array from changing a key's hash while the
        // key sits in a map. A null array throws NullPointerException here, so only UNIVERSAL
        // holds null.
        return new EvaluatorKey(typeCodes.clone());
    }

    @Override
    public boolean equals(Object other) {
        // Arrays.equals counts two null arrays as equal and Arrays.hashCode gives both 0, so a
        // deserialized copy of UNIVERSAL still matches the constant.
        return other instanceof EvaluatorKey
                && Arrays.equals(typeCodes, ((EvaluatorKey) other).typeCodes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(typeCodes);
    }

    @Override
    public String toString() {
        return Arrays.toString(typeCodes);
    }
}
