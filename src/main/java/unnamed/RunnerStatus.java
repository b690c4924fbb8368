/*
 * Enum constants, so valueOf can match the status strings by name.
 */
package unnamed;

/**
 * Status of a runner in a market, named as the exchange sends it.
 */
public enum RunnerStatus {
    ACTIVE,
    WINNER,
    LOSER,
    PLACED,
    REMOVED_VACANT,
    REMOVED,
    HIDDEN
}
