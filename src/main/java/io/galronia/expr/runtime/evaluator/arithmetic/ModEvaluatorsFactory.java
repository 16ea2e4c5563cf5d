/*
 * Supplies the modulo operator's evaluators, one per ordered pair of operand type codes, in a
 * single shared factory instance. The constructor fills the inherited evaluators table with one
 * evaluator for each supported pair, and then with a universal fallback that is given this
 * factory. Each evaluator reads exactly two operands from values[0] and values[1], casts them to
 * the types its key promises, widens them to a common type through Casting, and calls the matching
 * mod overload. Mixed pairs and pairs involving float or double produce BigDecimal (type code 6);
 * only int and long combinations stay integral.
 */
package io.galronia.expr.runtime.evaluator.arithmetic;

import io.galronia.expr.core.evaluator.Evaluator;
import io.galronia.expr.core.evaluator.EvaluatorFactory;
import io.galronia.expr.core.evaluator.EvaluatorKey;
import io.galronia.expr.core.evaluator.UniversalEvaluator;

import java.math.BigDecimal;

import static io.galronia.expr.core.Casting.doubleToDecimal;
import static io.galronia.expr.core.Casting.floatToDecimal;
import static io.galronia.expr.core.Casting.intToDecimal;
import static io.galronia.expr.core.Casting.intToLong;
import static io.galronia.expr.core.Casting.longToDecimal;
import static io.galronia.expr.runtime.evaluator.arithmetic.ModEvaluators.mod;

public final class ModEvaluatorsFactory extends EvaluatorFactory {
    private static final long serialVersionUID = 503397641332710261L;

    /**
     * Only shared instance: the constructor is private, so the table is filled once, when the
     * class initialises.
     */
    public static final ModEvaluatorsFactory INSTANCE = new ModEvaluatorsFactory();

    // Keys are pairs of operand type codes: 1 int, 2 long, 4 float, 5 double, 6 decimal.
    private ModEvaluatorsFactory() {
        // Each key is ordered as (left operand code, right operand code), so (1, 6) and (6, 1) are
        // separate entries with separate classes; swapping operands must pick a different
        // evaluator, because modulo is not symmetric.
        evaluators.put(EvaluatorKey.of(1, 6), new ModIntDecimal());
        evaluators.put(EvaluatorKey.of(6, 5), new ModDecimalDouble());
        evaluators.put(EvaluatorKey.of(2, 2), new ModLongLong());
        evaluators.put(EvaluatorKey.of(1, 2), new ModIntLong());
        evaluators.put(EvaluatorKey.of(4, 2), new ModFloatLong());
        evaluators.put(EvaluatorKey.of(2, 4), new ModLongFloat());
        evaluators.put(EvaluatorKey.of(4, 4), new ModFloatFloat());
        evaluators.put(EvaluatorKey.of(6, 6), new ModDecimalDecimal());
        evaluators.put(EvaluatorKey.of(5, 1), new ModDoubleInt());
        evaluators.put(EvaluatorKey.of(4, 5), new ModFloatDouble());
        evaluators.put(EvaluatorKey.of(6, 2), new ModDecimalLong());
        evaluators.put(EvaluatorKey.of(5, 5), new ModDoubleDouble());
        evaluators.put(EvaluatorKey.of(1, 4), new ModIntFloat());
        evaluators.put(EvaluatorKey.of(2, 1), new ModLongInt());
        evaluators.put(EvaluatorKey.of(5, 6), new ModDoubleDecimal());
        evaluators.put(EvaluatorKey.of(5, 4), new ModDoubleFloat());
        evaluators.put(EvaluatorKey.of(6, 1), new ModDecimalInt());
        evaluators.put(EvaluatorKey.of(5, 2), new ModDoubleLong());
        evaluators.put(EvaluatorKey.of(2, 5), new ModLongDouble());
        evaluators.put(EvaluatorKey.of(1, 5), new ModIntDouble());
        // Int with int is the one pair whose result stays int; every pair that mixes int with long
        // maps to the long evaluators, and every pair with a float, double or decimal side maps to
        // a decimal evaluator.
        evaluators.put(EvaluatorKey.of(1, 1), new ModIntInt());
        evaluators.put(EvaluatorKey.of(2, 6), new ModLongDecimal());
        evaluators.put(EvaluatorKey.of(4, 6), new ModFloatDecimal());
        evaluators.put(EvaluatorKey.of(4, 1), new ModFloatInt());
        evaluators.put(EvaluatorKey.of(6, 4), new ModDecimalFloat());
        // Added after the typed entries and handed this factory, so it has the typed table
        // available; the meaning of its numeric argument is not defined here.
        evaluators.put(EvaluatorKey.UNIVERSAL, new UniversalEvaluator(this, 10000));
    }

