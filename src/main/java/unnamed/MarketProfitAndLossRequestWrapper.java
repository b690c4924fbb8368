/*
 * Copies a profit-and-loss request into a request body: three boolean options and the market ids.
 */
package unnamed;

import java.util.ArrayList;

public class MarketProfitAndLossRequestWrapper {
	
	private ArrayList<String> marketIds = new ArrayList<String>(1);
	private boolean includeBspBets;
	private boolean includeSettledBets;
	private boolean netOfCommission;
	
	public MarketProfitAndLossRequestWrapper(ListMarketProfitAndLossRequest request){
		includeBspBets = request.isIncludeBspBets();
		includeSettledBets = request.isIncludeSettledBets();
		netOfCommission = request.isNetOfCommission();
		// Ids are copied one by one, so later changes to the source list do not reach this copy.
		for(String id : request.getMarketIds()){
			marketIds.add(id);
		}
	}
	

}
