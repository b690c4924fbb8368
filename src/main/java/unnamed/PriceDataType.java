package unnamed;

/**
 * Kinds of price data that can be requested for a market.
 */
public enum PriceDataType {
    /** starting price data */
    SP_AVAILABLE,

    /** starting price data */
    SP_TRADED,

    /** basic betting data e.g. ex best offers */
    EX_BEST_OFFERS,

    /** all betting data, e.g. all available to back/lay */
    EX_ALL_OFFERS,

    /** historic traded volumes */
    EX_TRADED;
}
