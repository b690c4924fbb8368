/*
 * Builds a labeled section, titled from a string resource, with one line per wallet balance.
 * Balances are sorted with WalletComparator kind 6. Each line is a readable currency name followed
 * by a colon, then the amount to two decimals.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;


import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class OtherWalletsSection extends LabeledItems {
    public OtherWalletsSection(Context context, List<WalletBalance> list) {
        super(context.getString(R.string.OtherWalletsSectionTitle), null, buildItems(list));
    }

    private static List buildItems(List<WalletBalance> list) {
        // Sorts a copy, so the caller's list keeps its order.
        ArrayList<WalletBalance> temp = new ArrayList<>(list);
        temp.sort(new WalletComparator((byte) 6));
        List result = new ArrayList<>(temp.size());

        int i = 0;
        int n = temp.size();
        while (i < n) {
            WalletBalance source = temp.get(i++);
            String label = formatName(source.currency) + ":";
            String value = SelveViaSettings.formatCurrencyTwoDecimals(source.amount);
            // Label and amount go to Lerp.join with a single space between them.
            result.add(Lerp.join(label, " ", value));
        }
        return result;
    }

    public static String formatName(String str) {
        // The code "XG" gets a fixed name instead of the generic formatting.
        if ("XG".equals(str)) {
            return "Exchange games";
        }

        // An empty string would fail charAt(0) below, so it returns early. A null string throws at
        // isEmpty.
        if (str.isEmpty()) {
            return "";
        }

        // Underscores become spaces and the text is lowercased, then the first letter is
        // capitalized. For example, "SPORTS_BOOK" gives "Sports book".
        String val = str.replace('_', ' ').toLowerCase(Locale.ROOT);
        return Character.toUpperCase(val.charAt(0)) + val.substring(1);
    }
}
