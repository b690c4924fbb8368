/*
 * Enumerates the five supported chart kinds, from bar to scatter.
 */
package unnamed;

public enum ChartType {
    BAR,
    BUBBLE,
    LINE,
    CANDLE,
    SCATTER;
}
