/*
 * A mutable record, set field by field or through setResults and finish, that ResultWrapper
 * carries to the screen.
 */
package unnamed;

import com.selvevia.helpers.BODMarketFilter;

import java.util.ArrayList;

/**
 * What one level of the events tree loaded: the entries to list with the filter that fetched them
 * and the key (title) they go under, or a message to show instead, or the market to open.
 */
public final class ResultBuilder {
    public ArrayList results;
    public String key;
    public String typeName;
    public long typeId;
    public BODMarketFilter filter;
    /** The market to open; 0 when a list is shown. */
    public long marketId;
    /** The entries open in place under the chosen one rather than as a new level. */
    public boolean expanded;
    /** The string resource to show instead of a list; 0 for none. */
    public int message;
    /** When the exchange's answer arrived; 0 while the entries are not a fresh answer. */
    public long fetchedAt;

    public final void setMessage(int message) {
        this.message = message;
    }

    /**
     * Sets filter, key and list together but leaves fetchedAt alone, so entries set here count as
     * a fresh answer only after finish.
     */
    public final void setResults(BODMarketFilter filter, String key, ArrayList results) {
        this.filter = filter;
        this.key = key;
        this.results = results;
    }

    /** Marks the entries, listed under the key, as the exchange's answer just received. */
    public final void finish(String key) {
        // finish overwrites any key given earlier to setResults.
        this.key = key;
        // Wall-clock milliseconds, so fetchedAt can be compared with System.currentTimeMillis to
        // tell how old the entries are.
        this.fetchedAt = System.currentTimeMillis();
    }
}
