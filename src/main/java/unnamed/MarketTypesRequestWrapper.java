/*
 * Copies the filter and locale references out of the request; the body converter turns these two
 * private fields into the JSON.
 */
package unnamed;

/**
 * Body of the call: {"filter":{..},"locale":".."}, taken from the request.
 */
public class MarketTypesRequestWrapper {
    private final MarketFilter filter;
    private final String locale;

    public MarketTypesRequestWrapper(ListMarketTypesRequest request) {
        this.filter = request.getMarketFilter();
        this.locale = request.getLocale();
    }
}
