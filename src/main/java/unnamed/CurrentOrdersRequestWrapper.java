/*
 * Flattens a ListBetsRequest into plain values. Enum-like fields become their toString text, bet
 * ids become decimal strings, the date bounds become one TimeRange, and the id and reference lists
 * are copied into new ArrayLists. A field absent from the request stays null, or 0 for the two int
 * fields, so a missing list can be told apart from an empty one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class CurrentOrdersRequestWrapper {

    private String orderProjection;
    private TimeRange dateRange;
    private String orderBy;
    private int fromRecord;
    private int recordCount;
    private List<String> betIds;
    private List<String> marketIds;
    private List<String> customerStrategyRefs;
    private List<String> customerOrderRefs;
    private String sortDir;
    private boolean includeSourceId;
    private boolean includeItemDescription;

    //constructor
    public CurrentOrdersRequestWrapper(ListBetsRequest request){

        // Left null when the request has no projection; every field below skips null values the
        // same way.
        if (request.getOrderProjection() != null) {
            this.orderProjection = request.getOrderProjection().toString();
        }
        // A range is built when either end is present, so TimeRange can receive one null bound.
        if((request.getDateFrom() != null) || (request.getDateTo() != null)) {
            this.dateRange = new TimeRange(request.getDateFrom(), request.getDateTo());
        }
        if (request.getOrderBy() != null){
            this.orderBy = request.getOrderBy().toString();
        }
        // Without a value, fromRecord stays 0, so a missing start reads the same as a start at
        // record 0.
        if (request.getFromRecord() != null){
            this.fromRecord = request.getFromRecord().intValue();
        }
        // Null is checked first because the value is unboxed into an int.
        if (request.getRecordCount() != null){
            this.recordCount = request.getRecordCount();
        }
        if (request.getBetIds() != null){
            this.betIds = new ArrayList<>();
            // Order is kept and each id is written in decimal, so 42L becomes "42".
            for (Long betId: request.getBetIds()){
                this.betIds.add(Long.toString(betId));
            }
        }
        if (request.getMarketIds() != null) {
            // A fresh list is made, so later changes to the request's list are not seen here. The
            // capacity of 1 is only a starting size.
            this.marketIds = new ArrayList<>(1);
            this.marketIds.addAll(request.getMarketIds());
        }
        if (request.getCustomerStrategyRef() != null) {
            this.customerStrategyRefs = new ArrayList<>(1);
            this.customerStrategyRefs.addAll(request.getCustomerStrategyRef());
        }
        if (request.getCustomerOrderRef() != null) {
            this.customerOrderRefs = new ArrayList<>(1);
            this.customerOrderRefs.addAll(request.getCustomerOrderRef());
        }
        if (request.getSortDir() != null){
            this.sortDir = request.getSortDir().toString();
        }

        this.includeSourceId = request.isIncludeSourceId();
        this.includeItemDescription = request.isIncludeItemDescription();
    }

    /**
     * Returns the internal list itself, or null when the request had no bet ids.
     */
    public List<String> getBetIds() {
        return betIds;
    }

    public List<String> getCustomerOrderRefs() {
        return customerOrderRefs;
    }

    public List<String> getCustomerStrategyRefs() {
        return customerStrategyRefs;
    }

    public TimeRange getDateRange() {
        return dateRange;
    }

    public int getFromRecord() {
        return fromRecord;
    }

    public List<String> getMarketIds() {
        return marketIds;
    }

    public String getOrderBy() {
        return orderBy;
    }

    public String getOrderProjection() {
        return orderProjection;
    }

    public int getRecordCount() {
        return recordCount;
    }

    public String getSortDir() {
        return sortDir;
    }


}
