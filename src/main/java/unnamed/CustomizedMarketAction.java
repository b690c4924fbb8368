/*
 * An IoCallable that captures its four arguments at construction and passes them unchanged to
 * BetUtils.buildEventTypeResult when execute runs. The result is returned untyped.
 */
package unnamed;

import com.selvevia.helpers.BODMarketFilter;

/**
 * The work behind the start screen's list buttons (all events, where is the money, in play now or
 * soon, start today or tomorrow, the customisable market buttons): loads the sports or markets for
 * the request with BetUtils.buildEventTypeResult; marketDataSource is its mode flag.
 */
public final class CustomizedMarketAction implements IoCallable {
    public final ListEventTypesRequest request;
    public final BODMarketFilter marketFilter;
    public final int marketDataSource;
    public final String eventsTitle;

    public CustomizedMarketAction(ListEventTypesRequest request, BODMarketFilter marketFilter, int marketDataSource,
                                  String eventsTitle) {
        this.request = request;
        this.marketFilter = marketFilter;
        this.marketDataSource = marketDataSource;
        this.eventsTitle = eventsTitle;
    }

    /**
     * Runs on whatever thread executes the IoCallable. The fields are final, so repeated calls
     * pass the same objects.
     */
    @Override
    public final Object execute() {
        return BetUtils.buildEventTypeResult(request, marketFilter, marketDataSource, eventsTitle);
    }
}
