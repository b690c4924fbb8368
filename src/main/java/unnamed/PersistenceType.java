/*
 * Three persistence options; declaration order sets their ordinals from 0 to 2.
 */
package unnamed;

public enum PersistenceType {
    LAPSE,
    PERSIST,
    MARKET_ON_CLOSE
}
