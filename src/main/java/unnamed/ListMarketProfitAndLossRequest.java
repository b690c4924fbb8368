/*
 * A holder for the profit-and-loss query. Market ids are built as strings and only appended, and
 * the three flags start as false until set.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Request for the profit and loss of markets: the markets and whether BSP bets, settled bets and
 * commission are taken into account.
 */
public class ListMarketProfitAndLossRequest {
    private final List<String> mMarketIds = new ArrayList<>(1);
    private boolean mIncludeBspBets;
    private boolean mIncludeSettledBets;
    private boolean mNetOfCommission;

    /**
     * The id goes out as "exchange.market", e.g. "1.123".
     */
    public void addMarketId(int exchId, long marketId) {
        // For example, addMarketId(1, 204) adds "1.204". The same market added twice appears
        // twice.
        mMarketIds.add(exchId + "." + marketId);
    }

    public List<String> getMarketIds() {
        // Returns the live list, in the order the ids were added.
        return mMarketIds;
    }

    public boolean isIncludeBspBets() {
        return mIncludeBspBets;
    }

    public void setIncludeBspBets(boolean includeBspBets) {
        mIncludeBspBets = includeBspBets;
    }

    public boolean isIncludeSettledBets() {
        return mIncludeSettledBets;
    }

    public void setIncludeSettledBets(boolean includeSettledBets) {
        mIncludeSettledBets = includeSettledBets;
    }

    public boolean isNetOfCommission() {
        return mNetOfCommission;
    }

    public void setNetOfCommission(boolean netOfCommission) {
        mNetOfCommission = netOfCommission;
    }
}
