/*
 * Three rollup choices: none, by price, or by average price.
 */
package unnamed;

public enum RollupMode {
    NO_ROLLUP,
    ROLLED_UP_BY_PRICE,
    ROLLED_UP_BY_AVG_PRICE
}
