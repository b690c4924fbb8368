package unnamed;

/**
 * Price ladder kinds a market can use.
 */
public enum PriceLadderType {
    CLASSIC,
    FINEST,
    LINE_RANGE;
}
