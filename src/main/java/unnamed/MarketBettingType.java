/*
 * Names and order are fixed here; no values or behaviour are attached to the constants.
 */
package unnamed;

/**
 * Kinds of market the app distinguishes when handling prices and bets.
 */
public enum MarketBettingType
{
    ODDS,
    LINE,
    ASIAN_HANDICAP_DOUBLE_LINE,
    ASIAN_HANDICAP_SINGLE_LINE
}
