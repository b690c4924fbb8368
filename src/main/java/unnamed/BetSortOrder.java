/*
 * Sort orders for bets by traded amount, available amount or start time.
 */
package unnamed;

public enum BetSortOrder {
    MINIMUM_TRADED,
    MAXIMUM_TRADED,
    MINIMUM_AVAILABLE,
    MAXIMUM_AVAILABLE,
    FIRST_TO_START,
    LAST_TO_START
}
