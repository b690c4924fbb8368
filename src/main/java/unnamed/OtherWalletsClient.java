/*
 * Fetches balances for a fixed set of named wallets from the wallet service with one blocking GET,
 * authenticated with the current remote client's app key and session token. The query URL is built
 * once in the static initializer and passed through Jurisdiction.withBaseUrl on each call. Not
 * being logged in, a non-200 status, an empty body and any exception all yield an empty list, so
 * callers get either parsed wallets or nothing.
 */
package unnamed;

import android.util.Log;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.List;

/**
 * Client for Betfair Wallet Service API.
 *
 * Endpoint: https://was.betfair.com/wallet-service/v3.0/
 * Auth: X-Application + X-Authentication headers of the logged-in client.
 */
public abstract class OtherWalletsClient {

    private static final String TAG         = "OtherWalletsRequest";
    private static final int    TIMEOUT_MS  = 10_000;

    /**
     * Fixed at class load; the loop puts "%2C" before every name except the first, so the names A
     * and B become A%2CB.
     */
    public static final String walletsUrl;
    static {
        String[] allWalletNames = {
                "XG",
                "FROZEN",
                "SPORTSBOOK_BONUS",
                "SPORTSBOOK_BONUS_CASH",
                "SPORTSBOOK_BONUS_WAGERING",
                "EXCHANGE_BONUS_CASH",
                "GAMING_BONUS",
                "GAMING_BONUS_TOTAL",
                "CASINO_BONUS",
                "BINGO_BONUS",
                "ARCADE_BONUS",
                "BOOST_TOKENS",
                "MONEY_BACK_TOKENS",
        };
        // Names are joined with URL-encoded commas inside URL-encoded brackets.
        StringBuilder walletNames = new StringBuilder();
        for (int i = 0; i < allWalletNames.length; i++) {
            if (i > 0) walletNames.append("%2C");
            walletNames.append(allWalletNames[i]);
        }
        walletsUrl = "https://was.betfair.com/wallet-service/v3.0/wallets"
                + "?walletNames=%5B" + walletNames + "%5D&alt=json";
    }

    /**
     * Fetches the wallet balances.
     * Must be called off the UI thread.
     *
     * @return the parsed wallets (empty if not logged in or on error)
     */
    public static List fetchOtherWallets() {
        HttpURLConnection conn = null;
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            if (client == null) {
                Log.w(TAG, "Client is null — not logged in");
                return Collections.emptyList();
            }

            URL urlWallets = new URL(Jurisdiction.withBaseUrl(walletsUrl));
            conn = (HttpURLConnection) urlWallets.openConnection();
            conn.setRequestMethod("GET");
            conn.setRequestProperty("X-Application",   client.getAppKey());
            conn.setRequestProperty("X-Authentication", client.getSessionToken());
            conn.setRequestProperty("Accept",           "application/json");
            // Connecting and reading each time out after ten seconds; a timeout throws, which ends
            // in an empty list.
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);

            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                Log.e(TAG, "HTTP error " + status);
                return Collections.emptyList();
            }

            StringBuilder sb = new StringBuilder();
            // Body lines are joined without line breaks before parsing; try-with-resources closes
            // the reader even when reading fails.
            try (BufferedReader br = new BufferedReader(
                    new InputStreamReader(conn.getInputStream()))) {
                String line;
                while ((line = br.readLine()) != null) sb.append(line);
            }
            String response = sb.toString();

            // A body that is empty or only an empty JSON array skips the parser.
            if (response.isEmpty() || "[]".equals(response.trim())) {
                return Collections.emptyList();
            }

            return WalletParser.parse(response);

        } catch (Exception e) {
            Log.e(TAG, "Exception fetching wallets", e);
            return Collections.emptyList();
        } finally {
            // The connection is released on every path once opened, including the early return on
            // a bad status.
            if (conn != null) conn.disconnect();
        }
    }
}
