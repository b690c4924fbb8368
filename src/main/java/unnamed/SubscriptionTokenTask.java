/*
 * Runs on a background thread and reports only to SubscriptionTokenCallback: each path ends in
 * onToken or onFailure, and no exception escapes run. The data go as HTTP headers of a POST with
 * no body written, with 30-second connect and read limits. The JSON answer is read from the normal
 * stream or the error stream, depending on the status code.
 */
package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the vendor's token function for the subscription token of a completed payment (POST
 * get-subscription-token, the same function namespace as the trial token), on a background
 * thread; the data travel as request headers as in the trial request. The answer goes to the
 * callback: a token for status OK, otherwise the failure code and its details.
 */
public final class SubscriptionTokenTask implements Runnable {
    public final String email;
    public final int durationDays;
    public final String sessionToken;
    public final String vendorClientId;
    public final String stripeSessionId;
    public final SubscriptionTokenCallback callback;

    public SubscriptionTokenTask(String email, int durationDays, String sessionToken, String vendorClientId,
                                 String stripeSessionId, SubscriptionTokenCallback callback) {
        this.email = email;
        this.durationDays = durationDays;
        this.sessionToken = sessionToken;
        this.vendorClientId = vendorClientId;
        this.stripeSessionId = stripeSessionId;
        this.callback = callback;
    }

    @Override
    public final void run() {
        try {
            URL url = new URL(Jurisdiction.withBaseUrl("https://faas.example/api/v1/web/fn-namespace/app-functions/get-subscription-token"));
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setRequestProperty("email", email);
            connection.setRequestProperty("usersession", sessionToken);
            connection.setRequestProperty("durationDays", Integer.toString(durationDays));
            // vendorClientId and stripeSessionId are sent only when set, while email, session and
            // duration are always sent.
            if (vendorClientId != null) {
                connection.setRequestProperty("vendorClientId", vendorClientId);
            }
            if (stripeSessionId != null) {
                connection.setRequestProperty("stripeSessionId", stripeSessionId);
            }
            connection.setRequestProperty("appversion", "5.1.4");
            // 30000 ms gives 30 seconds each for connecting and for reading.
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            int responseCode = connection.getResponseCode();
            JsonUtils.logToCrashlytics("SubscriptionTokenClient: responseCode=" + responseCode);
            // From 400 upward the answer is in the error stream, because getInputStream throws for
            // such codes.
            InputStream inputStream = responseCode >= 400 ? connection.getErrorStream() : connection.getInputStream();
            JSONObject answer = new JSONObject(JsonUtils.readStream(inputStream));
            String status = answer.optString("status", "");
            // Missing fields fall back to defaults so a partial answer still reaches the check; a
            // missing code reads SUB_ACT_SERVER_HTTP.
            String code = answer.optString("code", "SUB_ACT_SERVER_HTTP");
            String token = answer.optString("subscriptionToken", "");
            // Example: a 200 with body {"status":"OK"} has an empty token, so it fails with
            // message "Server error (200): SUB_ACT_SERVER_HTTP".
            if (responseCode == 200 && "OK".equals(status) && !token.isEmpty()) {
                callback.onToken(token);
            } else {
                callback.onFailure(code, "Server error (" + responseCode + "): " + code);
            }
        } catch (JSONException e) {
            callback.onFailure("SUB_ACT_PROCESSING", e.getClass().getSimpleName() + ": " + e.getMessage());
        } catch (Exception e) {
            callback.onFailure("SUB_ACT_NETWORK", e.getClass().getSimpleName() + ": " + e.getMessage());
        }
    }
}
