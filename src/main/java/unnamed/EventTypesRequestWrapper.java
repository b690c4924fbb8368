/*
 * Copies the filter and locale out of a request into the two fields that a JSON converter writes
 * as the call's body.
 */
package unnamed;

/**
 * Body of the call: {"filter":{..},"locale":".."}, taken from the request.
 */
public class EventTypesRequestWrapper {
    /**
     * The field names become the body's keys, so renaming a field changes the request.
     */
    private final MarketFilter filter;
    private final String locale;

    public EventTypesRequestWrapper(ListEventTypesRequest request) {
        this.filter = request.getMarketFilter();
        this.locale = request.getLocale();
    }
}
