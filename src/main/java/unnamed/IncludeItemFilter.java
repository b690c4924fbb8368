/*
 * Four choices for which kinds of items to include, with ALL first.
 */
package unnamed;

public enum IncludeItemFilter {
    ALL,
    DEPOSITS_WITHDRAWALS,
    EXCHANGE,
    POKER_ROOM
}
