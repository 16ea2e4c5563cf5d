/*
 * Builds the single shared table of not-equal evaluators, one nested class per pair of operand
 * types, each stored in the inherited evaluators map under a two-code EvaluatorKey. Every nested
 * evaluator casts the first two entries of its values array to the types it expects. Where the two
 * types differ, it converts one operand with a Casting method, then passes the pair to
 * NeEvaluators.ne and returns its Boolean. Every evaluator reports 3 from typeCode. Besides the
 * typed entries, the constructor stores a UniversalEvaluator under EvaluatorKey.UNIVERSAL, built
 * from this factory and the same 3.
 */
package io.galronia.expr.runtime.evaluator.relational;

import io.galronia.expr.core.Casting;
import io.galronia.expr.core.evaluator.Evaluator;
import io.galronia.expr.core.evaluator.EvaluatorFactory;
import io.galronia.expr.core.evaluator.EvaluatorKey;
import io.galronia.expr.core.evaluator.UniversalEvaluator;

import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

/**
 * Numeric operands are covered in all twenty-five combinations of Integer, Long, Float, Double and
 * BigDecimal. Booleans, strings, byte arrays and the three java.sql types are keyed only against
 * themselves, so a pair such as a Time with a Timestamp, or a String with an Integer, has no typed
 * entry here.
 */
public final class NeEvaluatorsFactory extends EvaluatorFactory {
    /**
     * Pins the serialization version of the factory; changing it makes forms serialized under the
     * old value unreadable.
     */
    private static final long serialVersionUID = -13456018682323798L;

    /**
     * The constructor is private, so this is the only instance, and the whole table is filled once
     * when the class is initialized.
     */
    public static final NeEvaluatorsFactory INSTANCE = new NeEvaluatorsFactory();

    /**
     * Every key below is distinct, so each operand pair maps to exactly one evaluator; supporting
     * a new pair means adding a nested class and one put here.
     */
    private NeEvaluatorsFactory() {
        // The three java.sql entries compare like with like and perform no conversion.
        evaluators.put(EvaluatorKey.of(103, 103), new NeTimestampTimestamp());
        evaluators.put(EvaluatorKey.of(102, 102), new NeTimeTime());
        evaluators.put(EvaluatorKey.of(101, 101), new NeDateDate());
        // In each numeric entry the first key code goes with the class cast applied to values[0]
        // and the second with the one applied to values[1]; for example (1, 2) holds NeIntLong,
        // which reads an Integer and then a Long.
        evaluators.put(EvaluatorKey.of(1, 1), new NeIntInt());
        evaluators.put(EvaluatorKey.of(1, 2), new NeIntLong());
        evaluators.put(EvaluatorKey.of(1, 4), new NeIntFloat());
        evaluators.put(EvaluatorKey.of(1, 5), new NeIntDouble());
        evaluators.put(EvaluatorKey.of(1, 6), new NeIntDecimal());
        evaluators.put(EvaluatorKey.of(2, 1), new NeLongInt());
        evaluators.put(EvaluatorKey.of(2, 2), new NeLongLong());
        evaluators.put(EvaluatorKey.of(2, 4), new NeLongFloat());
        evaluators.put(EvaluatorKey.of(2, 5), new NeLongDouble());
        evaluators.put(EvaluatorKey.of(2, 6), new NeLongDecimal());
        // Booleans are registered only against booleans, so no Casting step is ever involved for
        // them.
        evaluators.put(EvaluatorKey.of(3, 3), new NeBoolBool());
        evaluators.put(EvaluatorKey.of(4, 1), new NeFloatInt());
        evaluators.put(EvaluatorKey.of(4, 2), new NeFloatLong());
        evaluators.put(EvaluatorKey.of(4, 4), new NeFloatFloat());
        evaluators.put(EvaluatorKey.of(4, 5), new NeFloatDouble());
        evaluators.put(EvaluatorKey.of(4, 6), new NeFloatDecimal());
        evaluators.put(EvaluatorKey.of(5, 1), new NeDoubleInt());
        evaluators.put(EvaluatorKey.of(5, 2), new NeDoubleLong());
        evaluators.put(EvaluatorKey.of(5, 4), new NeDoubleFloat());
        evaluators.put(EvaluatorKey.of(5, 5), new NeDoubleDouble());
        evaluators.put(EvaluatorKey.of(5, 6), new NeDoubleDecimal());
        evaluators.put(EvaluatorKey.of(6, 1), new NeDecimalInt());
        evaluators.put(EvaluatorKey.of(6, 2), new NeDecimalLong());
        evaluators.put(EvaluatorKey.of(6, 4), new NeDecimalFloat());
        evaluators.put(EvaluatorKey.of(6, 5), new NeDecimalDouble());
        evaluators.put(EvaluatorKey.of(6, 6), new NeDecimalDecimal());
        // Strings and byte arrays likewise get only same-type entries.
        evaluators.put(EvaluatorKey.of(7, 7), new NeStringString());
        evaluators.put(EvaluatorKey.of(8, 8), new NeBinaryBinary());
        // Registered after all typed entries and constructed with this factory and 3, the same
        // value every nested evaluator returns from typeCode.
        evaluators.put(EvaluatorKey.UNIVERSAL, new UniversalEvaluator(this, 3));
    }

