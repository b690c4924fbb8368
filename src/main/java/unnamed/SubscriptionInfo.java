/*
 * Holds six subscription values, a token, a status and four date-time fields, all as raw strings
 * behind getters only. Nothing here parses or checks them, and a field that is never assigned
 * reads as null.
 */
package unnamed;

public class SubscriptionInfo {

    private String subscriptionToken;
    private String subscriptionStatus;
    private String activatedDateTime;
    private String expiryDateTime;
    private String expiredDateTime;
    private String cancellationDateTime;


    public String getActivatedDateTime() {
        return activatedDateTime;
    }

    public String getCancellationDateTime() {
        return cancellationDateTime;
    }

    public String getExpiredDateTime() {
        return expiredDateTime;
    }

    public String getExpiryDateTime() {
        return expiryDateTime;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public String getSubscriptionToken() {
        return subscriptionToken;
    }
}
