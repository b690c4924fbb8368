/*
 * Bundles what one tree level passes to the next loader. The filter and the results list are fixed
 * when the request is built. The id sets, the bundle, the labels map and the flag are plain public
 * fields that callers fill in afterwards; nothing here checks them or keeps them consistent.
 */
package unnamed;

import android.os.Bundle;

import com.selvevia.helpers.BODMarketFilter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;

/**
 * What a level of the events tree hands the loader of the next level: the filter it was loaded
 * with, the entries it shows, and, for the lists that keep only some events (the in-play and
 * zero-money lists), which event and competition ids to keep, the events already gathered per
 * sport and the names of the market types.
 */
public final class LoadRequest {
    public final BODMarketFilter filter;
    public final ArrayList results;
    /** Keep only the entries whose ids are in eventIds or competitionIds. */
    public boolean applyIdFilter;
    /**
     * Both sets start empty rather than null, so callers can add ids at once without creating the
     * set first.
     */
    public HashSet eventIds = new HashSet();
    public HashSet competitionIds = new HashSet();
    /** Events already gathered, under "et_" and the sport id. */
    public Bundle bundle;
    /** Market type code to its display name. */
    public Map marketTypeLabels;

    /**
     * Stores the caller's filter and list themselves, so later changes to that list are visible
     * through results.
     */
    public LoadRequest(BODMarketFilter filter, ArrayList results) {
        this.filter = filter;
        this.results = results;
    }
}
