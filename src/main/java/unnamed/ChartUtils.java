/*
 * Lists the powers of ten from 10^0 to 10^9, indexed by exponent, so powersOfTen[2] is 100. The
 * list stops at 10^9 because 10^10 would overflow an int.
 */
package unnamed;

/**
 * Powers of ten, 10^0 to 10^9, by which the balance chart's marker scales a value before rounding
 * it to the wanted number of decimals.
 */
public final class ChartUtils {
    public static final int[] powersOfTen = {
            1, 10, 100, 1000, 10000, 100000, 1000000, 10000000, 100000000, 1000000000
    };
}
