/*
 * Constants in declaration order; String.valueOf of a constant yields its name.
 */
package unnamed;

/**
 * Status of a market, named as the exchange sends it.
 */
public enum MarketStatus {
    INACTIVE,
    OPEN,
    SUSPENDED,
    CLOSED
}
