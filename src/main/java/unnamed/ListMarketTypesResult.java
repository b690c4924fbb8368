/*
 * Wraps each MarketType from the given list in a MarketTypeSummary, in order; a null or empty
 * input yields an empty, non-null list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListMarketTypesResult {
    private List<MarketTypeSummary> mMarketResult = null;

    public ListMarketTypesResult(List<MarketType> list) {
        this.mMarketResult = new ArrayList();
        if (list == null || list.isEmpty()) {
            return;
        }
        for (MarketType marketType : list) {
            this.mMarketResult.add(new MarketTypeSummary(marketType));
        }
    }

    public List<MarketTypeSummary> getMarketTypes() {
        return this.mMarketResult;
    }
}
