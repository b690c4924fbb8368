/*
 * Mutable holder for the parameters of a transaction lookup: a date range, an item filter, a
 * locale, a wallet, and paging by start record and page size. Each field is set independently
 * through setters with no validation, so callers fill in what the query needs before using it.
 */
package unnamed;

import java.time.LocalDateTime;

public class TransactionQuery {
    private LocalDateTime mDateFrom;
    private LocalDateTime mDateTo;
    private IncludeItemFilter mIncludeItem;
    private String mLocale;
    /**
     * Default page size: it only seeds mNumberOfItemsToFetch and is not an upper bound, since the
     * setter accepts any count, such as 500.
     */
    private final int MAX_ITEM_TO_FETCH = 100;
    private int mNumberOfItemsToFetch = MAX_ITEM_TO_FETCH;
    private int mStartRecordToFetch;
    private Wallet mWallet;

    public LocalDateTime getDateFrom() {
        return mDateFrom;
    }

    public LocalDateTime getDateTo() {
        return mDateTo;
    }

    public IncludeItemFilter getIncludeItem() {
        return mIncludeItem;
    }

    public String getLocale() {
        return mLocale;
    }

    public int getNumberOfItemsToFetch() {
        return mNumberOfItemsToFetch;
    }

    public int getStartRecordToFetch() {
        return mStartRecordToFetch;
    }

    public Wallet getWallet() {
        return mWallet;
    }

    public void setDateFrom(LocalDateTime dateFrom) {
        mDateFrom = dateFrom;
    }

    public void setDateTo(LocalDateTime dateTo) {
        mDateTo = dateTo;
    }

    public void setIncludeItem(IncludeItemFilter includeItem) {
        mIncludeItem = includeItem;
    }

    public void setLocale(String locale) {
        mLocale = locale;
    }

    public void setNumberOfItemsToFetch(int numberOfItemsToFetch) {
        mNumberOfItemsToFetch = numberOfItemsToFetch;
    }

    public void setStartRecordToFetch(int startRecordToFetch) {
        mStartRecordToFetch = startRecordToFetch;
    }

    public void setWallet(Wallet wallet) {
        mWallet = wallet;
    }
}
