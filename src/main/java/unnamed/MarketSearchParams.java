package unnamed;

import com.selvevia.helpers.BODMarketFilter;

import java.util.ArrayList;

/**
 * Immutable snapshot of a market query built by MarketSearchBuilder. Fields copy the builder's
 * references, so the list is shared, not copied.
 */
public final class MarketSearchParams {
    public final ArrayList marketIds;
    public final String cursor;
    public final BODMarketFilter filter;
    public final String name;
    public final Integer limit;
    public final long offset;
    public final String sortField;
    public final boolean ascending;
    public final boolean includeClosed;
    public final Long since;

    public MarketSearchParams(MarketSearchBuilder builder) {
        marketIds = builder.marketIds;
        name = builder.name;
        filter = builder.filter;
        limit = builder.limit;
        ascending = builder.ascending;
        sortField = builder.sortField;
        since = builder.since;
        cursor = builder.cursor;
        offset = builder.offset;
        includeClosed = builder.includeClosed;
    }
}
