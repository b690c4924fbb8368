/*
 * Four plain constants with no fields; each is known only by its name.
 */
package unnamed;

/**
 * Which cleared orders to list, named as the exchange takes it.
 */
public enum BetStatus {
    SETTLED,
    VOIDED,
    LAPSED,
    CANCELLED
}
