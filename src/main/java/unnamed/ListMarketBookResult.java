/*
 * Converts the market books returned by the service into MarketBookState objects, which this
 * object keeps in its own list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListMarketBookResult {
    private final List<MarketBookState> mMarketBooks = new ArrayList<>();

    /**
     * One MarketBookState per market, in the order received; a null input leaves an empty list.
     */
    public ListMarketBookResult(List<MarketBook> marketBooks) {
        if (marketBooks != null) {
            for (MarketBook book : marketBooks) {
                mMarketBooks.add(new MarketBookState(book));
            }
        }
    }

    public List<MarketBookState> getMarketBookList() {
        // Returns the internal list itself, so a caller that adds or removes entries changes this
        // result.
        return mMarketBooks;
    }
}
