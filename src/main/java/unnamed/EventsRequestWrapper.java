package unnamed;

/**
 * Body of the call: {"filter":{..},"locale":".."}, taken from the request.
 */
public class EventsRequestWrapper {
    private final MarketFilter filter;
    private final String locale;

    public EventsRequestWrapper(ListEventsRequest request) {
        this.filter = request.getMarketFilter();
        this.locale = request.getLocale();
    }
}