    /**
     * Each evaluator's typeCode reports the code of the value its eval returns, using the same
     * numbering as the keys; here eval returns BigDecimal, so it reports 6.
     */
    public static final class ModIntDecimal implements Evaluator {
        private static final long serialVersionUID = 6454808666904052406L;

        @Override
        public BigDecimal eval(Object[] values) {
            // Casting values[0] with (int) unboxes it, so a null operand throws
            // NullPointerException and an operand boxed as any other type throws
            // ClassCastException; the evaluator depends on its key having matched the runtime
            // types. The right operand is already a BigDecimal and is passed as is.
            return mod(intToDecimal((int) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModDecimalDouble implements Evaluator {
        private static final long serialVersionUID = -1906672713038867117L;

        @Override
        public BigDecimal eval(Object[] values) {
            // The double on the right is turned into a decimal, not the decimal into a double, so
            // the computation and its result stay in BigDecimal.
            return mod((BigDecimal) values[0], doubleToDecimal((double) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModLongLong implements Evaluator {
        private static final long serialVersionUID = 540478733558765569L;

        @Override
        public Long eval(Object[] values) {
            // Both operands are unboxed as long, which resolves to the long overload of mod; its
            // result is returned as a Long, which matches typeCode 2.
            return mod((long) values[0], (long) values[1]);
        }

        @Override
        public int typeCode() {
            return 2;
        }
    }

    public static final class ModIntLong implements Evaluator {
        private static final long serialVersionUID = -915826283560795871L;

        @Override
        public Long eval(Object[] values) {
            // The int on the left is widened with intToLong before the call, so both arguments are
            // long. For example, values {7, 3L} become 7L and 3L and reach the long overload.
            return mod(intToLong((int) values[0]), (long) values[1]);
        }

        @Override
        public int typeCode() {
            return 2;
        }
    }

    public static final class ModFloatLong implements Evaluator {
        private static final long serialVersionUID = 4962561265795023506L;

        @Override
        public BigDecimal eval(Object[] values) {
            // A float paired with a long is computed in BigDecimal rather than as a float. For
            // example, values {2.5f, 4L} become floatToDecimal(2.5f) and longToDecimal(4L), and
            // the decimal overload of mod is used.
            return mod(floatToDecimal((float) values[0]), longToDecimal((long) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModLongFloat implements Evaluator {
        private static final long serialVersionUID = 5008533655274075146L;

        @Override
        public BigDecimal eval(Object[] values) {
            return mod(longToDecimal((long) values[0]), floatToDecimal((float) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModFloatFloat implements Evaluator {
        private static final long serialVersionUID = 7328545380224297970L;

        @Override
        public BigDecimal eval(Object[] values) {
            // Even when both sides are float, each one is converted with floatToDecimal and the
            // result is a BigDecimal with typeCode 6, not a float.
            return mod(floatToDecimal((float) values[0]), floatToDecimal((float) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModDecimalDecimal implements Evaluator {
        private static final long serialVersionUID = -4178430983333063612L;

        @Override
        public BigDecimal eval(Object[] values) {
            // Both operands are passed straight to the decimal overload with no conversion. A null
            // reference is not rejected here, because casting null to BigDecimal succeeds.
            return mod((BigDecimal) values[0], (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModDoubleInt implements Evaluator {
        private static final long serialVersionUID = -3808856304412104715L;

        @Override
        public BigDecimal eval(Object[] values) {
            // The int divisor is widened with intToDecimal, because double and int have no shared
            // primitive overload in this scheme. For example, values {9.5, 2} become two
            // BigDecimals before mod is called.
            return mod(doubleToDecimal((double) values[0]), intToDecimal((int) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModFloatDouble implements Evaluator {
        private static final long serialVersionUID = 2479681930386361809L;

        @Override
        public BigDecimal eval(Object[] values) {
            return mod(floatToDecimal((float) values[0]), doubleToDecimal((double) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModDecimalLong implements Evaluator {
        private static final long serialVersionUID = -5094142858792944307L;

        @Override
        public BigDecimal eval(Object[] values) {
            return mod((BigDecimal) values[0], longToDecimal((long) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModDoubleDouble implements Evaluator {
        private static final long serialVersionUID = 3045309217137299446L;

        @Override
        public BigDecimal eval(Object[] values) {
            // Double with double is also lifted into BigDecimal, so the result type is the same
            // for every floating-point pair.
            return mod(doubleToDecimal((double) values[0]), doubleToDecimal((double) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModIntFloat implements Evaluator {
        private static final long serialVersionUID = 878580116075093266L;

        @Override
        public BigDecimal eval(Object[] values) {
            return mod(intToDecimal((int) values[0]), floatToDecimal((float) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModLongInt implements Evaluator {
        private static final long serialVersionUID = -6882703896137070623L;

        @Override
        public Long eval(Object[] values) {
            // The mirror of ModIntLong: here the int is on the right, so it is widened with
            // intToLong, and the call resolves to the long overload.
            return mod((long) values[0], intToLong((int) values[1]));
        }

        @Override
        public int typeCode() {
            return 2;
        }
    }

    public static final class ModDoubleDecimal implements Evaluator {
        private static final long serialVersionUID = 3858726121171026186L;

        @Override
        public BigDecimal eval(Object[] values) {
            // The double on the left goes through doubleToDecimal, while the decimal on the right
            // is used unchanged.
            return mod(doubleToDecimal((double) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModDoubleFloat implements Evaluator {
        private static final long serialVersionUID = -1509073772690010114L;

        @Override
        public BigDecimal eval(Object[] values) {
            return mod(doubleToDecimal((double) values[0]), floatToDecimal((float) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModDecimalInt implements Evaluator {
        private static final long serialVersionUID = -2744486013909267779L;

        @Override
        public BigDecimal eval(Object[] values) {
            return mod((BigDecimal) values[0], intToDecimal((int) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModDoubleLong implements Evaluator {
        private static final long serialVersionUID = -7046868195447141575L;

        @Override
        public BigDecimal eval(Object[] values) {
            // The long divisor is converted with longToDecimal, not the double to long, so any
            // fractional part of the dividend takes part in the remainder.
            return mod(doubleToDecimal((double) values[0]), longToDecimal((long) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModLongDouble implements Evaluator {
        private static final long serialVersionUID = 260501063272707322L;

        @Override
        public BigDecimal eval(Object[] values) {
            return mod(longToDecimal((long) values[0]), doubleToDecimal((double) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModIntDouble implements Evaluator {
        private static final long serialVersionUID = 6343520340724872824L;

        @Override
        public BigDecimal eval(Object[] values) {
            // The int dividend becomes a decimal to match the double divisor after that divisor's
            // own conversion.
            return mod(intToDecimal((int) values[0]), doubleToDecimal((double) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModIntInt implements Evaluator {
        private static final long serialVersionUID = 6570865929252792843L;

        @Override
        public Integer eval(Object[] values) {
            // Both operands are unboxed as int, which selects the int overload of mod; its result
            // is returned as an Integer, which matches typeCode 1. For example, values {7, 3}
            // reach mod(7, 3) with no widening.
            return mod((int) values[0], (int) values[1]);
        }

        @Override
        public int typeCode() {
            return 1;
        }
    }

    public static final class ModLongDecimal implements Evaluator {
        private static final long serialVersionUID = -4699217888488668470L;

        @Override
        public BigDecimal eval(Object[] values) {
            // The long dividend is converted with longToDecimal to pair with the decimal divisor.
            return mod(longToDecimal((long) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModFloatDecimal implements Evaluator {
        private static final long serialVersionUID = -5447297060882319817L;

        @Override
        public BigDecimal eval(Object[] values) {
            // A float dividend with a decimal divisor goes through floatToDecimal, giving the same
            // decimal path as the double variants.
            return mod(floatToDecimal((float) values[0]), (BigDecimal) values[1]);
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModFloatInt implements Evaluator {
        private static final long serialVersionUID = -2352654532922135645L;

        @Override
        public BigDecimal eval(Object[] values) {
            // The int divisor goes through intToDecimal rather than to float, so the result type
            // is BigDecimal as in every float pairing.
            return mod(floatToDecimal((float) values[0]), intToDecimal((int) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }

    public static final class ModDecimalFloat implements Evaluator {
        private static final long serialVersionUID = 2773811784518184109L;

        @Override
        public BigDecimal eval(Object[] values) {
            // The float divisor is converted with floatToDecimal and the decimal dividend is kept
            // as is; like the other typed entries, this evaluator takes no part in choosing which
            // entry handles a call.
            return mod((BigDecimal) values[0], floatToDecimal((float) values[1]));
        }

        @Override
        public int typeCode() {
            return 6;
        }
    }
}
