/*
 * The constant names are the values used, so keep their spelling exact.
 */
package unnamed;

/**
 * Order in which orders are listed, named as the exchange takes it.
 */
public enum SortDirection {
    EARLIEST_TO_LATEST,
    LATEST_TO_EARLIEST
}
