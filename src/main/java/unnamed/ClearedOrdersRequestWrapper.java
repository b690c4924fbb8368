/*
 * Converts a ListClearedOrdersRequest into a flat set of plain fields: enums become their toString
 * text, Long ids become decimal strings, and selection keys become RunnerId values. Each optional
 * input that is null, or an empty list or locale, leaves its field null instead of holding an
 * empty value. The getters hand out these fields as stored, so returned lists are the wrapper's
 * own.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class ClearedOrdersRequestWrapper{
    private String betStatus;
    private List<String> eventTypeIds;
    private List<String> eventIds;
    private List<String> marketIds;
    private List<RunnerId> runnerIds;
    private List<String> betIds;
    private String side;
    private TimeRange settledDateRange;
    private String groupBy;
    private Boolean includeItemDescription;
    private String locale;
    private int fromRecord;
    private int recordCount;
    private boolean includeSourceId;

    /**
     * A null request fails on the first getter call. Only fromRecord, recordCount and
     * includeSourceId are always assigned.
     */
    public ClearedOrdersRequestWrapper(ListClearedOrdersRequest listClearedOrdersRequest) {

        //mapping each pay load
        if (listClearedOrdersRequest.getLocale() != null && !listClearedOrdersRequest.getLocale().isEmpty()) {
            this.locale = listClearedOrdersRequest.getLocale();
        }
        if (listClearedOrdersRequest.getBetStatus() != null) {
            this.betStatus = listClearedOrdersRequest.getBetStatus().toString();
        }
        // The range is built when either bound is present, so one end may be null; with both
        // bounds null no range is set.
        if(listClearedOrdersRequest.getSettledDateFrom()!=null || listClearedOrdersRequest.getSettledDateTo()!=null){
            settledDateRange = new TimeRange(listClearedOrdersRequest.getSettledDateFrom(),listClearedOrdersRequest.getSettledDateTo());
        }
        if (listClearedOrdersRequest.getIncludeItemDescriptor() != null) {
            this.includeItemDescription = listClearedOrdersRequest.getIncludeItemDescriptor();
        }
        // Paging values are copied as given, with no range check.
        this.fromRecord = listClearedOrdersRequest.getStartRecordToFetch();
        this.recordCount = listClearedOrdersRequest.getNumberOfItemsToFetch();
        if (listClearedOrdersRequest.getSide() != null) {
            this.side = listClearedOrdersRequest.getSide().toString();
        }
        if (listClearedOrdersRequest.getGroupBy() != null) {
            this.groupBy = listClearedOrdersRequest.getGroupBy().toString();
        }
        // Market ids are already strings, so they are copied into a new list rather than
        // converted.
        if (listClearedOrdersRequest.getMarketIds() != null && !listClearedOrdersRequest.getMarketIds().isEmpty()) {
            this.marketIds = new ArrayList<>(1);
            this.marketIds.addAll(listClearedOrdersRequest.getMarketIds());
        }
        // Each Long id turns into its decimal text, e.g. 12345L becomes "12345".
        if (listClearedOrdersRequest.getEventIds() != null && !listClearedOrdersRequest.getEventIds().isEmpty()) {
            this.eventIds = new ArrayList<>();
            for (Long id : listClearedOrdersRequest.getEventIds()) {
                this.eventIds.add(id.toString());
            }
        }
        if (listClearedOrdersRequest.getEventTypeIds() != null && !listClearedOrdersRequest.getEventTypeIds().isEmpty()) {
            this.eventTypeIds = new ArrayList<>();
            for (Long id : listClearedOrdersRequest.getEventTypeIds()) {
                this.eventTypeIds.add(id.toString());
            }
        }
        if (listClearedOrdersRequest.getEventIds() != null && !listClearedOrdersRequest.getEventIds().isEmpty()) {
            this.eventIds = new ArrayList<>();
            for (Long id : listClearedOrdersRequest.getEventIds()) {
                this.eventIds.add(id.toString());
            }
        }
        // Each SelectionKey is unboxed into a RunnerId; selectionId and handicap are read through
        // longValue and doubleValue, so a key must carry both.
        if (listClearedOrdersRequest.getRunnerIds() != null && !listClearedOrdersRequest.getRunnerIds().isEmpty()) {
            this.runnerIds = new ArrayList<>();
            for (SelectionKey id : listClearedOrdersRequest.getRunnerIds()) {
                this.runnerIds.add(new RunnerId(id.getMarketId(), id.getSelectionId().longValue(), id.getHandicap().doubleValue()));
            }
        }
        if (listClearedOrdersRequest.getBetIds() != null && !listClearedOrdersRequest.getBetIds().isEmpty()) {
            this.betIds = new ArrayList<>(1);
            for (Long id : listClearedOrdersRequest.getBetIds()) {
                this.betIds.add(id.toString());
            }
        }
        // includeSourceId is a primitive, so it is set even when nothing else in the request is.
        this.includeSourceId = listClearedOrdersRequest.isIncludeSourceId();

    }

    public List<String> getBetIds() {
        return this.betIds;
    }

    public String getBetStatus() {
        return this.betStatus;
    }

    public List<String> getEventIds() {
        return this.eventIds;
    }

    public List<String> getEventTypeIds() {
        return this.eventTypeIds;
    }

    public int getFromRecord() {
        return this.fromRecord;
    }

    public String getGroupBy() {
        return this.groupBy;
    }

    public Boolean getIncludeItemDescription() {
        return this.includeItemDescription;
    }

    public String getLocale() {
        return this.locale;
    }

    /**
     * The returned list is the field itself, or null when no market ids were given; changes to it
     * change this wrapper.
     */
    public List<String> getMarketIds() {
        return this.marketIds;
    }

    public int getRecordCount() {
        return this.recordCount;
    }

    public List<RunnerId> getRunnerIds() {
        return this.runnerIds;
    }

    public TimeRange getSettledDateRange() {
        return this.settledDateRange;
    }

    public String getSide() {
        return this.side;
    }

    public boolean isIncludeSourceId() {
        return this.includeSourceId;
    }
}
