/*
 * Sums each matched order's result into three running totals and builds one OutcomeProfit from
 * them; orders with no matched size add nothing.
 */
package unnamed;

import java.util.function.Function;

/**
 * A runner's matched orders on an each-way market, as what they return in each outcome. Each
 * order is two bets of its size: one to win at its price, one to place at the place odds, which
 * pay the price's winnings divided by the each-way divisor.
 */
public final class PriceMapper implements Function<MarketBookRunner, OutcomeProfit> {
    public final double eachWayDivisor;

    public PriceMapper(double eachWayDivisor) {
        this.eachWayDivisor = eachWayDivisor;
    }

    @Override
    public final OutcomeProfit apply(MarketBookRunner runner) {
        double ifWins = 0.0;
        double ifPlaces = 0.0;
        double ifLoses = 0.0;
        // A runner without orders gives all three totals 0.
        if (runner.getOrders() != null) {
            for (BetOrder order : runner.getOrders()) {
                double matched = order.getSizeMatched();
                if (matched <= 0.0) {
                    continue;
                }
                double winWinnings = (order.getAvgPriceMatched() - 1.0) * matched;
                double placeWinnings = winWinnings / this.eachWayDivisor;
                // A back wins both parts, places for the place part only, or loses both stakes;
                // a lay is the mirror image.
                double sign = order.getSide() == BetSideKind.BACK ? 1.0 : -1.0;
                ifWins += sign * (winWinnings + placeWinnings);
                // When the runner is placed, the win part's stake is lost and the place part pays
                // its winnings. A back of 10 matched at 5.0 with divisor 4 gives 40 / 4 - 10 = 0
                // here, 40 + 10 = 50 if it wins, and -20 if it loses.
                ifPlaces += sign * (placeWinnings - matched);
                ifLoses += sign * (-matched - matched);
            }
        }
        // The constructor takes lose, win and place in that order.
        return new OutcomeProfit(ifLoses, ifWins, ifPlaces);
    }
}
