/*
 * Holds one subscription history entry as typed values. The constructor parses each ISO date-time
 * string through DateUtil into a LocalDateTime and maps the status string onto the
 * SubscriptionStatus enum. All fields are final, so the getters return what construction produced,
 * and toString lays those values out as a readable multi-line block.
 */
package unnamed;

import java.time.LocalDateTime;

public class SubscriptionRecord {
    private final LocalDateTime activationDateTime;
    private final LocalDateTime cancellationDateTime;
    private final String clientReference;
    private final LocalDateTime createdDateTime;
    private final LocalDateTime expiredDateTime;
    private final LocalDateTime expiryDateTime;
    private final SubscriptionStatus subscriptionStatus;
    private final String subscriptionToken;

    /**
     * All parsing happens here once, so any failure surfaces when the record is built rather than
     * when a getter is called.
     */
    public SubscriptionRecord(SubscriptionHistoryEntry subscriptionHistoryEntry) {
        this.subscriptionToken = subscriptionHistoryEntry.getSubscriptionToken();
        this.expiryDateTime = DateUtil.parseISOString(subscriptionHistoryEntry.getExpiryDateTime());
        this.expiredDateTime = DateUtil.parseISOString(subscriptionHistoryEntry.getExpiredDateTime());
        this.createdDateTime = DateUtil.parseISOString(subscriptionHistoryEntry.getCreatedDateTime());
        this.activationDateTime = DateUtil.parseISOString(subscriptionHistoryEntry.getActivationDateTime());
        this.cancellationDateTime = DateUtil.parseISOString(subscriptionHistoryEntry.getCancellationDateTime());
        // valueOf needs the exact constant name. An unknown string throws IllegalArgumentException
        // and a null one throws NullPointerException, so no partly built record escapes.
        this.subscriptionStatus = SubscriptionStatus.valueOf(subscriptionHistoryEntry.getSubscriptionStatus());
        this.clientReference = subscriptionHistoryEntry.getClientReference();
    }

    public LocalDateTime getActivationDateTime() {
        return this.activationDateTime;
    }

    public LocalDateTime getCancellationDateTime() {
        return this.cancellationDateTime;
    }

    public String getClientReference() {
        return this.clientReference;
    }

    public LocalDateTime getCreatedDateTime() {
        return this.createdDateTime;
    }

    public LocalDateTime getExpiredDateTime() {
        return this.expiredDateTime;
    }

    public LocalDateTime getExpiryDateTime() {
        return this.expiryDateTime;
    }

    /**
     * Returns the enum parsed at construction rather than the raw status string.
     */
    public SubscriptionStatus getSubscriptionStatus() {
        return this.subscriptionStatus;
    }

    public String getSubscriptionToken() {
        return this.subscriptionToken;
    }

    @Override
    public String toString() {
        // The output starts with a banner line carrying the token, so token abc gives "=======
        // subscriptionToken=abc =============". It is followed by one name=value line per field in
        // this fixed order, each ending in a newline, and null fields print as "null".
        StringBuilder builder = new StringBuilder("======= subscriptionToken=");
        builder.append(this.subscriptionToken);
        builder.append(" =============\n");
        builder.append("expiryDateTime=");
        builder.append(this.expiryDateTime);
        builder.append("\n");
        builder.append("expiredDateTime=");
        builder.append(this.expiredDateTime);
        builder.append("\n");
        builder.append("createdDateTime=");
        builder.append(this.createdDateTime);
        builder.append("\n");
        builder.append("activationDateTime=");
        builder.append(this.activationDateTime);
        builder.append("\n");
        builder.append("cancellationDateTime=");
        builder.append(this.cancellationDateTime);
        builder.append("\n");
        builder.append("subscriptionStatus=");
        builder.append(this.subscriptionStatus);
        builder.append("\n");
        builder.append("clientReference=");
        builder.append(this.clientReference);
        builder.append("\n");
        return builder.toString();
    }
}