    /**
     * Each nested class keeps its own serialVersionUID, so these evaluators can be serialized
     * independently of the factory.
     */
    public static final class NeTimestampTimestamp implements Evaluator {
        private static final long serialVersionUID = -2396667167171686179L;

        @Override
        public Boolean eval(Object[] values) {
            // The casts throw ClassCastException when an entry has another type. A null entry
            // passes the cast and reaches ne unchanged, and an array shorter than two throws
            // ArrayIndexOutOfBoundsException.
            return NeEvaluators.ne((Timestamp) values[0], (Timestamp) values[1]);
        }

        @Override
        public int typeCode() {
            // The result type code is the same for every entry in this factory, independent of the
            // operand types.
            return 3;
        }
    }

    public static final class NeTimeTime implements Evaluator {
        private static final long serialVersionUID = 6654743093460506124L;

        @Override
        public Boolean eval(Object[] values) {
            return NeEvaluators.ne((Time) values[0], (Time) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDateDate implements Evaluator {
        private static final long serialVersionUID = -2392519865933141026L;

        @Override
        public Boolean eval(Object[] values) {
            return NeEvaluators.ne((Date) values[0], (Date) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeIntInt implements Evaluator {
        private static final long serialVersionUID = 3551302634089207402L;

        @Override
        public Boolean eval(Object[] values) {
            // Same-type pair, so both values go to ne without conversion.
            return NeEvaluators.ne((Integer) values[0], (Integer) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeIntLong implements Evaluator {
        private static final long serialVersionUID = 8327249384340294954L;

        @Override
        public Boolean eval(Object[] values) {
            // Only the left Integer is converted, so ne receives two Long values; for 5 and 5L it
            // gets intToLong(5) and 5L.
            return NeEvaluators.ne(Casting.intToLong((Integer) values[0]), (Long) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeIntFloat implements Evaluator {
        private static final long serialVersionUID = 7027541395276748930L;

        @Override
        public Boolean eval(Object[] values) {
            // Both sides become Float before comparing, so the result depends on how intToFloat
            // represents the Integer.
            return NeEvaluators.ne(Casting.intToFloat((Integer) values[0]), (Float) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeIntDouble implements Evaluator {
        private static final long serialVersionUID = -162009577503506772L;

        @Override
        public Boolean eval(Object[] values) {
            // The Integer is converted to Double so ne compares two Double values.
            return NeEvaluators.ne(Casting.intToDouble((Integer) values[0]), (Double) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeIntDecimal implements Evaluator {
        private static final long serialVersionUID = -4104849612153708512L;

        @Override
        public Boolean eval(Object[] values) {
            // The Integer becomes a BigDecimal so that ne receives two BigDecimal values.
            return NeEvaluators.ne(Casting.intToDecimal((Integer) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeLongInt implements Evaluator {
        private static final long serialVersionUID = -7350461488803555893L;

        @Override
        public Boolean eval(Object[] values) {
            // This mirrors NeIntLong with the conversion on the right, keeping values[0] as the
            // first argument to ne.
            return NeEvaluators.ne((Long) values[0], Casting.intToLong((Integer) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeLongLong implements Evaluator {
        private static final long serialVersionUID = -9002026520377750920L;

        @Override
        public Boolean eval(Object[] values) {
            return NeEvaluators.ne((Long) values[0], (Long) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeLongFloat implements Evaluator {
        private static final long serialVersionUID = 3000736749465596653L;

        @Override
        public Boolean eval(Object[] values) {
            // The Long operand is converted to Float, not the Float to Long, following the order
            // Integer, Long, Float, Double, BigDecimal in which the earlier type is always the one
            // converted.
            return NeEvaluators.ne(Casting.longToFloat((Long) values[0]), (Float) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeLongDouble implements Evaluator {
        private static final long serialVersionUID = 7825078921758806337L;

        @Override
        public Boolean eval(Object[] values) {
            // The Long is converted to Double before ne runs.
            return NeEvaluators.ne(Casting.longToDouble((Long) values[0]), (Double) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeLongDecimal implements Evaluator {
        private static final long serialVersionUID = -7465519255824556175L;

        @Override
        public Boolean eval(Object[] values) {
            // The Long becomes a BigDecimal, matching the right operand.
            return NeEvaluators.ne(Casting.longToDecimal((Long) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeBoolBool implements Evaluator {
        private static final long serialVersionUID = -1112189017480271381L;

        @Override
        public Boolean eval(Object[] values) {
            // A plain same-type comparison of the two Boolean entries.
            return NeEvaluators.ne((Boolean) values[0], (Boolean) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeFloatInt implements Evaluator {
        private static final long serialVersionUID = -5277926548414521922L;

        @Override
        public Boolean eval(Object[] values) {
            // The right Integer becomes a Float; the left Float is passed as is.
            return NeEvaluators.ne((Float) values[0], Casting.intToFloat((Integer) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeFloatLong implements Evaluator {
        private static final long serialVersionUID = 2064732422084851900L;

        @Override
        public Boolean eval(Object[] values) {
            // The right Long is converted to Float, the reverse position of NeLongFloat.
            return NeEvaluators.ne((Float) values[0], Casting.longToFloat((Long) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeFloatFloat implements Evaluator {
        private static final long serialVersionUID = 2770200981879052168L;

        @Override
        public Boolean eval(Object[] values) {
            // Both entries are already Float, so no Casting call is needed.
            return NeEvaluators.ne((Float) values[0], (Float) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeFloatDouble implements Evaluator {
        private static final long serialVersionUID = -2373388513064529432L;

        @Override
        public Boolean eval(Object[] values) {
            // The Float is converted to Double, so the comparison happens at Double width.
            return NeEvaluators.ne(Casting.floatToDouble((Float) values[0]), (Double) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeFloatDecimal implements Evaluator {
        private static final long serialVersionUID = -8941396814154257236L;

        @Override
        public Boolean eval(Object[] values) {
            // The Float becomes a BigDecimal, so the result depends on the value floatToDecimal
            // produces for it.
            return NeEvaluators.ne(Casting.floatToDecimal((Float) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDoubleInt implements Evaluator {
        private static final long serialVersionUID = -836723225623402845L;

        @Override
        public Boolean eval(Object[] values) {
            // The right Integer is converted to Double to match the left operand.
            return NeEvaluators.ne((Double) values[0], Casting.intToDouble((Integer) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDoubleLong implements Evaluator {
        private static final long serialVersionUID = -8807644235469932811L;

        @Override
        public Boolean eval(Object[] values) {
            // The right Long is converted to Double before ne runs.
            return NeEvaluators.ne((Double) values[0], Casting.longToDouble((Long) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDoubleFloat implements Evaluator {
        private static final long serialVersionUID = 4998741799611401601L;

        @Override
        public Boolean eval(Object[] values) {
            // The right Float becomes a Double, mirroring NeFloatDouble.
            return NeEvaluators.ne((Double) values[0], Casting.floatToDouble((Float) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDoubleDouble implements Evaluator {
        private static final long serialVersionUID = -3893902448962760757L;

        @Override
        public Boolean eval(Object[] values) {
            // Two Double entries compared without conversion.
            return NeEvaluators.ne((Double) values[0], (Double) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDoubleDecimal implements Evaluator {
        private static final long serialVersionUID = -6157805884086731371L;

        @Override
        public Boolean eval(Object[] values) {
            // The Double is converted with doubleToDecimal so both sides are BigDecimal.
            return NeEvaluators.ne(Casting.doubleToDecimal((Double) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDecimalInt implements Evaluator {
        private static final long serialVersionUID = -2951948472095754962L;

        @Override
        public Boolean eval(Object[] values) {
            // The right Integer becomes a BigDecimal; the left one is passed through.
            return NeEvaluators.ne((BigDecimal) values[0], Casting.intToDecimal((Integer) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDecimalLong implements Evaluator {
        private static final long serialVersionUID = -3070640869722963724L;

        @Override
        public Boolean eval(Object[] values) {
            // The right Long is converted to BigDecimal, mirroring NeLongDecimal.
            return NeEvaluators.ne((BigDecimal) values[0], Casting.longToDecimal((Long) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDecimalFloat implements Evaluator {
        private static final long serialVersionUID = -3700532787327888244L;

        @Override
        public Boolean eval(Object[] values) {
            // The right Float becomes a BigDecimal through floatToDecimal, the same conversion
            // NeFloatDecimal uses on the left.
            return NeEvaluators.ne((BigDecimal) values[0], Casting.floatToDecimal((Float) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDecimalDouble implements Evaluator {
        private static final long serialVersionUID = -5254833000884508480L;

        @Override
        public Boolean eval(Object[] values) {
            // The right Double is converted through doubleToDecimal before comparing.
            return NeEvaluators.ne((BigDecimal) values[0], Casting.doubleToDecimal((Double) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeDecimalDecimal implements Evaluator {
        private static final long serialVersionUID = -6568022186048457048L;

        @Override
        public Boolean eval(Object[] values) {
            // Both BigDecimal values go straight to ne, so whether differing scales count as
            // unequal is decided there.
            return NeEvaluators.ne((BigDecimal) values[0], (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeStringString implements Evaluator {
        private static final long serialVersionUID = -7964467946247463931L;

        @Override
        public Boolean eval(Object[] values) {
            // Same-type String comparison; ne alone decides how the two strings are compared.
            return NeEvaluators.ne((String) values[0], (String) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class NeBinaryBinary implements Evaluator {
        private static final long serialVersionUID = 6029491225892799204L;

        @Override
        public Boolean eval(Object[] values) {
            // Both entries are cast to byte arrays and handed to ne, which decides whether
            // contents or references are compared.
            return NeEvaluators.ne((byte[]) values[0], (byte[]) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }
}
