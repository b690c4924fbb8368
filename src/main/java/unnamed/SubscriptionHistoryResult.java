/*
 * Wraps each entry in a SubscriptionRecord at construction, and a null list gives an empty
 * history. The getter returns the stored list itself, so a caller that changes it changes this
 * result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The subscription history, each entry turned into a SubscriptionRecord in the order received.
 */
public class SubscriptionHistoryResult {
    private final ArrayList<SubscriptionRecord> mSubscriptionHistory = new ArrayList<>();

    public SubscriptionHistoryResult(List<SubscriptionHistoryEntry> history) {
        if (history != null) {
            for (SubscriptionHistoryEntry entry : history) {
                mSubscriptionHistory.add(new SubscriptionRecord(entry));
            }
        }
    }

    public ArrayList<SubscriptionRecord> getSubscriptionHistory() {
        return mSubscriptionHistory;
    }
}
