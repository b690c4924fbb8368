/*
 * Holds the ladder type as a raw string, which is null when the field was absent.
 */
package unnamed;

/**
 * The price ladder of a market as the exchange sends it: CLASSIC, FINEST or LINE_RANGE.
 */
public class PriceLadderDescription {
    private String type;

    public String getPriceLadderType() {
        return type;
    }
}
