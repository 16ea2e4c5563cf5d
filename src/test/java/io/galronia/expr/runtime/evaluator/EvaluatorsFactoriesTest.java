/*
 * Drives the five operator factories through their evaluators. Typed pairs get small sample values
 * built by type code, the universal fallback gets bare runtime values, and Java serialization
 * round trips both. The four-argument eval picks the evaluator from explicit codes and the
 * three-argument one always from UNIVERSAL, so the latter depends on UniversalEvaluator's class
 * table. Comparisons must report result code 3, and remainders 1, 2 or 6 by the widest operand
 * kind.
 */
package io.galronia.expr.runtime.evaluator;

import io.galronia.expr.core.evaluator.Evaluator;
import io.galronia.expr.core.evaluator.EvaluatorFactory;
import io.galronia.expr.core.evaluator.EvaluatorKey;
import io.galronia.expr.runtime.evaluator.arithmetic.ModEvaluatorsFactory;
import io.galronia.expr.runtime.evaluator.relational.GeEvaluatorsFactory;
import io.galronia.expr.runtime.evaluator.relational.LeEvaluatorsFactory;
import io.galronia.expr.runtime.evaluator.relational.LtEvaluatorsFactory;
import io.galronia.expr.runtime.evaluator.relational.NeEvaluatorsFactory;
import org.junit.jupiter.api.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.math.BigDecimal;
import java.sql.Date;
import java.sql.Time;
import java.sql.Timestamp;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class EvaluatorsFactoriesTest {
    private static final EvaluatorFactory MOD = ModEvaluatorsFactory.INSTANCE;
    private static final EvaluatorFactory GE = GeEvaluatorsFactory.INSTANCE;
    private static final EvaluatorFactory LE = LeEvaluatorsFactory.INSTANCE;
    private static final EvaluatorFactory LT = LtEvaluatorsFactory.INSTANCE;
    private static final EvaluatorFactory NE = NeEvaluatorsFactory.INSTANCE;
    /**
     * The codes of int, long, float, double and decimal, as in UniversalEvaluator's table; the
     * tests add 3 boolean, 7 string, 8 binary and 101 to 103 dates where needed.
     */
    private static final int[] NUMERIC = {1, 2, 4, 5, 6};

    // A value of the given type code standing for n. Timestamps differ only in their nanoseconds.
    private static Object value(int code, int n) {
        switch (code) {
            case 1: return n;
            case 2: return (long) n;
            // Booleans follow parity, so 2 gives true and 3 false. For the less, equal and greater
            // cases ne then sees true, false and true.
            case 3: return n % 2 == 0;
            case 4: return (float) n;
            case 5: return (double) n;
            case 6: return BigDecimal.valueOf(n);
            case 7: return String.valueOf(n);
            case 8: return new byte[] {(byte) n};
            case 101: return new Date(n * 86_400_000L);
            case 102: return new Time(n * 1000L);
            // Code 103 and any unlisted code land here: a Timestamp at the epoch whose only
            // difference is n nanoseconds, so the comparison must count nanos.
            default:
                Timestamp timestamp = new Timestamp(0);
                timestamp.setNanos(n);
                return timestamp;
        }
    }

    private static Object eval(EvaluatorFactory factory, int leftCode, Object left, int rightCode,
            Object right) {
        // The key comes from the codes passed in, not from the values, so the caller chooses which
        // typed evaluator runs.
        return factory.getEvaluator(EvaluatorKey.of(leftCode, rightCode))
                .eval(new Object[] {left, right});
    }

    private static Object eval(EvaluatorFactory factory, Object left, Object right) {
        return factory.getEvaluator(EvaluatorKey.UNIVERSAL).eval(new Object[] {left, right});
    }

    // Compares 2 with 3, 3 with 3 and 3 with 2 for every numeric pair, and for each same-type pair.
    private static void assertComparison(EvaluatorFactory factory, boolean less, boolean equal,
            boolean greater, int... sameTypeOnly) {
        for (int left : NUMERIC) {
            for (int right : NUMERIC) {
                assertComparison(factory, left, right, less, equal, greater);
            }
        }
        for (int code : sameTypeOnly) {
            assertComparison(factory, code, code, less, equal, greater);
        }
    }

    private static void assertComparison(EvaluatorFactory factory, int left, int right,
            boolean less, boolean equal, boolean greater) {
        // An unregistered pair falls back to the universal evaluator, which derives the same codes
        // from these values and throws IllegalArgumentException, so the loops still expose gaps.
        Evaluator evaluator = factory.getEvaluator(EvaluatorKey.of(left, right));
        String pair = left + ", " + right;
        assertEquals(less, evaluator.eval(new Object[] {value(left, 2), value(right, 3)}), pair);
        assertEquals(equal, evaluator.eval(new Object[] {value(left, 3), value(right, 3)}), pair);
        assertEquals(greater, evaluator.eval(new Object[] {value(left, 3), value(right, 2)}), pair);
        // Every comparison reports 3, the boolean code.
        assertEquals(3, evaluator.typeCode(), pair);
    }

    @Test
    void modGivesTheRemainderForEveryNumericPair() {
        for (int left : NUMERIC) {
            for (int right : NUMERIC) {
                Evaluator evaluator = MOD.getEvaluator(EvaluatorKey.of(left, right));
                Object result = evaluator.eval(new Object[] {value(left, 7), value(right, 3)});
                String pair = left + ", " + right;
                if (left == 1 && right == 1) {
                    assertEquals(1, result, pair);
                    assertEquals(1, evaluator.typeCode(), pair);
                } else if (left <= 2 && right <= 2) {
                    assertEquals(1L, result, pair);
                    assertEquals(2, evaluator.typeCode(), pair);
                } else {
                    // Any pair with a float, double or decimal yields BigDecimal, compared with
                    // compareTo so that 1 and 1.0 both pass whatever the scale.
                    assertEquals(0, BigDecimal.ONE.compareTo((BigDecimal) result), pair);
                    assertEquals(6, evaluator.typeCode(), pair);
                }
            }
        }
    }

    @Test
    void geComparesEveryRegisteredPair() {
        // Ge expects false for 2 vs 3 and true for 3 vs 3 and 3 vs 2. Strings and the three date
        // kinds are checked only against their own kind.
        assertComparison(GE, false, true, true, 7, 101, 102, 103);
    }

    @Test
    void leComparesEveryRegisteredPair() {
        assertComparison(LE, true, true, false, 7, 101, 102, 103);
    }

    @Test
    void ltComparesEveryRegisteredPair() {
        assertComparison(LT, true, false, false, 7, 101, 102, 103);
    }

    @Test
    void neComparesEveryRegisteredPairWithBoolAndBinary() {
        assertComparison(NE, true, false, true, 3, 7, 8, 101, 102, 103);
    }

    @Test
    void universalEvaluatorRunsTheTypedEvaluatorOfTheValues() {
        Evaluator universal = LT.getEvaluator(EvaluatorKey.of(7, 1));
        // Neither key has an entry, so both lookups return the one registered fallback object.
        assertEquals(universal, LT.getEvaluator(EvaluatorKey.of(10000)));
        assertEquals(3, universal.typeCode());
        // Runtime codes [1, 2] select the typed int-long entry: 2 < 3 gives true.
        assertEquals(true, universal.eval(new Object[] {2, 3L}));
        assertEquals(10000, MOD.getEvaluator(EvaluatorKey.of(10000)).typeCode());
        // Codes [2, 1] route to the long-int entry: 7 mod 3 gives 1L.
        assertEquals(1L, eval(MOD, 7L, 3));
    }

    @Test
    void universalEvaluatorRejectsPairsWithNoTypedEntry() {
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> eval(LT, "a", 1));
        assertTrue(e.getMessage().contains("[7, 1]"), e.getMessage());
        // Booleans have a typed entry only in Ne; null and other classes have none anywhere.
        assertEquals(true, eval(NE, true, false));
        assertThrows(IllegalArgumentException.class, () -> eval(LT, true, false));
        assertThrows(IllegalArgumentException.class, () -> eval(NE, null, 1));
        assertThrows(IllegalArgumentException.class, () -> eval(NE, (short) 1, 1));
    }

    @Test
    void factoriesAndEvaluatorsSurviveSerialization() throws Exception {
        // Deserialization builds a new factory. The cast confirms the class is kept, and both a
        // typed key and the UNIVERSAL fallback still resolve in the rebuilt map.
        LtEvaluatorsFactory factory = (LtEvaluatorsFactory) roundTrip(LtEvaluatorsFactory.INSTANCE);
        assertEquals(true, eval(factory, 1, 2, 2, 3L));
        assertEquals(true, eval(factory, 2, 3L));
        // A fallback serialized alone brings its factory along, so afterwards it still finds Mod's
        // int-int entry: 7 mod 3 gives int 1.
        Evaluator universal = (Evaluator) roundTrip(MOD.getEvaluator(EvaluatorKey.of(10000)));
        assertEquals(1, universal.eval(new Object[] {7, 3}));
        assertEquals(10000, universal.typeCode());
        Evaluator binary = (Evaluator) roundTrip(NE.getEvaluator(EvaluatorKey.of(8, 8)));
        assertEquals(false, binary.eval(new Object[] {new byte[] {1}, new byte[] {1}}));
    }

    private static Object roundTrip(Object object) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(object);
        }
        ByteArrayInputStream in = new ByteArrayInputStream(bytes.toByteArray());
        try (ObjectInputStream objects = new ObjectInputStream(in)) {
            return objects.readObject();
        }
    }

    @Test
    void numbersCompareByValueNotScaleOrReference() {
        // Two boxed 1000L values lie outside the range Java must cache, so they may be distinct
        // objects; false shows they compare by value.
        assertEquals(false, eval(NE, 2, 1000L, 2, 1000L));
        BigDecimal oneScaled = new BigDecimal("1.0");
        assertEquals(false, eval(NE, 6, oneScaled, 1, 1));
        assertEquals(false, eval(NE, 6, oneScaled, 6, BigDecimal.ONE));
        assertEquals(true, eval(GE, 6, oneScaled, 6, BigDecimal.ONE));
        assertEquals(true, eval(LE, 2, 1L, 6, oneScaled));
        assertEquals(false, eval(LT, 6, oneScaled, 2, 1L));
    }

    @Test
    void floatsGoToDecimalBySpellingAndToDoubleByBinaryValue() {
        BigDecimal tenth = new BigDecimal("0.1");
        // 0.1f reaches decimal through its spelling 0.1, so it equals decimal 0.1.
        assertEquals(false, eval(NE, 4, 0.1f, 6, tenth));
        assertEquals(true, eval(LE, 6, tenth, 4, 0.1f));
        // Widened to double, 0.1f keeps its binary value, just above 0.1, so it differs from the
        // double 0.1 and is greater, as the next two lines confirm.
        assertEquals(true, eval(NE, 4, 0.1f, 5, 0.1));
        assertEquals(false, eval(LE, 4, 0.1f, 5, 0.1));
        assertEquals(false, eval(GE, 5, 0.1, 4, 0.1f));
        // Mixing NaN or an infinity with a decimal fails in the conversion, before any comparison
        // runs.
        assertThrows(NumberFormatException.class,
                () -> eval(LT, 5, Double.NaN, 6, tenth));
        assertThrows(NumberFormatException.class,
                () -> eval(GE, 4, Float.POSITIVE_INFINITY, 6, tenth));
    }

    @Test
    void modResultTypesAndDividendSign() {
        // -7 % 3 is -1: the sign follows the dividend.
        assertEquals(-1, eval(MOD, 1, -7, 1, 3));
        assertEquals(1L, eval(MOD, 2, 7L, 2, -3L));
        // -7.5 rem 2 is -1.5. assertEquals uses BigDecimal.equals, so the result's scale of 1 must
        // match too.
        assertEquals(new BigDecimal("-1.5"), eval(MOD, 5, -7.5, 1, 2));
        assertEquals(new BigDecimal("0.1"), eval(MOD, 4, 0.7f, 6, new BigDecimal("0.3")));
        assertThrows(ArithmeticException.class, () -> eval(MOD, 1, 7, 1, 0));
        // A double 0.0 divisor still throws, because the pair is computed as decimals.
        assertThrows(ArithmeticException.class, () -> eval(MOD, 6, BigDecimal.ONE, 5, 0.0));
    }

    @Test
    void intWithLongKeepsOperandOrder() {
        assertEquals(3L, eval(MOD, 1, 3, 2, 7L));
        assertEquals(1L, eval(MOD, 2, 7L, 1, 3));
        // 2 < 3 holds but 3 < 2 does not, so the int-long and long-int entries each keep their
        // left operand on the left.
        assertEquals(true, eval(LT, 1, 2, 2, 3L));
        assertEquals(false, eval(LT, 2, 3L, 1, 2));
        assertEquals(true, eval(LE, 1, 3, 2, 3L));
        assertEquals(false, eval(GE, 2, 2L, 1, 3));
    }
}
