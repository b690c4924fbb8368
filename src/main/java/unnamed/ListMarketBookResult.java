package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ListMarketBookResult {
    private final List<MarketBook2> mMarketBooks = new ArrayList<>();

    /**
     * One MarketBook2 per market, in the order received; a null input leaves an empty list.
     */
    public ListMarketBookResult(List<MarketBook> marketBooks) {
        if (marketBooks != null) {
            for (MarketBook book : marketBooks) {
                mMarketBooks.add(new MarketBook2(book));
            }
        }
    }

    public List<MarketBook2> getMarketBookList() {
        return mMarketBooks;
    }
}
