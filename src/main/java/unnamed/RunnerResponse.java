/*
 * Getter-only data holder for one runner of a book: its status, prices, traded totals, and the
 * user's orders and matches.
 */
package unnamed;

import java.util.List;

/**
 * One runner of a market book as the exchange sends it.
 */
public class RunnerResponse {
    private long selectionId;
    private double handicap;
    /**
     * Kept as text; RunnerStatus lists the names it takes.
     */
    private String status;
    private double adjustmentFactor;
    private double lastPriceTraded;
    private double totalMatched;
    private String removalDate;
    private StartingPrices sp;
    /**
     * The RunnerPrices that RunnerPriceBook turns into LimitOrder ladders.
     */
    private RunnerPrices ex;
    private List<OrderDto> orders;
    private List<MatchDto> matches;

    public long getSelectionId() {
        return selectionId;
    }

    public double getHandicap() {
        return handicap;
    }

    public String getStatus() {
        return status;
    }

    public double getAdjustmentFactor() {
        return adjustmentFactor;
    }

    public double getLastPriceTraded() {
        return lastPriceTraded;
    }

    public double getTotalMatched() {
        return totalMatched;
    }

    public String getRemovalDate() {
        return removalDate;
    }

    public StartingPrices getSp() {
        return sp;
    }

    public RunnerPrices getEx() {
        return ex;
    }

    public List<OrderDto> getOrders() {
        return orders;
    }

    /**
     * The getter is named getMatch but returns the matches list.
     */
    public List<MatchDto> getMatch() {
        return matches;
    }
}
