/*
 * Collects the parameters of a market-book request: market ids as "exchange.market" strings kept
 * in insertion order without repeats, a set of customer strategy refs, and optional currency,
 * locale and projection settings. The getters return the live collections, so changes made through
 * them bypass the duplicate check.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ListMarketBookRequest {
    private final List<String> mMarketIds = new ArrayList<>();
    private String mCurrencyCode;
    /**
     * A HashSet, so repeated refs collapse into one and insertion order is not kept.
     */
    private final Set<String> mCustomerStrategyRefs = new HashSet<>();
    private String mLocale;
    private RollupMode mMatchProjection;
    private ExecutionStatusFilter mOrderProjection;
    private PriceProjection mPriceProjection;

    private boolean addMarket(String marketId) {
        // Duplicates are rejected before adding, so the list keeps first-insertion order with no
        // repeats; callers here ignore the returned flag.
        if (mMarketIds.contains(marketId)) return false;
        return mMarketIds.add(marketId);
    }

    public void addCustomerStrategyRef(String strategyRef) {
        mCustomerStrategyRefs.add(strategyRef);
    }

    public void addMarketId(int exchId, long marketId) {
        // Both parts are joined with a dot; e.g. exchange 2 and market 1234 give "2.1234".
        addMarket(exchId + "." + marketId);
    }

    public String getCurrencyCode() {
        return mCurrencyCode;
    }

    public Set<String> getCustomerStrategyRefs() {
        return mCustomerStrategyRefs;
    }

    public String getLocale() {
        return mLocale;
    }

    public List<String> getMarketIds() {
        return mMarketIds;
    }

    public RollupMode getMatchProjection() {
        return mMatchProjection;
    }

    public ExecutionStatusFilter getOrderProjection() {
        return mOrderProjection;
    }

    public PriceProjection getPriceProjection() {
        return mPriceProjection;
    }

    public void setCurrencyCode(String currencyCode) {
        mCurrencyCode = currencyCode;
    }

    public void setLocale(String local) {
        mLocale = local;
    }

    public void setMatchProjection(RollupMode matchProjection) {
        mMatchProjection = matchProjection;
    }

    public void setOrderProjection(ExecutionStatusFilter orderProjection) {
        mOrderProjection = orderProjection;
    }

    public void setPriceProjection(PriceProjection priceProjection) {
        mPriceProjection = priceProjection;
    }

    public void addMarketId(long marketId) {
        // Exchange 1 is used, so addMarketId(1234) stores "1.1234".
        addMarketId(1, marketId);
    }
}
