/*
 * A runner of a market book, built either from a RunnerResponse or locally from an id, a handicap
 * and orders. The response path converts the status, removal date, prices, orders and matches into
 * app types. Identity is the selection id and handicap pair, so two runners with different prices
 * or orders still compare equal and meet as one key in sets and maps. Only the orders list can be
 * replaced after construction, through setOrders.
 */
package unnamed;

import java.time.LocalDateTime;
import java.util.Objects;

import java.util.ArrayList;
import java.util.List;

/**
 * A runner is identified by selection id plus handicap; ordering, equality and hashing all use
 * only these two.
 */
public class MarketBookRunner implements Comparable {
    private final RunnerStatus mStatus;
    private final long mSelectionId;
    private final double mHandicap;
    private final double mAdjustmentFactor;
    private final double mLastPriceTraded;
    private final double mTotalMatched;
    /**
     * Set at most once, in the response constructor. It stays null for local runners and when the
     * response had no date.
     */
    private LocalDateTime mRemovalDate;
    private PriceData mStartingPrices;
    private RunnerPriceBook mExchangePrice;
    /**
     * The only field a setter replaces. The getters hand out the live lists, so callers can change
     * them in place.
     */
    private List<BetOrder> mOrders;
    private final List<BetRecord> mMatch;

    /**
     * Locally built runner: always ACTIVE, with zero prices and totals; a null order list becomes
     * an empty one.
     */
    public MarketBookRunner(long selectionId, double handicap, List<BetOrder> orders) {
        mStatus = RunnerStatus.ACTIVE;
        mSelectionId = selectionId;
        mHandicap = handicap;
        mAdjustmentFactor = 0;
        mLastPriceTraded = 0;
        mTotalMatched = 0;
        // Keeps the caller's list itself, so the caller and the runner share it.
        mOrders = orders == null ? new ArrayList<>() : orders;
        // The match list always starts empty here, and getMatch returns this same list.
        mMatch = new ArrayList<>();
    }

    /**
     * Converts the response field by field. A null status makes valueOf throw
     * NullPointerException, and an unknown one throws IllegalArgumentException. Either way the
     * exception leaves the constructor, so a MarketBookState being built from the same book fails
     * too.
     */
    public MarketBookRunner(RunnerResponse runnerResponse) {

        // A null or empty removal date leaves the field null.
        if (runnerResponse.getRemovalDate() != null && !runnerResponse.getRemovalDate().isEmpty()) {
            mRemovalDate = DateUtil.parseISOString(runnerResponse.getRemovalDate());
        }

        // valueOf throws if the status text matches no RunnerStatus constant.
        mStatus = RunnerStatus.valueOf(runnerResponse.getStatus());
        mSelectionId = runnerResponse.getSelectionId();
        mHandicap = runnerResponse.getHandicap();
        mAdjustmentFactor = runnerResponse.getAdjustmentFactor();
        mLastPriceTraded = runnerResponse.getLastPriceTraded();
        mTotalMatched = runnerResponse.getTotalMatched();

        // Starting and exchange prices stay null when absent from the response, so callers must
        // check.
        if (runnerResponse.getSp() != null) {
            mStartingPrices = new PriceData(runnerResponse.getSp());
        }

        if (runnerResponse.getEx() != null) {
            mExchangePrice = new RunnerPriceBook(runnerResponse.getEx());
        }

        // Orders and matches always end up as lists, empty when the response had none, so runners
        // built from a response never return null from these two getters.
        mOrders = new ArrayList<>();
        if (runnerResponse.getOrders() != null && !runnerResponse.getOrders().isEmpty()) {
            for (OrderDto orderDto: runnerResponse.getOrders()) {
                mOrders.add(new BetOrder(orderDto));
            }
        }

        mMatch = new ArrayList<>();
        if (runnerResponse.getMatch() != null && !runnerResponse.getMatch().isEmpty()) {
            for (MatchDto matchDto: runnerResponse.getMatch()) {
                mMatch.add(new BetRecord(matchDto));
            }
        }
    }

    public double getAdjustmentFactor() {
        return mAdjustmentFactor;
    }

    public RunnerPriceBook getExchangePrice() {
        return mExchangePrice;
    }

    public double getHandicap() {
        return mHandicap;
    }

    public double getLastPriceTraded() {
        return mLastPriceTraded;
    }

    public List<BetRecord> getMatch() {
        return mMatch;
    }

    public List<BetOrder> getOrders() {
        return mOrders;
    }

    public LocalDateTime getRemovalDate() {
        return mRemovalDate;
    }

    public long getSelectionId() {
        return mSelectionId;
    }

    public PriceData getStartingPrices() {
        return mStartingPrices;
    }

    public RunnerStatus getStatus() {
        return mStatus;
    }

    public double getTotalMatched() {
        return mTotalMatched;
    }

    public void setOrders(List<BetOrder> orders) {
        // Stores the list given, and a null here is kept, unlike in the constructor.
        mOrders = orders;
    }

    /**
     * Orders by selection id first, then by handicap. For example, (5, 0.5) comes before (5, 1.0),
     * which comes before (6, -1.0).
     */
    public int compareTo(MarketBookRunner otherRunner) {
        int selectionComparison = Long.compare(getSelectionId(), otherRunner.getSelectionId());
        if (selectionComparison != 0)
            return selectionComparison;
        // Double.compare keeps ordering consistent with equals, including for NaN and -0.0.
        return Double.compare(getHandicap(), otherRunner.getHandicap());
    }

    @Override
    public int compareTo(Object other) {
        // Throws ClassCastException when compared with anything other than a MarketBookRunner.
        return compareTo((MarketBookRunner) other);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Uses getClass rather than instanceof, so a subclass instance never equals a plain
        // runner.
        if (obj == null || getClass() != obj.getClass()) return false;
        MarketBookRunner that = (MarketBookRunner) obj;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which matches
        // compareTo.
        return mSelectionId == that.mSelectionId && Double.compare(mHandicap, that.mHandicap) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the boxed id and handicap, in line with equals: 0.0 and -0.0 have different bits
        // and so hash differently.
        return Objects.hash(mSelectionId, mHandicap);
    }
}
