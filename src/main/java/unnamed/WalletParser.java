/*
 * Creates a fresh Gson per call. The anonymous TypeToken carries the element type, so items become
 * WalletBalance rather than maps, and keys missing from an item leave null or 0.0.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Reads the wallet service's answer, a JSON array of {"currency":..,"amount":..}, into
 * WalletBalance items in the order sent.
 */
public final class WalletParser {
    private WalletParser() {
    }

    public static List<WalletBalance> parse(String json) {
        return new Gson().fromJson(json, new TypeToken<List<WalletBalance>>() { }.getType());
    }
}
