/*
 * Flattens the per-application token lists from the service into one list. A null or token-less
 * application adds nothing.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * The subscription tokens of every application of the account, in the order received.
 */
public class ListAccountSubscriptionTokensResult {
    /**
     * Starts empty so that a null input still gives a non-null list. When applications arrive, the
     * whole list is replaced rather than appended to.
     */
    private List<SubscriptionInfo> mSubscriptionTokens = new ArrayList<>();

    public ListAccountSubscriptionTokensResult(List<ApplicationInfo> applications) {
        if (applications != null) {
            // Each application first becomes a list that is never null, then flatMap joins them.
            // For example, applications holding [a, b], null and [c] give [a, b, c].
            mSubscriptionTokens = applications.stream().map(ListAccountSubscriptionTokensResult::from)
                    .flatMap(List::stream).collect(Collectors.toList());
        }
    }

    /**
     * An application without tokens gives an empty list.
     */
    static List<SubscriptionInfo> from(ApplicationInfo application) {
        return application.getSubscriptionTokens() != null ? application.getSubscriptionTokens() : new ArrayList<>();
    }

    public List<SubscriptionInfo> getSubscriptionTokens() {
        return mSubscriptionTokens;
    }
}
