/*
 * Registers less-or-equal evaluators into the inherited evaluators table, one instance per ordered
 * pair of operand codes, plus a UniversalEvaluator under EvaluatorKey.UNIVERSAL that is given this
 * factory. Each nested evaluator reads its left operand from values[0] and its right from
 * values[1], casts or unboxes both to the Java types its pair expects, and passes the operand of
 * the other type through a Casting method when the two types differ. It then returns the Boolean
 * from an overload of LeEvaluators.le unchanged. No evaluator swaps operands. Every evaluator
 * reports typeCode 3, the same value given to the UniversalEvaluator, and the private constructor
 * fills the table once for INSTANCE.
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
 * Final, with a private constructor, so INSTANCE is the only factory of this class and no subclass
 * constructor can add entries to its table.
 */
public final class LeEvaluatorsFactory extends EvaluatorFactory {
    /**
     * Fixed identifier for Java serialization; each nested evaluator declares its own, and
     * changing any of them stops previously written instances from being read back.
     */
    private static final long serialVersionUID = -4091539076740254718L;

    /**
     * Built eagerly during class initialization, so the table is complete before any caller can
     * read INSTANCE.
     */
    public static final LeEvaluatorsFactory INSTANCE = new LeEvaluatorsFactory();

    /**
     * Each key pairs the left operand's code with the right operand's, so (1, 6) and (6, 1) are
     * separate entries that map to LeIntDecimal and LeDecimalInt respectively.
     */
    private LeEvaluatorsFactory() {
        // The 29 specific entries cover all 25 ordered pairs among the int, long, float, double
        // and decimal evaluators, plus same-type pairs for date, time, timestamp and string. They
        // are listed in no particular order.
        evaluators.put(EvaluatorKey.of(103, 103), new LeTimestampTimestamp());
        evaluators.put(EvaluatorKey.of(1, 6), new LeIntDecimal());
        evaluators.put(EvaluatorKey.of(6, 5), new LeDecimalDouble());
        evaluators.put(EvaluatorKey.of(2, 2), new LeLongLong());
        evaluators.put(EvaluatorKey.of(1, 2), new LeIntLong());
        evaluators.put(EvaluatorKey.of(4, 2), new LeFloatLong());
        evaluators.put(EvaluatorKey.of(2, 4), new LeLongFloat());
        evaluators.put(EvaluatorKey.of(4, 4), new LeFloatFloat());
        evaluators.put(EvaluatorKey.of(102, 102), new LeTimeTime());
        evaluators.put(EvaluatorKey.of(6, 6), new LeDecimalDecimal());
        evaluators.put(EvaluatorKey.of(5, 1), new LeDoubleInt());
        evaluators.put(EvaluatorKey.of(4, 5), new LeFloatDouble());
        evaluators.put(EvaluatorKey.of(6, 2), new LeDecimalLong());
        evaluators.put(EvaluatorKey.of(1, 4), new LeIntFloat());
        evaluators.put(EvaluatorKey.of(5, 5), new LeDoubleDouble());
        evaluators.put(EvaluatorKey.of(2, 1), new LeLongInt());
        evaluators.put(EvaluatorKey.of(5, 4), new LeDoubleFloat());
        evaluators.put(EvaluatorKey.of(5, 6), new LeDoubleDecimal());
        evaluators.put(EvaluatorKey.of(101, 101), new LeDateDate());
        evaluators.put(EvaluatorKey.of(6, 1), new LeDecimalInt());
        evaluators.put(EvaluatorKey.of(5, 2), new LeDoubleLong());
        evaluators.put(EvaluatorKey.of(2, 5), new LeLongDouble());
        evaluators.put(EvaluatorKey.of(1, 5), new LeIntDouble());
        evaluators.put(EvaluatorKey.of(1, 1), new LeIntInt());
        evaluators.put(EvaluatorKey.of(2, 6), new LeLongDecimal());
        evaluators.put(EvaluatorKey.of(4, 6), new LeFloatDecimal());
        evaluators.put(EvaluatorKey.of(4, 1), new LeFloatInt());
        evaluators.put(EvaluatorKey.of(6, 4), new LeDecimalFloat());
        evaluators.put(EvaluatorKey.of(7, 7), new LeStringString());
        // Added last, after all 29 specific entries are in place. It receives this factory before
        // the constructor returns, together with the typeCode 3 that every specific evaluator
        // reports.
        evaluators.put(EvaluatorKey.UNIVERSAL, new UniversalEvaluator(this, 3));
    }

