/*
 * Holds one page of current orders; when moreAvailable is true, a caller needs another request for
 * the rest.
 */
package unnamed;

import java.util.List;

/**
 * listCurrentOrders' answer as the exchange sends it; moreAvailable tells that further pages exist.
 */
public class CurrentOrdersResponse {
    private List<OrderItem> currentOrders;
    private boolean moreAvailable;

    public List<OrderItem> getCurrentOrders() {
        return currentOrders;
    }

    public boolean isMoreAvailable() {
        return moreAvailable;
    }
}
