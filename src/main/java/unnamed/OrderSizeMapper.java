/*
 * Only the average matched price and the matched size count; the requested price is ignored.
 */
package unnamed;

import java.util.function.ToDoubleFunction;

/**
 * What a matched order on one runner returns if the given runner wins: a back on the winner wins
 * (price - 1) times its size and a back on any other runner loses its size; a lay is the mirror
 * image. Unmatched orders return nothing.
 */
public final class OrderSizeMapper implements ToDoubleFunction<BetOrder> {
    public final MarketBookRunner orderRunner;
    public final MarketBookRunner winner;

    public OrderSizeMapper(MarketBookRunner orderRunner, MarketBookRunner winner) {
        this.orderRunner = orderRunner;
        this.winner = winner;
    }

    @Override
    public final double applyAsDouble(BetOrder order) {
        double matched = order.getSizeMatched();
        if (matched <= 0.0) {
            return 0.0;
        }
        // A back of 10 matched at 3.0 gives +20 if its runner wins and -10 otherwise. The same lay
        // gives -20 and +10.
        double sign = order.getSide() == BetSideKind.BACK ? 1.0 : -1.0;
        if (this.orderRunner.equals(this.winner)) {
            return sign * (order.getAvgPriceMatched() - 1.0) * matched;
        }
        return -sign * matched;
    }
}
