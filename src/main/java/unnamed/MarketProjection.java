/*
 * Constants in declaration order, which is also their ordinal order.
 */
package unnamed;

/**
 * What listMarketCatalogue returns beside the market ids and names, named as the exchange takes
 * it.
 */
public enum MarketProjection {
    COMPETITION,
    EVENT,
    EVENT_TYPE,
    MARKET_START_TIME,
    MARKET_DESCRIPTION,
    RUNNER_DESCRIPTION,
    RUNNER_METADATA
}
