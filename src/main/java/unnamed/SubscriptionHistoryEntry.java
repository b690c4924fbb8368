/*
 * Holds one history entry's values as strings. There are only getters, with no setters or
 * assigning constructor, and nothing here parses or checks the values. Dates stay unparsed text,
 * and subscriptionStatus is kept as raw text even though SubscriptionStatus lists its expected
 * names, so converting either is left to the reader of this entry.
 */
package unnamed;

/**
 * One entry of getApplicationSubscriptionHistory as the exchange sends it; dates are ISO-8601 strings.
 */
public class SubscriptionHistoryEntry {
    private String subscriptionToken;
    private String expiryDateTime;
    private String expiredDateTime;
    private String createdDateTime;
    private String activationDateTime;
    private String cancellationDateTime;
    private String subscriptionStatus;
    private String clientReference;

    public String getSubscriptionToken() {
        return subscriptionToken;
    }

    public String getExpiryDateTime() {
        return expiryDateTime;
    }

    public String getExpiredDateTime() {
        return expiredDateTime;
    }

    public String getCreatedDateTime() {
        return createdDateTime;
    }

    public String getActivationDateTime() {
        return activationDateTime;
    }

    public String getCancellationDateTime() {
        return cancellationDateTime;
    }

    public String getSubscriptionStatus() {
        return subscriptionStatus;
    }

    public String getClientReference() {
        return clientReference;
    }
}
