package unnamed;

import java.util.ArrayList;

/**
 * Fetches subscription history. The session token travels in the X-Authentication header and the
 * credentials travel in the body.
 */
public interface SubscriptionHistoryApi {
    @RequestPath("exchange/account/rest/v1.0/getApplicationSubscriptionHistory/")
    Call<ArrayList<SubscriptionHistoryEntry>> getHistory(@HeaderValue("X-Authentication") String sessionToken, @BodyParam VendorCredentials credentials);
}
