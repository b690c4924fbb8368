/*
 * Works on tick indices. A price is turned into its position on the ladder, steps are added to
 * that index and clamped, and the index is turned back into a price rounded to cents. The static
 * block fills the band start indices once from the two band tables.
 */
package unnamed;

/**
 * The exchange's price ladder: the odds a bet can be placed at, from 1.01 to 1000. The classic
 * ladder steps by 0.01 up to 2, 0.02 up to 3, 0.05 up to 4, 0.1 up to 6, 0.2 up to 10, 0.5 up to
 * 20, 1 up to 30, 2 up to 50, 5 up to 100 and 10 up to 1000 (350 prices); the finest ladder steps
 * by 0.01 all the way. Other ladder types use the classic one. A price between two ticks is
 * moved onto the ladder before a step is taken.
 */
public final class PriceLadder {

    public static final double MIN_PRICE = 1.01;
    public static final double MAX_PRICE = 1000.0;

    /** The first price of each band of the classic ladder, and the band's tick. */
    private static final double[] BAND_START = {1.01, 2.0, 3.0, 4.0, 6.0, 10.0, 20.0, 30.0, 50.0, 100.0, 1000.0};
    private static final double[] BAND_TICK = {0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1.0, 2.0, 5.0, 10.0};
    /** The index of each band's first price. */
    private static final int[] BAND_FIRST_INDEX = new int[BAND_START.length];

    static {
        int index = 0;
        for (int band = 0; band < BAND_TICK.length; band++) {
            BAND_FIRST_INDEX[band] = index;
            // Ticks in the band, rounded since the division is inexact: (2.0 - 1.01) / 0.01 gives
            // 99, so band 1 starts at index 99, and the sums end at 349.
            index += (int) Math.round((BAND_START[band + 1] - BAND_START[band]) / BAND_TICK[band]);
        }
        // 1000 itself closes the last band.
        BAND_FIRST_INDEX[BAND_TICK.length] = index;
    }

    /** Prices closer than this are one price. */
    private static final double EPSILON = 1.0E-9;
    /** Slack for counting ticks, which a double division leaves just below a whole number. */
    private static final double TICK_EPSILON = 1.0E-6;

    private PriceLadder() {
    }

    private static boolean isFinest(PriceLadderType ladderType) {
        return ladderType == PriceLadderType.FINEST;
    }

    /** The index of the highest price on the ladder. */
    private static int lastIndex(PriceLadderType ladderType) {
        // 99899 is (1000 - 1.01) / 0.01, the last index of the 0.01 ladder; the classic one ends
        // at 349.
        return isFinest(ladderType) ? 99899 : BAND_FIRST_INDEX[BAND_TICK.length];
    }

    /** The price at the index, in whole cents. */
    private static double priceOf(int index, PriceLadderType ladderType) {
        if (isFinest(ladderType)) {
            return (index + 101) / 100.0;
        }
        int band = BAND_TICK.length - 1;
        // Searches down from the top band for the first whose start index is not above the index;
        // index 150 stops at band 2 and gives 3.0 + 1 * 0.05 = 3.05.
        while (band > 0 && index < BAND_FIRST_INDEX[band]) {
            band--;
        }
        double price = BAND_START[band] + (index - BAND_FIRST_INDEX[band]) * BAND_TICK[band];
        return Math.round(price * 100.0) / 100.0;
    }

    /** The index of the highest tick at or below the price (0 below the ladder). */
    private static int floorIndex(double price, PriceLadderType ladderType) {
        if (price <= MIN_PRICE + EPSILON) {
            return 0;
        }
        if (price >= MAX_PRICE - EPSILON) {
            return lastIndex(ladderType);
        }
        if (isFinest(ladderType)) {
            return (int) Math.floor(price * 100.0 + TICK_EPSILON) - 101;
        }
        int band = 0;
        // A band's first price belongs to that band, so 2.0 takes the 0.02 tick.
        while (band < BAND_TICK.length - 1 && price >= BAND_START[band + 1] - TICK_EPSILON) {
            band++;
        }
        // On the classic ladder, 2.57 gives 99 + floor(0.57 / 0.02) = 99 + 28 = 127, which is the
        // price 2.56.
        return BAND_FIRST_INDEX[band] + (int) Math.floor((price - BAND_START[band]) / BAND_TICK[band] + TICK_EPSILON);
    }

