/*
 * Renaming a constant breaks any by-name mapping of the exchange's values.
 */
package unnamed;

/**
 * Type of an order, named as the exchange sends it.
 */
public enum OrderType {
    LIMIT,
    LIMIT_ON_CLOSE,
    MARKET_ON_CLOSE
}
