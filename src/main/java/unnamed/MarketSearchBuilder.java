/*
 * Gathers market search options in public fields and setters, with no checks on the values.
 */
package unnamed;

import com.selvevia.helpers.BODMarketFilter;

import java.util.ArrayList;

public final class MarketSearchBuilder {

    public boolean includeAll;
    public String countryCode;
    /**
     * Boxed so that null can stand for a value that was never set.
     */
    public Long timeout;
    public Integer maxResults;

    /**
     * Becomes true only through setCustomValue, even when that value is null.
     */
    public boolean customSet;
    public String customValue;
    public BODMarketFilter filter;
    public ArrayList runnerList;
    public String name;
    public long timestamp;

    public MarketSearchBuilder() {
    }

    public final void setCustomValue(String customValue) {
        this.customSet = true;
        this.customValue = customValue;
    }

    /**
     * Stores the list reference it is given, without copying.
     */
    public final void setFilterParams(BODMarketFilter filter, String name, ArrayList runnerIds) {
        this.runnerList = runnerIds;
        this.name = name;
        this.filter = filter;
    }

    public final void setMaxResults(int maxResults) {
        this.maxResults = maxResults;
    }
}
