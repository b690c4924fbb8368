/*
 * Turns a TransactionQuery into the statement request body, always copying the paging and locale,
 * and copying the optional parts only when they are set.
 */
package unnamed;

/**
 * Body of getAccountStatement, built from a TransactionQuery; unset values are left out.
 */
public class AccountStatementWrapper {
    private String locale;
    private int fromRecord;
    private int recordCount;
    private TimeRange itemDateRange;
    private String includeItem;
    private String wallet;

    public AccountStatementWrapper(TransactionQuery query) {
        this.locale = query.getLocale();
        this.fromRecord = query.getStartRecordToFetch();
        this.recordCount = query.getNumberOfItemsToFetch();
        // The range is sent when either end is set; the end that is not set stays null inside it.
        if (query.getDateFrom() != null || query.getDateTo() != null) {
            this.itemDateRange = new TimeRange(query.getDateFrom(), query.getDateTo());
        }
        if (query.getIncludeItem() != null) {
            // Enum values are sent as their constant names.
            this.includeItem = query.getIncludeItem().name();
        }
        if (query.getWallet() != null) {
            this.wallet = query.getWallet().name();
        }
    }
}
