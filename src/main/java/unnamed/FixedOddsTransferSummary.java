/*
 * Groups fixed-odds transfer records and renders a styled summary: an enlarged title, then the
 * transaction count and the net sum in smaller text.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selvevia.R;


public final class FixedOddsTransferSummary extends BetGroup {

    public final String title;

    public FixedOddsTransferSummary(Context context) {
        super(context, null, null, 0L);
        title = context.getString(R.string.FixedOddsTransfers);
    }

    @Override
    public final SpannableStringBuilder buildSummary(int summaryLevel) {
        SpannableStringBuilder summary = new SpannableStringBuilder();

        // Net is the sum of the doubles that DoubleSizeMapper kind 9 yields for items passing
        // RecordFilter kind 29; with no matching items it is 0.
        double net = items.stream()
                .filter(new RecordFilter((byte) 29))
                .mapToDouble(new DoubleSizeMapper((byte) 9))
                .sum();

        String title = this.title;
        // A positive summaryLevel goes to Lerp.join with ". " and the title; zero or less leaves
        // the title unchanged.
        SpannableStringBuilder sizedTitle = FormatUtils.sized(1.15f, summaryLevel > 0 ? Lerp.join(summaryLevel, ". ", title) : title);

        summary.append(FormatUtils.sized(0.9f, StringUtils.appendAndGetResources(summary, sizedTitle, "\n", context).getQuantityString(R.plurals.transactions_plural, items.size(), items.size())));
        summary.append(FormatUtils.sized(0.9f, ". "));
        summary.append(FormatUtils.sized(0.9f, StringUtils.appendResourceString(context, R.string.Net, new StringBuilder(), ": ")));
        summary.append(FormatUtils.sized(0.9f, FormatUtils.plain(SelveViaSettings.formatCurrencyTwoDecimals(net))));

        return summary;
    }

}
