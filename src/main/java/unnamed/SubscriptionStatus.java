/*
 * The four names must match the exchange's spelling exactly.
 */
package unnamed;

/**
 * Status of an application subscription, named as the exchange sends it.
 */
public enum SubscriptionStatus {
    ACTIVATED,
    UNACTIVATED,
    CANCELLED,
    EXPIRED
}
