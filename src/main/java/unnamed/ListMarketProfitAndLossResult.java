/*
 * Converts the service's per-market profit and loss into MarketProfitLossSummary objects, one per
 * market, in order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class ListMarketProfitAndLossResult {
    /**
     * Starts empty so that a null input leaves a non-null list. Otherwise the collected list
     * replaces it.
     */
    private List<MarketProfitLossSummary> mMarketProfitAndLosses = new ArrayList<>();

    /**
     * One summary per market, in the order received; a null input leaves an empty list.
     */
    public ListMarketProfitAndLossResult(List<MarketProfitAndLoss> marketProfitAndLosses) {
        if (marketProfitAndLosses != null) {
            mMarketProfitAndLosses = marketProfitAndLosses.stream().map(ListMarketProfitAndLossResult::from)
                    .collect(Collectors.toList());
        }
    }

    static MarketProfitLossSummary from(MarketProfitAndLoss marketProfitAndLoss) {
        // Used as a method reference in the stream, so each element becomes exactly one summary.
        return new MarketProfitLossSummary(marketProfitAndLoss);
    }

    public List<MarketProfitLossSummary> getMarketProfitAndLosses() {
        return mMarketProfitAndLosses;
    }
}
