/*
 * Six sort keys: by bet, by market, or by match, place, settled or void time.
 */
package unnamed;

public enum SortOrder {
	BY_BET,
	BY_MARKET,
	BY_MATCH_TIME,
	BY_PLACE_TIME,
	BY_SETTLED_TIME,
	BY_VOID_TIME,
}
