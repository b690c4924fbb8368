/*
 * Turns market catalogues into MarketInfo entries and leaves out markets whose price ladder type
 * is LINE_RANGE. More entries can be appended afterwards, one at a time or in bulk.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListMarketCatalogueResult {

    private List<MarketInfo> mList = new ArrayList<>();

	public ListMarketCatalogueResult(List<MarketCatalogue> list) {
		// A null or empty input leaves the list empty.
		if (list != null && !list.isEmpty()) {
			for (MarketCatalogue marketCatalogue : list) {
				// skip line range markets
				if (marketCatalogue.getDescription() != null && marketCatalogue.getDescription().getPriceLadderDescription() != null &&
                        "LINE_RANGE".equals(marketCatalogue.getDescription().getPriceLadderDescription().getPriceLadderType())) {

				} else {
					// Markets with a null description or a null ladder description also land here,
					// so they are kept.
					mList.add(new MarketInfo(marketCatalogue));
				}
			}
		}
	}


    public void addCatalogue(MarketInfo marketInfo) {
        if (mList == null) {
            mList = new ArrayList<>();
        }

        // Entries are appended without any duplicate check.
        mList.add(marketInfo);
    }

    public void addCatalogues(List<MarketInfo> marketInfos) {
	    if (mList == null) {
	        mList = new ArrayList<>();
        }

	    // A null marketInfos argument throws NullPointerException from addAll.
	    mList.addAll(marketInfos);
    }

    public List<MarketInfo> getMarketsCatalogue() {
        // Returns the live list, so changes a caller makes to it show up here.
        return mList;
    }

    public ListMarketCatalogueResult() {
    }
}
