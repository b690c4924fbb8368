/*
 * Wraps a cleared-orders response: it keeps the response's more-available flag and converts each
 * CurrentOrder into an EventItem, in response order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ClearedOrdersResult {
    private final boolean mMoreAvailable;
    private final List<EventItem> mClearedOrdersList;

    public ClearedOrdersResult(ClearedOrdersResponse clearedOrdersResponse) {
        this.mMoreAvailable = clearedOrdersResponse.isMoreAvailable();
        this.mClearedOrdersList = new ArrayList<>();
        for (CurrentOrder clearedOrderRecord : clearedOrdersResponse.getClearedOrders()) {
            this.mClearedOrdersList.add(new EventItem(clearedOrderRecord));
        }
    }

    public List<EventItem> getOrdersSummary(){
        // Returns the internal list itself, so changes made by callers show up in later calls; an
        // empty response yields an empty list.
        return mClearedOrdersList;
    }

    public boolean isMoreAvailable() {
        return mMoreAvailable;
    }

}
