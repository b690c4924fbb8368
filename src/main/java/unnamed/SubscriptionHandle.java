/*
 * Holds a subscription token string that is fixed at construction.
 */
package unnamed;

public class SubscriptionHandle {
    private final String subscriptionToken;

    public SubscriptionHandle(String str) {
        this.subscriptionToken = str;
    }
}
