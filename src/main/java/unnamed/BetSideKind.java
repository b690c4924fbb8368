/*
 * The two sides a bet takes: BACK or LAY.
 */
package unnamed;

public enum BetSideKind {
  BACK,
  LAY
}
