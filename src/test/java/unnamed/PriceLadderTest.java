/*
 * Walks the CLASSIC price ladder across band edges, by one and by several ticks, to both ends, and
 * from prices that lie between ticks. It then checks the FINEST and LINE_RANGE ladders and the
 * cent rounding of prices and stakes. Every assertion uses a zero delta, so the ladder must return
 * exactly the double literals shown, not values that are merely close.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The exchange's price ladder: its ticks per band, its ends, and prices between ticks. */
public class PriceLadderTest {

    private static final PriceLadderType CLASSIC = PriceLadderType.CLASSIC;

    @Test
    public void ticksFollowTheBandsAndStopAtTheEnds() {
        // One tick on each side of the band edges.
        assertEquals(2.0, PriceLadder.up(1.99, CLASSIC), 0.0);
        // The tick depends on the direction of the move: up from 2.0 takes the 0.02 tick of the
        // band above, down from 2.0 the 0.01 tick below, and 4.0 down is 3.95.
        assertEquals(2.02, PriceLadder.up(2.0, CLASSIC), 0.0);
        assertEquals(1.99, PriceLadder.down(2.0, CLASSIC), 0.0);
        assertEquals(3.95, PriceLadder.down(4.0, CLASSIC), 0.0);
        assertEquals(4.1, PriceLadder.stepUp(4.0, CLASSIC), 0.0);
        assertEquals(95.0, PriceLadder.stepDown(100.0, CLASSIC), 0.0);
        assertEquals(110.0, PriceLadder.up(100.0, CLASSIC), 0.0);
        // priceAt moves a signed number of ticks: +3 from 10 gives 10.5, 11, 11.5 and -3 gives
        // 9.8, 9.6, 9.4, so the tick is 0.5 above 10 and 0.2 below it.
        assertEquals(11.5, PriceLadder.priceAt(10.0, 3, CLASSIC), 0.0);
        assertEquals(9.4, PriceLadder.priceAt(10.0, -3, CLASSIC), 0.0);

        // 349 steps lead from the lowest price to the highest; the ends hold.
        double price = 1.01;
        // Ending on 1000 after 349 moves means the ladder from 1.01 to 1000 holds 350 prices.
        for (int i = 0; i < 349; i++) {
            price = PriceLadder.up(price, CLASSIC);
        }
        assertEquals(1000.0, price, 0.0);
        // At the ends up and down return the price itself, and priceAt clamps a move of 200 ticks
        // down from 1.5 to 1.01.
        assertEquals(1000.0, PriceLadder.up(1000.0, CLASSIC), 0.0);
        assertEquals(1.01, PriceLadder.down(1.01, CLASSIC), 0.0);
        assertEquals(1.01, PriceLadder.priceAt(1.5, -200, CLASSIC), 0.0);

        // A price between ticks: the first tick in the direction of the move is one step, a
        // back keeps at least its odds and a lay at most its odds.
        assertEquals(2.02, PriceLadder.up(2.01, CLASSIC), 0.0);
        assertEquals(2.0, PriceLadder.down(2.01, CLASSIC), 0.0);
        assertEquals(2.02, PriceLadder.snapPrice(2.01, BetSideKind.BACK, CLASSIC), 0.0);
        assertEquals(2.0, PriceLadder.snapPrice(2.01, BetSideKind.LAY, CLASSIC), 0.0);
        // A price already on the ladder, such as 2.3, is left as it is, and one below the lowest
        // tick is raised to 1.01.
        assertEquals(2.3, PriceLadder.snapPrice(2.3, BetSideKind.BACK, CLASSIC), 0.0);
        assertEquals(1.01, PriceLadder.snapPrice(0.5, BetSideKind.BACK, CLASSIC), 0.0);

        // The finest ladder steps by a cent everywhere; a line market uses the classic ladder.
        assertEquals(4.56, PriceLadder.up(4.55, PriceLadderType.FINEST), 0.0);
        assertEquals(999.99, PriceLadder.down(1000.0, PriceLadderType.FINEST), 0.0);
        // 55 up is 60, the same tick of 5 that 100 down to 95 shows on the classic ladder.
        assertEquals(60.0, PriceLadder.up(55.0, PriceLadderType.LINE_RANGE), 0.0);

        // Prices and stakes are kept in cents, rounded half up.
        assertEquals(2.01, FormatUtils.roundPrice(2.005), 0.0);
        // The double nearest 2.005 lies just below it, yet it must round to 2.01; 10/3 = 3.333...
        // gives 3.33.
        assertEquals(3.33, FormatUtils.roundStake(10.0 / 3.0), 0.0);
    }
}
