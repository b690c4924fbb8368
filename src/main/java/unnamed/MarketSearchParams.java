/*
 * Immutable snapshot of a MarketSearchBuilder's settings, read once in the constructor. Several
 * fields take builder fields under other names, e.g. ascending from customSet, cursor from
 * countryCode, offset from timestamp.
 */
package unnamed;

import com.selvevia.helpers.BODMarketFilter;

import java.util.ArrayList;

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
        // Assigns the builder's list reference itself, so the final field holds the same list
        // object the builder holds.
        marketIds = builder.runnerList;
        name = builder.name;
        filter = builder.filter;
        limit = builder.maxResults;
        ascending = builder.customSet;
        sortField = builder.customValue;
        since = builder.timeout;
        cursor = builder.countryCode;
        offset = builder.timestamp;
        includeClosed = builder.includeAll;
    }
}
