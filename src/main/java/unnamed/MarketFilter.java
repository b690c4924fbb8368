/*
 * Each add call creates its set on first use, as an insertion-ordered LinkedHashSet, so a field
 * stays null until something is added to it. A null field is what keeps a criterion out of the
 * request. The getters hide that null by returning the immutable empty set, while a set that
 * already exists is returned live. The start-time range is kept as two transient bounds, and the
 * TimeRange that is sent is rebuilt from both whenever either bound changes.
 */
package unnamed;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The exchange's market filter, built by adding ids and codes; it goes out with the wire names
 * (eventTypeIds, eventIds, competitionIds, marketIds, marketCountries, marketTypeCodes,
 * marketBettingTypes, inPlayOnly, turnInPlayEnabled, marketStartTime). Anything never set is left
 * out of the request, so it does not narrow the selection.
 */
public class MarketFilter {
    private Set<Long> eventTypeIds;
    private Set<Long> eventIds;
    private Set<Long> competitionIds;
    private Set<String> marketIds;
    private Set<String> marketCountries;
    private Set<String> marketTypeCodes;
    private Set<MarketBettingType> marketBettingTypes;
    private Boolean inPlayOnly;
    private Boolean turnInPlayEnabled;
    private TimeRange marketStartTime;
    private transient LocalDateTime marketStartTimeFrom;
    private transient LocalDateTime marketStartTimeTo;

    /**
     * Returns the given set with value added, or a new set when the given one was null. Duplicates
     * are ignored, so adding event 7 twice still sends one 7, and the order follows the first
     * insertion.
     */
    private static <T> Set<T> addTo(Set<T> set, T value) {
        Set<T> result = set != null ? set : new LinkedHashSet<>();
        result.add(value);
        return result;
    }

    public void addEventTypeId(long eventTypeId) {
        eventTypeIds = addTo(eventTypeIds, eventTypeId);
    }

    public void addEventId(long eventId) {
        eventIds = addTo(eventIds, eventId);
    }

    public void addCompetitionId(long competitionId) {
        competitionIds = addTo(competitionIds, competitionId);
    }

    /**
     * The id goes out as "1.<market>", the exchange-1 form the other requests use.
     */
    public void addMarketId(long marketId) {
        // Always prefixes exchange 1: market 234 becomes "1.234".
        marketIds = addTo(marketIds, "1." + marketId);
    }

    public void addMarketCountry(String countryCode) {
        marketCountries = addTo(marketCountries, countryCode);
    }

    public void addMarketTypeCode(String marketTypeCode) {
        marketTypeCodes = addTo(marketTypeCodes, marketTypeCode);
    }

    /**
     * A null collection throws NullPointerException in the loop. An empty one changes nothing and
     * creates no set.
     */
    public void addMarketTypeCodes(Collection<String> codes) {
        for (String code : codes) {
            addMarketTypeCode(code);
        }
    }

    public void addMarketBettingType(MarketBettingType bettingType) {
        marketBettingTypes = addTo(marketBettingTypes, bettingType);
    }

    /**
     * Called with no arguments, the set stays null and betting types stay unfiltered.
     */
    public void addMarketBettingTypes(MarketBettingType... bettingTypes) {
        for (MarketBettingType bettingType : bettingTypes) {
            addMarketBettingType(bettingType);
        }
    }

    /**
     * Once set, even to false, the flag is non-null and goes out in the request; nothing here
     * resets it to unset.
     */
    public void setInPlayOnly(boolean inPlayOnly) {
        this.inPlayOnly = inPlayOnly;
    }

    public void setTurnInPlayEnabled(boolean turnInPlayEnabled) {
        this.turnInPlayEnabled = turnInPlayEnabled;
    }

    /**
     * Given in the device's time zone, as the dates the app parses; sent as UTC.
     */
    public void setMarketStartTimeFrom(LocalDateTime from) {
        marketStartTimeFrom = from;
        // Rebuilt on every call from both bounds, so setting from and then to leaves a range
        // holding both. A bound never set is passed as null.
        marketStartTime = new TimeRange(marketStartTimeFrom, marketStartTimeTo);
    }

    public void setMarketStartTimeTo(LocalDateTime to) {
        marketStartTimeTo = to;
        marketStartTime = new TimeRange(marketStartTimeFrom, marketStartTimeTo);
    }

    public Set<Long> getEventTypeIds() {
        return eventTypeIds != null ? eventTypeIds : Collections.emptySet();
    }

    public Set<Long> getEventIds() {
        return eventIds != null ? eventIds : Collections.emptySet();
    }

    public Set<Long> getCompetitionIds() {
        return competitionIds != null ? competitionIds : Collections.emptySet();
    }

    public Set<String> getMarketIds() {
        return marketIds != null ? marketIds : Collections.emptySet();
    }

    public Set<String> getMarketCountries() {
        return marketCountries != null ? marketCountries : Collections.emptySet();
    }

    public Set<String> getMarketTypeCodes() {
        return marketTypeCodes != null ? marketTypeCodes : Collections.emptySet();
    }

    public Set<MarketBettingType> getMarketBettingTypes() {
        return marketBettingTypes != null ? marketBettingTypes : Collections.emptySet();
    }

    /**
     * Null means never set, which is different from false.
     */
    public Boolean getInPlayOnly() {
        return inPlayOnly;
    }

    public Boolean getTurnInPlayEnabled() {
        return turnInPlayEnabled;
    }

    /**
     * Returns the bound as given, in the device's time zone, not the range that is sent.
     */
    public LocalDateTime getMarketStartTimeFrom() {
        return marketStartTimeFrom;
    }

    public LocalDateTime getMarketStartTimeTo() {
        return marketStartTimeTo;
    }
}
