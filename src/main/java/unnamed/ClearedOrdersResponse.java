/*
 * Read-only pair of a CurrentOrder list and a moreAvailable flag; the class itself never assigns
 * either field.
 */
package unnamed;

import java.util.List;

public class ClearedOrdersResponse {
    public List<CurrentOrder> getClearedOrders() {
        return this.clearedOrders;
    }

    public boolean isMoreAvailable() {
        return this.moreAvailable;
    }

    private List<CurrentOrder> clearedOrders;
    private boolean moreAvailable;
}
