/*
 * Builds the table of less-than evaluators. A single factory fills its inherited evaluators
 * registry with one small class per pair of operand codes, plus one UniversalEvaluator entry. Each
 * registered class reads two operands from args and converts the narrower side through Casting, so
 * both sides share one type. It then hands the pair to the matching LtEvaluators.lt overload and
 * reports code 3 from typeCode. The registry is filled once, in the private constructor, before
 * INSTANCE can be read.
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
 * A final class with a private constructor, so INSTANCE is the only table this code creates.
 */
public final class LtEvaluatorsFactory extends EvaluatorFactory {
    private static final long serialVersionUID = -7753051271886985968L;

    /**
     * Built during class initialization, so the constructor runs once and any thread that reads
     * INSTANCE sees the filled registry.
     */
    public static final LtEvaluatorsFactory INSTANCE = new LtEvaluatorsFactory();

    /**
     * Each key gives one code for args[0] and one for args[1], matching the casts in the class it
     * maps to: (1, 6) goes to LtIntDecimal, which unboxes args[0] as int and casts args[1] to
     * BigDecimal. The codes 1, 2, 4, 5 and 6 appear in all 25 ordered pairs. The codes 101, 102,
     * 103 and 7 are paired only with themselves. No key is registered twice.
     */
    private LtEvaluatorsFactory() {
        evaluators.put(EvaluatorKey.of(103, 103), new LtTimestampTimestamp());
        evaluators.put(EvaluatorKey.of(1, 6), new LtIntDecimal());
        evaluators.put(EvaluatorKey.of(6, 5), new LtDecimalDouble());
        evaluators.put(EvaluatorKey.of(2, 2), new LtLongLong());
        evaluators.put(EvaluatorKey.of(1, 2), new LtIntLong());
        evaluators.put(EvaluatorKey.of(4, 2), new LtFloatLong());
        evaluators.put(EvaluatorKey.of(2, 4), new LtLongFloat());
        evaluators.put(EvaluatorKey.of(4, 4), new LtFloatFloat());
        evaluators.put(EvaluatorKey.of(102, 102), new LtTimeTime());
        evaluators.put(EvaluatorKey.of(6, 6), new LtDecimalDecimal());
        evaluators.put(EvaluatorKey.of(5, 1), new LtDoubleInt());
        evaluators.put(EvaluatorKey.of(4, 5), new LtFloatDouble());
        evaluators.put(EvaluatorKey.of(6, 2), new LtDecimalLong());
        evaluators.put(EvaluatorKey.of(1, 4), new LtIntFloat());
        evaluators.put(EvaluatorKey.of(5, 5), new LtDoubleDouble());
        evaluators.put(EvaluatorKey.of(2, 1), new LtLongInt());
        evaluators.put(EvaluatorKey.of(5, 4), new LtDoubleFloat());
        evaluators.put(EvaluatorKey.of(5, 6), new LtDoubleDecimal());
        evaluators.put(EvaluatorKey.of(101, 101), new LtDateDate());
        evaluators.put(EvaluatorKey.of(6, 1), new LtDecimalInt());
        evaluators.put(EvaluatorKey.of(5, 2), new LtDoubleLong());
        evaluators.put(EvaluatorKey.of(2, 5), new LtLongDouble());
        evaluators.put(EvaluatorKey.of(1, 5), new LtIntDouble());
        evaluators.put(EvaluatorKey.of(1, 1), new LtIntInt());
        evaluators.put(EvaluatorKey.of(2, 6), new LtLongDecimal());
        evaluators.put(EvaluatorKey.of(4, 6), new LtFloatDecimal());
        evaluators.put(EvaluatorKey.of(4, 1), new LtFloatInt());
        evaluators.put(EvaluatorKey.of(6, 4), new LtDecimalFloat());
        evaluators.put(EvaluatorKey.of(7, 7), new LtStringString());
        // Added last, after every typed entry is in place. It is given this factory and the same
        // code 3 that each typed evaluator here returns from typeCode.
        evaluators.put(EvaluatorKey.UNIVERSAL, new UniversalEvaluator(this, 3));
    }

    /**
     * Both slots must hold java.sql.Timestamp. A null element passes the reference cast unchanged
     * and reaches LtEvaluators.lt as null.
     */
    public static final class LtTimestampTimestamp implements Evaluator {
        private static final long serialVersionUID = 672289593444948357L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((Timestamp) args[0], (Timestamp) args[1]);
        }

