/*
 * Declares three constants, ALLOW, PREVENT_WHEN_EMPTY and PREVENT, with no behaviour attached.
 */
package unnamed;

public enum BetCancelPolicy {
    ALLOW,
    PREVENT_WHEN_EMPTY,
    PREVENT
}
