/*
 * Fills a singleton factory's inherited evaluators table with greater-or-equal evaluators, one for
 * each supported pair of operand type codes, plus a universal entry. Each nested evaluator casts
 * its two arguments out of paras. For mixed numeric pairs it converts one operand through Casting
 * so both sides share a type, then passes the pair to the matching GeEvaluators.ge overload. The
 * shared type follows a fixed ranking: decimal wins over double, double over float, float over
 * long, long over int. The table is filled once, in the private constructor, and none of the
 * evaluators keeps any state.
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

@SuppressWarnings({
    "checkstyle:MissingJavadocMethod",
    "checkstyle:MissingJavadocType",
    "checkstyle:SummaryJavadoc",
})
public final class GeEvaluatorsFactory extends EvaluatorFactory {
    // Fixes the serialized form's version so that instances written earlier still deserialize
    // after edits to this class.
    private static final long serialVersionUID = 2787180354914854560L;

    // The only instance, since the constructor is private; it is built when the class initializes,
    // which also populates the table.
    public static final GeEvaluatorsFactory INSTANCE = new GeEvaluatorsFactory();

    // Keys are pairs of operand type codes; every evaluator yields type code 3 (its Boolean result).
    private GeEvaluatorsFactory() {
        // Each of the three date and time codes is paired only with itself, so no entry compares a
        // Date with a Time or a Timestamp.
        evaluators.put(EvaluatorKey.of(101, 101), new GeDateDate());
        evaluators.put(EvaluatorKey.of(102, 102), new GeTimeTime());
        evaluators.put(EvaluatorKey.of(103, 103), new GeTimestampTimestamp());
        // The five numeric codes 1, 2, 6, 4 and 5 are each paired with all five, giving 25
        // entries. The evaluator chosen for a key decides which side gets converted; for example,
        // key (2, 6) selects GeLongDecimal, which lifts the long into a decimal.
        evaluators.put(EvaluatorKey.of(1, 1), new GeIntInt());
        evaluators.put(EvaluatorKey.of(1, 2), new GeIntLong());
        evaluators.put(EvaluatorKey.of(1, 6), new GeIntDecimal());
        evaluators.put(EvaluatorKey.of(1, 4), new GeIntFloat());
        evaluators.put(EvaluatorKey.of(1, 5), new GeIntDouble());
        evaluators.put(EvaluatorKey.of(2, 1), new GeLongInt());
        evaluators.put(EvaluatorKey.of(2, 2), new GeLongLong());
        evaluators.put(EvaluatorKey.of(2, 6), new GeLongDecimal());
        evaluators.put(EvaluatorKey.of(2, 4), new GeLongFloat());
        evaluators.put(EvaluatorKey.of(2, 5), new GeLongDouble());
        evaluators.put(EvaluatorKey.of(6, 1), new GeDecimalInt());
        evaluators.put(EvaluatorKey.of(6, 2), new GeDecimalLong());
        evaluators.put(EvaluatorKey.of(6, 6), new GeDecimalDecimal());
        evaluators.put(EvaluatorKey.of(6, 4), new GeDecimalFloat());
        evaluators.put(EvaluatorKey.of(6, 5), new GeDecimalDouble());
        evaluators.put(EvaluatorKey.of(4, 1), new GeFloatInt());
        evaluators.put(EvaluatorKey.of(4, 2), new GeFloatLong());
        evaluators.put(EvaluatorKey.of(4, 6), new GeFloatDecimal());
        evaluators.put(EvaluatorKey.of(4, 4), new GeFloatFloat());
        evaluators.put(EvaluatorKey.of(4, 5), new GeFloatDouble());
        evaluators.put(EvaluatorKey.of(5, 1), new GeDoubleInt());
        evaluators.put(EvaluatorKey.of(5, 2), new GeDoubleLong());
        evaluators.put(EvaluatorKey.of(5, 6), new GeDoubleDecimal());
        evaluators.put(EvaluatorKey.of(5, 4), new GeDoubleFloat());
        evaluators.put(EvaluatorKey.of(5, 5), new GeDoubleDouble());
        // Strings are paired only with strings, and no numeric code appears alongside code 7.
        evaluators.put(EvaluatorKey.of(7, 7), new GeStringString());
        // Registered after every typed entry and given this factory while the constructor is still
        // running, so the table already holds all typed entries when it is constructed.
        evaluators.put(EvaluatorKey.UNIVERSAL, new UniversalEvaluator(this, 3));
    }

    public static final class GeDateDate implements Evaluator {
        private static final long serialVersionUID = 142488691805997441L;

        @Override
        public Boolean eval(Object[] paras) {
            // A null element passes the cast unchanged. A java.sql.Timestamp here throws
            // ClassCastException, because it extends java.util.Date, not java.sql.Date.
            return GeEvaluators.ge((Date) paras[0], (Date) paras[1]);
        }

        @Override
        public int typeCode() {
            // Must match the result code passed to the universal entry in the constructor, as
            // every evaluator here returns the same code.
            return 3;
        }
    }

    public static final class GeTimeTime implements Evaluator {
        private static final long serialVersionUID = 4966176758383241226L;

        @Override
        public Boolean eval(Object[] paras) {
            return GeEvaluators.ge((Time) paras[0], (Time) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeTimestampTimestamp implements Evaluator {
        private static final long serialVersionUID = 5266998899705814648L;

        @Override
        public Boolean eval(Object[] paras) {
            return GeEvaluators.ge((Timestamp) paras[0], (Timestamp) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeIntInt implements Evaluator {
        private static final long serialVersionUID = 8281677486816777853L;

        @Override
        public Boolean eval(Object[] paras) {
            // Casting Object to int first casts to Integer and then unboxes it. A null element
            // therefore throws NullPointerException, and a Long throws ClassCastException rather
            // than being narrowed.
            return GeEvaluators.ge((int) paras[0], (int) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeIntLong implements Evaluator {
        private static final long serialVersionUID = -7825952386876492857L;

        @Override
        public Boolean eval(Object[] paras) {
            // The int side goes through Casting.intToLong, so the comparison uses the long
            // overload; paras must hold an Integer then a Long, in that order.
            return GeEvaluators.ge(Casting.intToLong((int) paras[0]), (long) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeIntDecimal implements Evaluator {
        private static final long serialVersionUID = -3231687675801559616L;

        @Override
        public Boolean eval(Object[] paras) {
            // The int is turned into a BigDecimal, so the comparison runs on decimals and no
            // floating-point type is involved.
            return GeEvaluators.ge(Casting.intToDecimal((int) paras[0]), (BigDecimal) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeIntFloat implements Evaluator {
        private static final long serialVersionUID = 959224551462322630L;

        @Override
        public Boolean eval(Object[] paras) {
            // Int to float can lose precision: ints of magnitude above 2^24 (16777216) are
            // not all representable, so two different ints can convert to the same float.
            return GeEvaluators.ge(Casting.intToFloat((int) paras[0]), (float) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeIntDouble implements Evaluator {
        private static final long serialVersionUID = -760119842008711789L;

        @Override
        public Boolean eval(Object[] paras) {
            // The comparison is done in double, matching the ranking that puts double above int.
            return GeEvaluators.ge(Casting.intToDouble((int) paras[0]), (double) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeLongInt implements Evaluator {
        private static final long serialVersionUID = 4994330292735151469L;

        @Override
        public Boolean eval(Object[] paras) {
            // Mirror of GeIntLong: here the right operand is the one converted, so element 0 must
            // be a Long and element 1 an Integer.
            return GeEvaluators.ge((long) paras[0], Casting.intToLong((int) paras[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeLongLong implements Evaluator {
        private static final long serialVersionUID = -8076082433594748888L;

        @Override
        public Boolean eval(Object[] paras) {
            return GeEvaluators.ge((long) paras[0], (long) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeLongDecimal implements Evaluator {
        private static final long serialVersionUID = -6461933517160130612L;

        @Override
        public Boolean eval(Object[] paras) {
            // The long becomes a BigDecimal before comparing, so this pair, like every decimal
            // pair, is resolved in decimal.
            return GeEvaluators.ge(Casting.longToDecimal((long) paras[0]), (BigDecimal) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeLongFloat implements Evaluator {
        private static final long serialVersionUID = -5276129793393275822L;

        @Override
        public Boolean eval(Object[] paras) {
            // Mixing long with float compares in float, not double, even though a double-based
            // entry exists for long and double.
            return GeEvaluators.ge(Casting.longToFloat((long) paras[0]), (float) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeLongDouble implements Evaluator {
        private static final long serialVersionUID = 8114462610921777136L;

        @Override
        public Boolean eval(Object[] paras) {
            // Same conversion pattern as GeIntDouble, with the long side converted through
            // Casting.longToDouble.
            return GeEvaluators.ge(Casting.longToDouble((long) paras[0]), (double) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeDecimalInt implements Evaluator {
        private static final long serialVersionUID = -2498430658675565889L;

        @Override
        public Boolean eval(Object[] paras) {
            // Only the int on the right is converted; the BigDecimal on the left is passed through
            // as it is.
            return GeEvaluators.ge((BigDecimal) paras[0], Casting.intToDecimal((int) paras[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeDecimalLong implements Evaluator {
        private static final long serialVersionUID = -6765226228901050582L;

        @Override
        public Boolean eval(Object[] paras) {
            return GeEvaluators.ge((BigDecimal) paras[0], Casting.longToDecimal((long) paras[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeDecimalDecimal implements Evaluator {
        private static final long serialVersionUID = 3476167632640931338L;

        @Override
        public Boolean eval(Object[] paras) {
            return GeEvaluators.ge((BigDecimal) paras[0], (BigDecimal) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeDecimalFloat implements Evaluator {
        private static final long serialVersionUID = -5776048781153004407L;

        @Override
        public Boolean eval(Object[] paras) {
            // The float is converted to a BigDecimal rather than the decimal to a float, so the
            // comparison stays decimal; element 1 must be a boxed Float, and a Double there throws
            // ClassCastException.
            return GeEvaluators.ge((BigDecimal) paras[0], Casting.floatToDecimal((float) paras[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeDecimalDouble implements Evaluator {
        private static final long serialVersionUID = 2219221706876383081L;

        @Override
        public Boolean eval(Object[] paras) {
            // Same as GeDecimalFloat but for a boxed Double on the right, converted through
            // Casting.doubleToDecimal.
            return GeEvaluators.ge((BigDecimal) paras[0], Casting.doubleToDecimal((double) paras[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeFloatInt implements Evaluator {
        private static final long serialVersionUID = -5658303221151482862L;

        @Override
        public Boolean eval(Object[] paras) {
            // Int operands are converted to float whichever side they appear on, so this pair and
            // GeIntFloat compare in the same type.
            return GeEvaluators.ge((float) paras[0], Casting.intToFloat((int) paras[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeFloatLong implements Evaluator {
        private static final long serialVersionUID = 4733957821926010669L;

        @Override
        public Boolean eval(Object[] paras) {
            return GeEvaluators.ge((float) paras[0], Casting.longToFloat((long) paras[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeFloatDecimal implements Evaluator {
        private static final long serialVersionUID = -3864240052234367581L;

        @Override
        public Boolean eval(Object[] paras) {
            // Mirror of GeDecimalFloat, with the float on the left lifted to decimal.
            return GeEvaluators.ge(Casting.floatToDecimal((float) paras[0]), (BigDecimal) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeFloatFloat implements Evaluator {
        private static final long serialVersionUID = -1967813912980981878L;

        @Override
        public Boolean eval(Object[] paras) {
            // Both elements must be boxed Float values; no conversion is made.
            return GeEvaluators.ge((float) paras[0], (float) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeFloatDouble implements Evaluator {
        private static final long serialVersionUID = -508771902020865129L;

        @Override
        public Boolean eval(Object[] paras) {
            // The float is widened to double, so key (4, 5) and key (5, 4) both compare in double.
            return GeEvaluators.ge(Casting.floatToDouble((float) paras[0]), (double) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeDoubleInt implements Evaluator {
        private static final long serialVersionUID = 4034772188521931406L;

        @Override
        public Boolean eval(Object[] paras) {
            // Element 0 must be a boxed Double; element 1 is an Integer converted through
            // Casting.intToDouble.
            return GeEvaluators.ge((double) paras[0], Casting.intToDouble((int) paras[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeDoubleLong implements Evaluator {
        private static final long serialVersionUID = 7780472168905555840L;

        @Override
        public Boolean eval(Object[] paras) {
            // Long on the right is converted to double, matching GeLongDouble with the sides
            // swapped.
            return GeEvaluators.ge((double) paras[0], Casting.longToDouble((long) paras[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeDoubleDecimal implements Evaluator {
        private static final long serialVersionUID = 9162376996858571342L;

        @Override
        public Boolean eval(Object[] paras) {
            // The double on the left is lifted to decimal, mirroring GeDecimalDouble.
            return GeEvaluators.ge(Casting.doubleToDecimal((double) paras[0]), (BigDecimal) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeDoubleFloat implements Evaluator {
        private static final long serialVersionUID = 320505674548955693L;

        @Override
        public Boolean eval(Object[] paras) {
            // Only the right operand is widened, from float to double.
            return GeEvaluators.ge((double) paras[0], Casting.floatToDouble((float) paras[1]));
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeDoubleDouble implements Evaluator {
        private static final long serialVersionUID = -9205475453538078688L;

        @Override
        public Boolean eval(Object[] paras) {
            // Both operands are already doubles, so they are passed straight to the double
            // overload.
            return GeEvaluators.ge((double) paras[0], (double) paras[1]);
        }

        @Override
        public int typeCode() {
            return 3;
        }
    }

    public static final class GeStringString implements Evaluator {
        private static final long serialVersionUID = 4539375974862783808L;

        @Override
        public Boolean eval(Object[] paras) {
            // A null element passes the String cast, so whether null is accepted depends on the
            // GeEvaluators.ge overload for strings.
            return GeEvaluators.ge((String) paras[0], (String) paras[1]);
        }

        @Override
        public int typeCode() {
            // Same result code as all the other evaluators in this factory.
            return 3;
        }
    }
}
