/*
 * Holds each operator's table from operand type-code keys to evaluators and answers lookups with a
 * fallback. Subclasses only populate the protected map, which UniversalEvaluator also reads
 * directly.
 */
package io.galronia.expr.core.evaluator;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the operator factories. A subclass fills the map in its constructor with one evaluator
 * per key of operand type codes, and one under EvaluatorKey.UNIVERSAL for every other key.
 */
public abstract class EvaluatorFactory implements Serializable {
    private static final long serialVersionUID = -2315209440561736640L;

    protected final Map<EvaluatorKey, Evaluator> evaluators = new HashMap<>();

    /**
     * Returns the evaluator registered under key, or the universal one when key has no entry.
     */
    public Evaluator getEvaluator(EvaluatorKey key) {
        Evaluator evaluator = evaluators.get(key);
        // A factory that registered no UNIVERSAL entry therefore returns null for an unknown key.
        return evaluator != null ? evaluator : evaluators.get(EvaluatorKey.UNIVERSAL);
    }
}
