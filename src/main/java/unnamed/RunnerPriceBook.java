/*
 * Converts one RunnerPrices into three LimitOrder lists at construction and keeps them; the
 * getters return those same lists.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A runner's exchange prices: the ladders available to back and to lay and the traded volume,
 * best price first as the exchange sends them. A missing ladder gives an empty list.
 */
public class RunnerPriceBook {
    private final List<LimitOrder> mAvailableToBack;
    private final List<LimitOrder> mAvailableToLay;
    private final List<LimitOrder> mTradedVolume;

    public RunnerPriceBook(RunnerPrices prices) {
        // prices is read without a null check, so it must not be null.
        mAvailableToBack = toLimitOrders(prices.getAvailableToBack());
        mAvailableToLay = toLimitOrders(prices.getAvailableToLay());
        mTradedVolume = toLimitOrders(prices.getTradedVolume());
    }

    private static List<LimitOrder> toLimitOrders(List<PriceSizeEntry> entries) {
        List<LimitOrder> result = new ArrayList<>();
        // A null ladder becomes an empty list, so callers can iterate without checks.
        if (entries != null) {
            for (PriceSizeEntry entry : entries) {
                // Keeps the exchange's order, with price and size per level: entries (2.0, 10) and
                // (2.02, 5) become two LimitOrders in that order.
                result.add(new LimitOrder(entry.getPrice(), entry.getSize()));
            }
        }
        return result;
    }

    public List<LimitOrder> getAvailableToBack() {
        return mAvailableToBack;
    }

    public List<LimitOrder> getAvailableToLay() {
        return mAvailableToLay;
    }

    public List<LimitOrder> getTradedVolume() {
        return mTradedVolume;
    }
}
