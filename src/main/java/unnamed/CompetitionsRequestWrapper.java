/*
 * Serialized as the request body; both fields are read from the LocaleMarketFilter when it is
 * built and never change.
 */
package unnamed;

/**
 * Body of the call: {"filter":{..},"locale":".."}, taken from the request.
 */
public class CompetitionsRequestWrapper {
    private final MarketFilter filter;
    private final String locale;

    public CompetitionsRequestWrapper(LocaleMarketFilter request) {
        this.filter = request.getMarketFilter();
        this.locale = request.getLocale();
    }
}
