/*
 * An immutable record of one home-screen load, filled in a single constructor call; which fields
 * carry data follows from status, as the class comment sets out.
 */
package unnamed;

import android.os.Bundle;

import com.selvevia.helpers.BODMarketFilter;

import java.util.List;

/**
 * A list loaded for a home screen button. status 1 is a list to open in the events tree (sports
 * in items, or racing markets in markets), 2 the most traded markets (topMarkets), 5 nothing
 * found. For the lists that keep only some events, isEventMode and the id arrays say which.
 */
public final class ResultPayload {
    /**
     * Status takes the values 1, 2 and 5 described above; nothing here checks the value.
     */
    public final int status;
    public final List items;
    public final BODMarketFilter filter;
    public final String title;
    /** In-play events gathered per sport, under "et_" and the sport id. */
    public final Bundle bundle;
    /** Only the sports, competitions and events of the id arrays are listed. */
    public final boolean isEventMode;
    public final long[] sportIds;
    public final long[] competitionIds;
    public final long[] eventIds;
    /** The tree sorts by start time. */
    public final boolean timeFilteredSort;
    public final List topMarkets;
    public final List markets;
    public final MarketStats stats;
    /** A further payload; none of the present loaders sets it. */
    public final Object extra;

    /**
     * Takes fourteen arguments in field order; the lists, arrays and bundle are stored as given,
     * not copied, so later changes by the caller show through.
     */
    public ResultPayload(int status, List items, BODMarketFilter filter, String title, Bundle bundle,
                         boolean isEventMode, long[] sportIds, long[] competitionIds, long[] eventIds,
                         boolean timeFilteredSort, List topMarkets, List markets, MarketStats stats,
                         Object extra) {
        this.status = status;
        this.items = items;
        this.filter = filter;
        this.title = title;
        this.bundle = bundle;
        this.isEventMode = isEventMode;
        this.sportIds = sportIds;
        this.competitionIds = competitionIds;
        this.eventIds = eventIds;
        this.timeFilteredSort = timeFilteredSort;
        this.topMarkets = topMarkets;
        this.markets = markets;
        this.stats = stats;
        this.extra = extra;
    }
}
