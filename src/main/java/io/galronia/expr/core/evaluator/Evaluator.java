package io.galronia.expr.core.evaluator;

import java.io.Serializable;

/**
 * Computes one operator over its operand values. Evaluators are serialized with the factories
 * that hold them, so each implementation keeps a fixed serialVersionUID.
 */
public interface Evaluator extends Serializable {
    /**
     * Returns the operator's result for the operands in values, in operand order.
     */
    Object eval(Object[] values);

    /**
     * Returns the type code of the value that eval returns.
     */
    int typeCode();
}
