/*
 * Turns a current-orders response into a list of Bet objects plus a more-available flag, and
 * orders summaries by comparing their bets one by one. compareTo sorts both summaries' lists in
 * place first, and the getter hands out the live list, so comparing also reorders the other
 * summary's bets.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CurrentOrdersSummary implements Comparable<CurrentOrdersSummary> {
    private boolean mMoreAvailable;
    private List<Bet> mCurrentOrdersList;

    public CurrentOrdersSummary(CurrentOrdersResponse cur) {
        mMoreAvailable = cur.isMoreAvailable();
        mCurrentOrdersList = new ArrayList<>();
        for(OrderItem order : cur.getCurrentOrders())
            mCurrentOrdersList.add(new Bet(order));
    }

    @Override
    public int compareTo(CurrentOrdersSummary other) {
        // Sorting first makes the comparison independent of the order the response listed the
        // orders in.
        Collections.sort(mCurrentOrdersList);
        Collections.sort(other.getOrdersSummary());
        // Lexicographic: the first unequal pair of bets decides. If one list is a prefix of the
        // other, the shorter sorts first, e.g. sizes 2 and 3 with equal first two bets give -1.
        for (int n = 0; n < mCurrentOrdersList.size() && n < other.getOrdersSummary().size(); n++) {
            int c = mCurrentOrdersList.get(n).compareTo(other.getOrdersSummary().get(n));
            if (c != 0) return c;
        }
        return Integer.compare(mCurrentOrdersList.size(), other.getOrdersSummary().size());
    }

    public List<Bet> getOrdersSummary() {
        return mCurrentOrdersList;
    }

    public boolean isMoreAvailable() {
        return mMoreAvailable;
    }
}