    /* ---------- int <?> int ---------- */

    @SuppressWarnings("unused")
    public static final class LeIntInt implements Evaluator {
        private static final long serialVersionUID = 2247761003484493188L;

        /**
         * Every eval here reads exactly two slots. An array shorter than two throws
         * ArrayIndexOutOfBoundsException, and any extra slots are ignored.
         */
        @Override
        public Boolean eval(Object[] values) {
            // Casting an Object to int unboxes only an Integer. A Long at either index throws
            // ClassCastException and a null throws NullPointerException, which is why each pairing
            // of boxed types has its own class.
            return LeEvaluators.le((int) values[0], (int) values[1]);
        }

        @Override
        public int typeCode() {
            // Every evaluator here and the UniversalEvaluator use this same code 3, so callers see
            // one result code for the whole family.
            return 3;
        }
    }

    /* ---------- long <?> long ---------- */

    @SuppressWarnings("unused")
    public static final class LeLongLong implements Evaluator {
        private static final long serialVersionUID = 7126995040229770463L;

        @Override
        public Boolean eval(Object[] values) {
            // Both operands must be boxed Long. An Integer 5 at either index fails the cast rather
            // than widening, because that pairing belongs to LeIntLong or LeLongInt.
            return LeEvaluators.le((long) values[0], (long) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- int <?> long ---------- */

    @SuppressWarnings("unused")
    public static final class LeIntLong implements Evaluator {
        private static final long serialVersionUID = -3758072050576990948L;

        @Override
        public Boolean eval(Object[] values) {
            // Only the int side is converted, through Casting.intToLong. For example, values
            // {Integer 7, Long 7L} reach le with the converted 7 still on the left.
            return LeEvaluators.le(Casting.intToLong((int) values[0]), (long) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- long <?> int ---------- */

    @SuppressWarnings("unused")
    public static final class LeLongInt implements Evaluator {
        private static final long serialVersionUID = -6213165834318137807L;

        @Override
        public Boolean eval(Object[] values) {
            // Mirror of LeIntLong, with the conversion moved to index 1 and the long kept on the
            // left. Swapping the operands instead would turn a less-or-equal test into
            // greater-or-equal.
            return LeEvaluators.le((long) values[0], Casting.intToLong((int) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- int <?> float ---------- */

    @SuppressWarnings("unused")
    public static final class LeIntFloat implements Evaluator {
        private static final long serialVersionUID = 3996327134757688260L;

        @Override
        public Boolean eval(Object[] values) {
            // A float cannot hold 16777217, so if Casting.intToFloat returns a float, that int
            // reaches le as some neighbouring float value.
            return LeEvaluators.le(Casting.intToFloat((int) values[0]), (float) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- float <?> int ---------- */

    @SuppressWarnings("unused")
    public static final class LeFloatInt implements Evaluator {
        private static final long serialVersionUID = 2512961410552686533L;

        @Override
        public Boolean eval(Object[] values) {
            // Mirror of LeIntFloat. The float stays at index 0 and only the int at index 1 is
            // converted.
            return LeEvaluators.le((float) values[0], Casting.intToFloat((int) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- long <?> float ---------- */

    @SuppressWarnings("unused")
    public static final class LeLongFloat implements Evaluator {
        private static final long serialVersionUID = -6316894695324463093L;

        @Override
        public Boolean eval(Object[] values) {
            // A float keeps 24 bits of precision, so if Casting.longToFloat returns a float, many
            // distinct longs above 16777216 arrive as the same value.
            return LeEvaluators.le(Casting.longToFloat((long) values[0]), (float) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- float <?> long ---------- */

    @SuppressWarnings("unused")
    public static final class LeFloatLong implements Evaluator {
        private static final long serialVersionUID = -1292378160808449511L;

        @Override
        public Boolean eval(Object[] values) {
            // Mirror of LeLongFloat, converting the long at index 1 while the float stays on the
            // left.
            return LeEvaluators.le((float) values[0], Casting.longToFloat((long) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- float <?> float ---------- */

    @SuppressWarnings("unused")
    public static final class LeFloatFloat implements Evaluator {
        private static final long serialVersionUID = 6091022407551618850L;

        @Override
        public Boolean eval(Object[] values) {
            // Both operands are unboxed as float, so a Double at either index fails the cast. How
            // NaN compares is left to LeEvaluators.le.
            return LeEvaluators.le((float) values[0], (float) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- double <?> double ---------- */

    @SuppressWarnings("unused")
    public static final class LeDoubleDouble implements Evaluator {
        private static final long serialVersionUID = -5705985385200155143L;

        @Override
        public Boolean eval(Object[] values) {
            // Needs two boxed Double values. A Float 1.5f at either index throws
            // ClassCastException, because that pairing is handled by LeFloatDouble or
            // LeDoubleFloat.
            return LeEvaluators.le((double) values[0], (double) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- int <?> double ---------- */

    @SuppressWarnings("unused")
    public static final class LeIntDouble implements Evaluator {
        private static final long serialVersionUID = 6345534909991078590L;

        @Override
        public Boolean eval(Object[] values) {
            // Every int has an exact double, so if Casting.intToDouble returns a double, no int
            // changes value here. For example, 2147483647 stays 2147483647.0.
            return LeEvaluators.le(Casting.intToDouble((int) values[0]),
                    (double) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- double <?> int ---------- */

    @SuppressWarnings("unused")
    public static final class LeDoubleInt implements Evaluator {
        private static final long serialVersionUID = -8678284067683905661L;

        @Override
        public Boolean eval(Object[] values) {
            // Mirror of LeIntDouble. The double stays at index 0 and the int at index 1 is
            // converted.
            return LeEvaluators.le((double) values[0],
                    Casting.intToDouble((int) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- long <?> double ---------- */

    @SuppressWarnings("unused")
    public static final class LeLongDouble implements Evaluator {
        private static final long serialVersionUID = 7096497445440831537L;

        @Override
        public Boolean eval(Object[] values) {
            // A double holds every integer only up to 9007199254740992. If Casting.longToDouble
            // returns a double, 9007199254740993L cannot arrive unchanged.
            return LeEvaluators.le(Casting.longToDouble((long) values[0]), (double) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- double <?> long ---------- */

    @SuppressWarnings("unused")
    public static final class LeDoubleLong implements Evaluator {
        private static final long serialVersionUID = 3398801820912026217L;

        @Override
        public Boolean eval(Object[] values) {
            // Mirror of LeLongDouble, converting the long at index 1 while the double stays on the
            // left.
            return LeEvaluators.le((double) values[0], Casting.longToDouble((long) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- float <?> double ---------- */

    @SuppressWarnings("unused")
    public static final class LeFloatDouble implements Evaluator {
        private static final long serialVersionUID = -6849219647793756559L;

        @Override
        public Boolean eval(Object[] values) {
            // If Casting.floatToDouble is plain widening, 0.1f arrives as
            // 0.100000001490116119384765625. That is greater than the double 0.1, so the two are
            // not equal here.
            return LeEvaluators.le(Casting.floatToDouble((float) values[0]),
                    (double) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- double <?> float ---------- */

    @SuppressWarnings("unused")
    public static final class LeDoubleFloat implements Evaluator {
        private static final long serialVersionUID = 7972496076674236830L;

        @Override
        public Boolean eval(Object[] values) {
            // Mirror of LeFloatDouble. Only the float at index 1 is converted, and the double at
            // index 0 is compared as is.
            return LeEvaluators.le((double) values[0],
                    Casting.floatToDouble((float) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- int <?> decimal ---------- */

    @SuppressWarnings("unused")
    public static final class LeIntDecimal implements Evaluator {
        private static final long serialVersionUID = 4171342449189318687L;

        @Override
        public Boolean eval(Object[] values) {
            // The BigDecimal side is cast, not unboxed, so a null right operand passes the cast
            // and reaches LeEvaluators.le as null. A null left operand fails earlier, when it is
            // unboxed to int.
            return LeEvaluators.le(Casting.intToDecimal((int) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- decimal <?> int ---------- */

    @SuppressWarnings("unused")
    public static final class LeDecimalInt implements Evaluator {
        private static final long serialVersionUID = 2009278572046288981L;

        @Override
        public Boolean eval(Object[] values) {
            // Here a null BigDecimal at index 0 passes its cast, but a null at index 1 throws
            // NullPointerException when it is unboxed to int.
            return LeEvaluators.le((BigDecimal) values[0], Casting.intToDecimal((int) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- long <?> decimal ---------- */

    @SuppressWarnings("unused")
    public static final class LeLongDecimal implements Evaluator {
        private static final long serialVersionUID = -7692548259238780790L;

        @Override
        public Boolean eval(Object[] values) {
            // Same shape as LeIntDecimal, with the long at index 0 converted by
            // Casting.longToDecimal. A boxed Integer at index 0 fails the cast.
            return LeEvaluators.le(Casting.longToDecimal((long) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- decimal <?> long ---------- */

    @SuppressWarnings("unused")
    public static final class LeDecimalLong implements Evaluator {
        private static final long serialVersionUID = -806774450905636681L;

        @Override
        public Boolean eval(Object[] values) {
            // Mirror of LeLongDecimal. The BigDecimal stays on the left and the long at index 1 is
            // converted.
            return LeEvaluators.le((BigDecimal) values[0], Casting.longToDecimal((long) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- float <?> decimal ---------- */

    @SuppressWarnings("unused")
    public static final class LeFloatDecimal implements Evaluator {
        private static final long serialVersionUID = 8085514683905644755L;

        @Override
        public Boolean eval(Object[] values) {
            // BigDecimal has no form for NaN or infinity, so what happens to such a float is
            // decided inside Casting.floatToDecimal before le is reached.
            return LeEvaluators.le(Casting.floatToDecimal((float) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- decimal <?> float ---------- */

    @SuppressWarnings("unused")
    public static final class LeDecimalFloat implements Evaluator {
        private static final long serialVersionUID = -8729565114833890517L;

        @Override
        public Boolean eval(Object[] values) {
            // Mirror of LeFloatDecimal, converting the float at index 1. The same NaN and infinity
            // concern applies to that side.
            return LeEvaluators.le((BigDecimal) values[0], Casting.floatToDecimal((float) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- double <?> decimal ---------- */

    @SuppressWarnings("unused")
    public static final class LeDoubleDecimal implements Evaluator {
        private static final long serialVersionUID = 8307916875524632772L;

        @Override
        public Boolean eval(Object[] values) {
            // As with floats, a NaN or infinite double has no BigDecimal form, so
            // Casting.doubleToDecimal determines what happens to it.
            return LeEvaluators.le(Casting.doubleToDecimal((double) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- decimal <?> double ---------- */

    @SuppressWarnings("unused")
    public static final class LeDecimalDouble implements Evaluator {
        private static final long serialVersionUID = -3824292392910577508L;

        @Override
        public Boolean eval(Object[] values) {
            // Mirror of LeDoubleDecimal. The BigDecimal at index 0 is compared against the
            // converted double at index 1.
            return LeEvaluators.le((BigDecimal) values[0], Casting.doubleToDecimal((double) values[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- decimal <?> decimal ---------- */

    @SuppressWarnings("unused")
    public static final class LeDecimalDecimal implements Evaluator {
        private static final long serialVersionUID = 9010965774549692726L;

        @Override
        public Boolean eval(Object[] values) {
            // Both sides are cast as BigDecimal. Whether 2.0 and 2.00, which differ only in scale,
            // count as equal is decided in LeEvaluators.le.
            return LeEvaluators.le((BigDecimal) values[0], (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- date <?> date ---------- */

    @SuppressWarnings("unused")
    public static final class LeDateDate implements Evaluator {
        private static final long serialVersionUID = -1263171310471613404L;

        @Override
        public Boolean eval(Object[] values) {
            // A java.sql.Timestamp at either index fails this cast, because Timestamp does not
            // extend java.sql.Date. No class here compares a Date with a Timestamp.
            return LeEvaluators.le((Date) values[0], (Date) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- timestamp <?> timestamp ---------- */

    @SuppressWarnings("unused")
    public static final class LeTimestampTimestamp implements Evaluator {
        private static final long serialVersionUID = 8664720175997993066L;

        @Override
        public Boolean eval(Object[] values) {
            // The static Timestamp types select the le overload here. Timestamp also carries
            // nanoseconds beyond its millisecond time, and how those count is decided inside
            // LeEvaluators.le.
            return LeEvaluators.le((Timestamp) values[0], (Timestamp) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- time <?> time ---------- */

    @SuppressWarnings("unused")
    public static final class LeTimeTime implements Evaluator {
        private static final long serialVersionUID = 294826120636329912L;

        @Override
        public Boolean eval(Object[] values) {
            // A Date or Timestamp at either index throws ClassCastException, since neither is a
            // java.sql.Time.
            return LeEvaluators.le((Time) values[0], (Time) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    /* ---------- string <?> string ---------- */

    @SuppressWarnings("unused")
    public static final class LeStringString implements Evaluator {
        private static final long serialVersionUID = 7498253217604581534L;

        @Override
        public Boolean eval(Object[] values) {
            // Casting null to String succeeds, so nulls reach LeEvaluators.le. Any non-String,
            // such as a Character, throws ClassCastException.
            return LeEvaluators.le((String) values[0], (String) values[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }
}
