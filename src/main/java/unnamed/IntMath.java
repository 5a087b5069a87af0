/*
 * Integer helpers, each with a fixed rounding mode: divideCeiling rounds a quotient toward
 * positive infinity, and log2Exact returns the exponent of an exact power of two. Each computes a
 * truncated result first, then a switch over RoundingMode decides whether to adjust it. Bad input
 * is reported through Checks.arithmeticError or CompatUtils.fail, and 0 is returned if that call
 * returns.
 */
package unnamed;

import java.math.RoundingMode;
import java.util.Objects;

public final class IntMath {

    public static int divideCeiling(int dividend, int divisor) {
        RoundingMode roundingMode = RoundingMode.CEILING;
        Objects.requireNonNull(roundingMode);
        // A zero divisor is reported here rather than left to the / operator.
        if (divisor == 0) {
            Checks.arithmeticError("/ by zero");
            return 0;
        }
        int quotient = dividend / divisor;
        // Java division truncates toward zero, so the remainder has the dividend's sign: -7 / 2
        // gives quotient -3 and remainder -1.
        int remainder = dividend - divisor * quotient;
        if (remainder == 0) {
            return quotient;
        }
        // +1 or -1, following the sign of the exact quotient
        int increment = ((dividend ^ divisor) >> 31) | 1;
        switch (roundingMode) {
            case UNNECESSARY:
                if (remainder == 0) {
                    return quotient;
                }
                Checks.arithmeticError("mode was UNNECESSARY, but rounding was necessary");
                return 0;
            case DOWN:
                return quotient;
            case FLOOR:
                if (increment < 0) {
                    break;
                }
                return quotient;
            case UP:
                break;
            case CEILING:
                // Rounds up only when the exact quotient is positive. With 7 and 2: quotient 3,
                // remainder 1, increment +1, result 4. With -7 and 2: quotient -3, increment -1,
                // so -3 is returned, already the ceiling.
                if (increment > 0) {
                    break;
                }
                return quotient;
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN: {
                int abs = Math.abs(remainder);
                int cmpRemainderToHalfDivisor = abs - (Math.abs(divisor) - abs);
                if (cmpRemainderToHalfDivisor == 0) {
                    return quotient;
                }
                if (cmpRemainderToHalfDivisor > 0) {
                    break;
                }
                return quotient;
            }
            default:
                throw new AssertionError();
        }
        return quotient + increment;
    }

    public static int log2Exact(int x) {
        RoundingMode roundingMode = RoundingMode.UNNECESSARY;
        // A non-positive value has no base-2 logarithm, so it is reported with the value in the
        // message.
        if (x <= 0) {
            CompatUtils.fail(AnimatorInsetsListener.joinParts(x, "x (", ") must be > 0"));
            return 0;
        }
        switch (roundingMode) {
            case UNNECESSARY: {
                // x & (x - 1) clears the lowest set bit, so it is zero only for a power of two: 8
                // & 7 is 0, but 12 & 11 is 8.
                boolean powerOfTwo = (x > 0) & (((x - 1) & x) == 0);
                if (powerOfTwo) {
                    break;
                }
                Checks.arithmeticError("mode was UNNECESSARY, but rounding was necessary");
                return 0;
            }
            case DOWN:
            case FLOOR:
                break;
            case UP:
            case CEILING:
                // This is the bit length of x - 1: for x = 5, 4 has 29 leading zeros, giving 3.
                return 32 - Integer.numberOfLeadingZeros(x - 1);
            case HALF_DOWN:
            case HALF_UP:
            case HALF_EVEN: {
                int leadingZeros = Integer.numberOfLeadingZeros(x);
                // -1257966797 is 0xB504F333, the leading bits of sqrt(2)
                return 31 - leadingZeros + (((-1257966797 >>> leadingZeros) - x) >>> 31);
            }
            default:
                throw new AssertionError();
        }
        // For a power of two, 31 minus the leading-zero count is the index of its single bit: 16
        // has 27 leading zeros, giving 4.
        return 31 - Integer.numberOfLeadingZeros(x);
    }
}
