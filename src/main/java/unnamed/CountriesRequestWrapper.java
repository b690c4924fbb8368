/*
 * Serialized as the request body; both fields are read from the ListCountriesRequest when it is
 * built and never change.
 */
package unnamed;

/**
 * Body of the call: {"filter":{..},"locale":".."}, taken from the request.
 */
public class CountriesRequestWrapper {
    private final MarketFilter filter;
    private final String locale;

    public CountriesRequestWrapper(ListCountriesRequest request) {
        this.filter = request.getMarketFilter();
        this.locale = request.getLocale();
    }
}
