/*
 * Pairs a navigation list with the filter that fetched it. The constructor stores both references
 * as given, so the list is shared rather than copied, and neither field changes afterwards.
 */
package unnamed;

import com.selvevia.helpers.BODMarketFilter;

import java.util.List;

/**
 * A list of navigation results (markets, events, competitions, ...) and the filter that fetched
 * it, handed between screens through CatalogueStore.
 */
public final class EventList {
    public final List items;
    public final BODMarketFilter filter;

    public EventList(List items, BODMarketFilter filter) {
        this.items = items;
        this.filter = filter;
    }
}
