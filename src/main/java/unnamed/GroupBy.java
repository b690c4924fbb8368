/*
 * Levels for rolling up cleared orders, from event type down to runner.
 */
package unnamed;

/**
 * How cleared orders are rolled up, named as the exchange takes it.
 */
public enum GroupBy {
    EVENT_TYPE,
    EVENT,
    MARKET,
    SIDE,
    BET,
    RUNNER
}
