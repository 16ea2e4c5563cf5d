/*
 * Resolves an evaluator on every call. eval maps each operand's class to a type code, builds a key
 * from the codes in operand order, and delegates to the owning factory's typed entry for that key.
 * It reads its factory's map in place, and reports the fixed result code given at construction.
 */
package io.galronia.expr.core.evaluator;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;
import java.util.Map;

/**
 * Fallback evaluator for operands whose types are known only at run time. It reads the type code
 * of each value and runs the factory's evaluator registered for exactly those codes.
 */
public final class UniversalEvaluator implements Evaluator {
    private static final long serialVersionUID = -4960183287795323167L;

    // Each value's exact class gives its code. A value of any other class, or null, gets 0, which
    // no key registers.
    private static final Map<Class<?>, Integer> TYPE_CODES = Map.ofEntries(
            Map.entry(Integer.class, 1),
            Map.entry(Long.class, 2),
            Map.entry(Boolean.class, 3),
            Map.entry(Float.class, 4),
            Map.entry(Double.class, 5),
            Map.entry(BigDecimal.class, 6),
            Map.entry(String.class, 7),
            Map.entry(byte[].class, 8),
            Map.entry(Date.class, 101),
            Map.entry(Time.class, 102),
            Map.entry(Timestamp.class, 103));

    private final EvaluatorFactory factory;
    private final int typeCode;

    /**
     * Builds the fallback of factory, reporting typeCode as its result code.
     */
    public UniversalEvaluator(EvaluatorFactory factory, int typeCode) {
        this.factory = factory;
        this.typeCode = typeCode;
    }

    /**
     * Runs the typed evaluator for the values' codes, and throws IllegalArgumentException when the
     * factory has none.
     */
    @Override
    public Object eval(Object[] values) {
        // The key has one code per value, so three values never match a two-code entry.
        int[] codes = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            // Lookup is by exact class, so a Short or a plain java.util.Date gets 0, like null.
            codes[i] = values[i] == null ? 0 : TYPE_CODES.getOrDefault(values[i].getClass(), 0);
        }
        EvaluatorKey key = EvaluatorKey.of(codes);
        // The map is read directly rather than through getEvaluator, whose fallback would return
        // the universal entry for an unregistered key; running that entry could recurse without
        // end.
        Evaluator evaluator = factory.evaluators.get(key);
        if (evaluator == null) {
            throw new IllegalArgumentException("No evaluator for operand type codes " + key);
        }
        return evaluator.eval(values);
    }

    @Override
    public int typeCode() {
        return typeCode;
    }
}
