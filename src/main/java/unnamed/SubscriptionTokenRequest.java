/*
 * Immutable: both values are fixed by the constructor, with no setters or getters.
 */
package unnamed;

/**
 * Body of getApplicationSubscriptionToken: the subscription length and the client reference.
 */
public class SubscriptionTokenRequest {
    private final int subscriptionLength;
    private final String clientReference;

    public SubscriptionTokenRequest(int subscriptionLength, String clientReference) {
        this.subscriptionLength = subscriptionLength;
        this.clientReference = clientReference;
    }
}
