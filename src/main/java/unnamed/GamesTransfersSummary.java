/*
 * Builds a styled text summary for a group of transfer items. It holds a title scaled to 1.15,
 * which is numbered when `index` is positive, then a line break. After that comes a pluralized
 * transaction count, ". ", a "Net: " label and a formatted net amount, each scaled to 0.9.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selvevia.R;


public final class GamesTransfersSummary extends BetGroup {
    public final String transfersLabel;

    public GamesTransfersSummary(Context context) {
        super(context, null, null, 0L);
        transfersLabel = context.getString(R.string.GamesTransfers);
    }

    @Override
    public final SpannableStringBuilder buildSummary(int index) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The net is summed only over items that pass the filter, while the count below uses every
        // item, so the two can cover different sets.
        double sum = items.stream().filter(new CriteriaFilter((byte) 0)).mapToDouble(new DoubleSizeMapper((byte) 9)).sum();

        String titleText = transfersLabel;
        // An index of 0 or less leaves the title unnumbered; positive indices are prefixed via
        // `Lerp.numbered` with a ". " separator.
        if (index > 0) {
            titleText = Lerp.numbered(index, ". ", titleText);
        }
        SpannableStringBuilder title = FormatUtils.scaled(1.15f, titleText);
        // Appends the title and the line break to the builder
        String transactionsText = StringUtils.appendAndGetResources(builder, title, "\n", context).getQuantityString(R.plurals.transactions_plural, items.size(), items.size());
        // The plural string gets `items.size()` both as the quantity that picks the plural form
        // and as its format argument.
        SpannableStringBuilder stringWithSize = FormatUtils.scaled(.9f, transactionsText);
        builder.append(stringWithSize);
        builder.append(FormatUtils.scaled(.9f, ". "));
        builder.append(FormatUtils.scaled(.9f, StringUtils.appendResourceString(context, R.string.Net, new StringBuilder(), ": ")));
        // The sum is formatted to two decimals before styling.
        String netText = SelveViaSettings.formatCurrencyTwoDecimals(sum);
        SpannableStringBuilder netCurrency = FormatUtils.scaled(.9f, FormatUtils.styleAmount(netText));
        builder.append(netCurrency);

        return builder;
    }
}
