/*
 * A mutable holder that a caller fills through setters and add methods before it goes to the
 * cleared-orders call. The scalar fields start as null, false or 0, except the page size, which
 * starts at its maximum. The caller sets the status, optional window, grouping and page, and
 * appends any narrowing ids. Nothing here checks the values or how they relate to each other.
 */
package unnamed;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Request for cleared orders: which bet status, an optional settled-date window, optional ids to
 * narrow by, the grouping and the page to fetch. The id lists start empty and are only appended
 * to; the getters return the live lists.
 */
public class ListClearedOrdersRequest {
    /**
     * The default page size, so a new request asks for up to 1000 records starting at record 0.
     */
    private final int MAX_ITEM_TO_FETCH = 1000;

    private BetStatus mBetStatus;
    private LocalDateTime mSettledDateFrom;
    private LocalDateTime mSettledDateTo;
    /**
     * Boxed, so null means "not set". This differs from mIncludeSourceId, a primitive that starts
     * as false.
     */
    private Boolean mIncludeItemDescriptor;
    /**
     * Starts at 0 and moves with setStartRecordToFetch when a caller pages forward.
     */
    private int mStartRecordToFetch;
    private int mNumberOfItemsToFetch = MAX_ITEM_TO_FETCH;
    private BetSideKind mSide;
    private GroupBy mGroupBy;
    private String mLocale;
    private boolean mIncludeSourceId;
    /**
     * Created with room for one id; each list still grows as ids are added.
     */
    private final List<String> mMarketIds = new ArrayList<>(1);
    private final List<Long> mEventIds = new ArrayList<>(1);
    private final List<Long> mEventTypeIds = new ArrayList<>(1);
    private final List<SelectionKey> mRunnerIds = new ArrayList<>(1);
    private final List<Long> mBetIds = new ArrayList<>(1);

    public BetStatus getBetStatus() {
        return mBetStatus;
    }

    public void setBetStatus(BetStatus betStatus) {
        // A null status is stored as given.
        mBetStatus = betStatus;
    }

    public LocalDateTime getSettledDateFrom() {
        return mSettledDateFrom;
    }

    public void setSettledDateFrom(LocalDateTime settledDateFrom) {
        // Either end of the window may stay null, and nothing here checks that it comes before the
        // other end.
        mSettledDateFrom = settledDateFrom;
    }

    public LocalDateTime getSettledDateTo() {
        return mSettledDateTo;
    }

    public void setSettledDateTo(LocalDateTime settledDateTo) {
        mSettledDateTo = settledDateTo;
    }

    public Boolean getIncludeItemDescriptor() {
        return mIncludeItemDescriptor;
    }

    public void setIncludeItemDescriptor(Boolean includeItemDescriptor) {
        mIncludeItemDescriptor = includeItemDescriptor;
    }

    public int getStartRecordToFetch() {
        return mStartRecordToFetch;
    }

    public void setStartRecordToFetch(int startRecordToFetch) {
        mStartRecordToFetch = startRecordToFetch;
    }

    public int getNumberOfItemsToFetch() {
        return mNumberOfItemsToFetch;
    }

    public void setNumberOfItemsToFetch(int numberOfItemsToFetch) {
        // Replaces the default of MAX_ITEM_TO_FETCH, and the value is stored exactly as given.
        mNumberOfItemsToFetch = numberOfItemsToFetch;
    }

    public BetSideKind getSide() {
        return mSide;
    }

    public void setSide(BetSideKind side) {
        mSide = side;
    }

    public GroupBy getGroupBy() {
        return mGroupBy;
    }

    public void setGroupBy(GroupBy groupBy) {
        // Null until set, like the side and the locale.
        mGroupBy = groupBy;
    }

    public String getLocale() {
        return mLocale;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public boolean isIncludeSourceId() {
        return mIncludeSourceId;
    }

    public void setIncludeSourceId(boolean includeSourceId) {
        mIncludeSourceId = includeSourceId;
    }

    /**
     * This is the live list, so adding to it directly skips the "exchange.market" form that
     * addMarketId builds.
     */
    public List<String> getMarketIds() {
        return mMarketIds;
    }

    /**
     * The id goes out as "exchange.market", e.g. "1.123".
     */
    public void addMarketId(int exchId, long marketId) {
        // The exchange id comes first; for example, addMarketId(2, 45) adds "2.45". Adding the
        // same market twice keeps both entries.
        mMarketIds.add(exchId + "." + marketId);
    }

    public List<Long> getEventIds() {
        return mEventIds;
    }

    public void addEventId(long eventId) {
        // Autoboxed to Long, and repeated ids are kept.
        mEventIds.add(eventId);
    }

    public List<Long> getEventTypeIds() {
        return mEventTypeIds;
    }

    public void addEventTypeId(long eventTypeId) {
        mEventTypeIds.add(eventTypeId);
    }

    public List<SelectionKey> getRunnerIds() {
        return mRunnerIds;
    }

    public void addRunnerId(SelectionKey runnerId) {
        // Stored by reference, in the order added.
        mRunnerIds.add(runnerId);
    }

    public List<Long> getBetIds() {
        return mBetIds;
    }

    public void addBetId(long betId) {
        // Appended to the same list that getBetIds returns.
        mBetIds.add(betId);
    }
}