    /** The index of the lowest tick at or above the price (the last one above the ladder). */
    private static int ceilIndex(double price, PriceLadderType ladderType) {
        int index = floorIndex(price, ladderType);
        // Steps up only when the floor tick lies below the price, so 2.57 goes to 128 (2.58) and
        // 2.56 stays at 127.
        if (price > priceOf(index, ladderType) + EPSILON && index < lastIndex(ladderType)) {
            index++;
        }
        return index;
    }

    private static boolean isOnLadder(double price, PriceLadderType ladderType) {
        return Math.abs(priceOf(floorIndex(price, ladderType), ladderType) - price) < EPSILON;
    }

    /**
     * The price the given number of ticks away from the reference, up for a positive count and
     * down for a negative one, held at the ladder's ends. A reference between two ticks counts the
     * first tick in the direction of the move as one step; with no ticks it goes to the nearer
     * tick.
     */
    public static double priceAt(double referencePrice, int ticks, PriceLadderType ladderType) {
        int index;
        if (ticks > 0) {
            // 2.57 up one tick: the floor index 127 plus 1 gives 128, which is 2.58, the first
            // tick above.
            index = floorIndex(referencePrice, ladderType);
            // Below the ladder the first step lands on its lowest price.
            if (referencePrice < MIN_PRICE - EPSILON) {
                index--;
            }
        } else if (ticks < 0) {
            index = ceilIndex(referencePrice, ladderType);
            // Above the ladder, ceilIndex already gives the last index, and this extra step makes
            // one tick down land on 1000 itself.
            if (referencePrice > MAX_PRICE + EPSILON) {
                index++;
            }
        } else {
            int below = floorIndex(referencePrice, ladderType);
            int above = ceilIndex(referencePrice, ladderType);
            // A tie goes to the lower tick; 2.575 is 0.015 from 2.56 and 0.005 from 2.58, so it
            // goes to 2.58.
            index = referencePrice - priceOf(below, ladderType) <= priceOf(above, ladderType) - referencePrice ? below : above;
        }
        // Clamping holds moves at the ends: 990 up five ticks on the classic ladder is 348 + 5 =
        // 353, held at 349, which is the price 1000.
        index = Math.max(0, Math.min(lastIndex(ladderType), index + ticks));
        return priceOf(index, ladderType);
    }

    /** The next price above, or 1000 at the top. */
    public static double up(double price, PriceLadderType ladderType) {
        return priceAt(price, 1, ladderType);
    }

    /** The next price below, or 1.01 at the bottom. */
    public static double down(double price, PriceLadderType ladderType) {
        return priceAt(price, -1, ladderType);
    }

    public static double stepUp(double price, PriceLadderType ladderType) {
        return up(price, ladderType);
    }

    public static double stepDown(double price, PriceLadderType ladderType) {
        return down(price, ladderType);
    }

    /**
     * The price itself when it is on the ladder; otherwise the tick that keeps the bet's limit: a
     * back bet asks for at least its odds and goes to the tick above, a lay bet accepts at most
     * its odds and goes to the tick below. Prices beyond the ends go to the nearest end.
     */
    public static double snapPrice(double price, BetSideKind side, PriceLadderType ladderType) {
        if (isOnLadder(price, ladderType)) {
            // Returns the ladder's own value rather than the argument, so a price just off by
            // rounding comes back exact.
            return priceOf(floorIndex(price, ladderType), ladderType);
        }
        // A back at 2.57 goes to 2.58 and a lay to 2.56; any side other than LAY takes the tick
        // above.
        int index = side == BetSideKind.LAY ? floorIndex(price, ladderType) : ceilIndex(price, ladderType);
        return priceOf(index, ladderType);
    }
}