        /**
         * Every evaluator in this factory returns 3 here, the same value given to the
         * UniversalEvaluator, so the code does not depend on which entry was picked.
         */
        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The int side is raised through Casting.intToDecimal so both operands reach lt as BigDecimal.
     * For args {7, new BigDecimal("7.5")} the call becomes lt(intToDecimal(7), 7.5).
     */
    public static final class LtIntDecimal implements Evaluator {
        private static final long serialVersionUID = -7964809641351664954L;

        @Override
        public Boolean eval(Object[] args) {
            // (int) args[0] casts to Integer and then unboxes. A Long in that slot throws
            // ClassCastException, and a null throws NullPointerException before lt is reached.
            return LtEvaluators.lt(Casting.intToDecimal(
                (int) args[0]), (BigDecimal) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The double on the right is converted to BigDecimal, rather than the decimal to double, so
     * both sides reach lt as BigDecimal.
     */
    public static final class LtDecimalDouble implements Evaluator {
        private static final long serialVersionUID = 6153248162928527653L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((BigDecimal) args[0], Casting.doubleToDecimal(
                (double) args[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * Same-type pair with no Casting step: both slots are unboxed from Long and passed straight to
     * lt.
     */
    public static final class LtLongLong implements Evaluator {
        private static final long serialVersionUID = 1520492812117132025L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((long) args[0], (long) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The int on the left is widened with Casting.intToLong. LtLongInt does the same for an int on
     * the right, so operand order is kept and only the type changes.
     */
    public static final class LtIntLong implements Evaluator {
        private static final long serialVersionUID = -5146959727583805445L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt(Casting.intToLong(
                (int) args[0]), (long) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * When a long meets a float, the long is converted with Casting.longToFloat while the float
     * passes unchanged, so the float's fractional part reaches lt. LtLongFloat applies the same
     * rule with the sides swapped.
     */
    public static final class LtFloatLong implements Evaluator {
        private static final long serialVersionUID = -9150223764479269696L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((float) args[0], Casting.longToFloat(
                (long) args[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class LtLongFloat implements Evaluator {
        private static final long serialVersionUID = 8374867549530831281L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt(Casting.longToFloat(
                (long) args[0]), (float) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * Both slots must hold Float objects. A Double in either slot fails the (float) cast with
     * ClassCastException instead of being narrowed.
     */
    public static final class LtFloatFloat implements Evaluator {
        private static final long serialVersionUID = -6227610202868553217L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((float) args[0], (float) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * Both slots must hold java.sql.Time. The objects are passed through without conversion, so
     * how their values are ordered is decided by LtEvaluators.lt.
     */
    public static final class LtTimeTime implements Evaluator {
        private static final long serialVersionUID = 2279213317393079640L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((Time) args[0], (Time) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * No conversion: the two BigDecimal values go to lt as given, including a null element, since
     * a reference cast of null does not throw.
     */
    public static final class LtDecimalDecimal implements Evaluator {
        private static final long serialVersionUID = -6639558132324326999L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((BigDecimal) args[0], (BigDecimal) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The int on the right becomes a double through Casting.intToDouble. For args {2.5, 3}, lt
     * receives 2.5 and intToDouble(3).
     */
    public static final class LtDoubleInt implements Evaluator {
        private static final long serialVersionUID = 4756815015106375054L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((double) args[0], Casting.intToDouble(
                (int) args[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * A float and a double meet at double. The float on the left goes through
     * Casting.floatToDouble, and LtDoubleFloat converts a right-hand float the same way.
     */
    public static final class LtFloatDouble implements Evaluator {
        private static final long serialVersionUID = 6214656007377695993L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt(Casting.floatToDouble(
                (float) args[0]), (double) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The long is converted with Casting.longToDecimal so the comparison stays in BigDecimal.
     * LtLongDecimal does the same with the long on the left.
     */
    public static final class LtDecimalLong implements Evaluator {
        private static final long serialVersionUID = 923729737452983641L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((BigDecimal) args[0], Casting.longToDecimal(
                (long) args[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * An int with a float resolves to float through Casting.intToFloat. LtFloatInt does the same
     * for an int on the right.
     */
    public static final class LtIntFloat implements Evaluator {
        private static final long serialVersionUID = 2415802557400011987L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt(Casting.intToFloat(
                (int) args[0]), (float) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * Both slots are unboxed from Double, with no Casting step.
     */
    public static final class LtDoubleDouble implements Evaluator {
        private static final long serialVersionUID = 4521787358235745341L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((double) args[0], (double) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * Only args[1] is converted. args[0] must be a Long, so an Integer on the left fails the cast
     * even when its value would fit.
     */
    public static final class LtLongInt implements Evaluator {
        private static final long serialVersionUID = -8221766218368160498L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((long) args[0], Casting.intToLong(
                (int) args[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class LtDoubleFloat implements Evaluator {
        private static final long serialVersionUID = -4292527986761844855L;

        @Override
        public Boolean eval(Object[] args) {
            // For args {1.0, 1.5f}, the float is turned into a double by floatToDouble, and lt
            // compares 1.0 with that double.
            return LtEvaluators.lt((double) args[0], Casting.floatToDouble(
                (float) args[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The double on the left goes through Casting.doubleToDecimal so both operands reach lt as
     * BigDecimal. LtDecimalDouble does the same with the sides swapped.
     */
    public static final class LtDoubleDecimal implements Evaluator {
        private static final long serialVersionUID = -3507550752939804734L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt(Casting.doubleToDecimal(
                (double) args[0]), (BigDecimal) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The casts name java.sql.Date, so each slot needs that class or a subclass. A
     * java.sql.Timestamp is not one and throws ClassCastException here.
     */
    public static final class LtDateDate implements Evaluator {
        private static final long serialVersionUID = 1000221698924968592L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((Date) args[0], (Date) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The int on the right is converted with Casting.intToDecimal. LtIntDecimal handles an int on
     * the left.
     */
    public static final class LtDecimalInt implements Evaluator {
        private static final long serialVersionUID = -7569319602880840100L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((BigDecimal) args[0], Casting.intToDecimal(
                (int) args[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * A long meets a double at double, through Casting.longToDouble on the right side.
     * LtLongDouble converts the left side instead.
     */
    public static final class LtDoubleLong implements Evaluator {
        private static final long serialVersionUID = -3829319649011794373L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((double) args[0], Casting.longToDouble(
                (long) args[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class LtLongDouble implements Evaluator {
        private static final long serialVersionUID = 1341949534184845134L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt(Casting.longToDouble(
                (long) args[0]), (double) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * For args {4, 4.0}, the int 4 goes through Casting.intToDouble, and lt then receives two
     * doubles.
     */
    public static final class LtIntDouble implements Evaluator {
        private static final long serialVersionUID = -4524056617278615539L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt(Casting.intToDouble(
                (int) args[0]), (double) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * Both slots must be Integer. This is the only entry whose operands reach lt as int.
     */
    public static final class LtIntInt implements Evaluator {
        private static final long serialVersionUID = 1308089214701432651L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((int) args[0], (int) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The long on the left goes through Casting.longToDecimal, while args[1] must already be a
     * BigDecimal.
     */
    public static final class LtLongDecimal implements Evaluator {
        private static final long serialVersionUID = -6536477086682714259L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt(Casting.longToDecimal(
                (long) args[0]), (BigDecimal) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The float on the left goes through Casting.floatToDecimal. LtDecimalFloat converts a
     * right-hand float the same way.
     */
    public static final class LtFloatDecimal implements Evaluator {
        private static final long serialVersionUID = -6828630616658347321L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt(Casting.floatToDecimal(
                (float) args[0]), (BigDecimal) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The int on the right becomes a float through Casting.intToFloat, and args[0] must be a
     * Float.
     */
    public static final class LtFloatInt implements Evaluator {
        private static final long serialVersionUID = -8175833949770133521L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((float) args[0], Casting.intToFloat(
                (int) args[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * The float on the right is converted with Casting.floatToDecimal, so the comparison runs on
     * two BigDecimal values.
     */
    public static final class LtDecimalFloat implements Evaluator {
        private static final long serialVersionUID = 2995031778334861922L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((BigDecimal) args[0], Casting.floatToDecimal(
                (float) args[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /**
     * Both slots must hold String, and no key in this table pairs code 7 with any other code. The
     * two strings go to lt unchanged.
     */
    public static final class LtStringString implements Evaluator {
        private static final long serialVersionUID = 4642418446073890146L;

        @Override
        public Boolean eval(Object[] args) {
            return LtEvaluators.lt((String) args[0], (String) args[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }
}
