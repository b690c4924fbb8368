/*
 * Builds a styled summary for a group of poker transfer items: an enlarged title, numbered when
 * given a positive index, followed by a smaller line with the pluralised transaction count and the
 * net amount.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selvevia.R;


public final class PokerTransfersSummary extends BetGroup {
    public final String label;

    public PokerTransfersSummary(Context context) {
        super(context, null, null, 0L);
        label = context.getString(R.string.PokerTransfers);
    }


    @Override
    public final SpannableStringBuilder buildSummary(int index) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The net sums the mapped amounts of only the items that the kind-1 filter keeps, while
        // the count shown below covers every item.
        double net = items.stream().filter(new CriteriaFilter((byte) 1)).mapToDouble(new DoubleSizeMapper((byte) 9)).sum();

        // An index of zero or less leaves the title unnumbered.
        String title = index > 0 ? Lerp.numbered(index, ". ", label) : label;

        SpannableStringBuilder header = FormatUtils.relativeSize(1.15f, title);

        builder.append(FormatUtils.relativeSize(0.9f, StringUtils.appendAndGetResources(builder, header, "\n", context).getQuantityString(R.plurals.transactions_plural, items.size(), items.size())));
        builder.append(FormatUtils.relativeSize(0.9f, ". "));
        builder.append(FormatUtils.relativeSize(0.9f, StringUtils.appendResourceString(context, R.string.Net, new StringBuilder(), ": ")));
        builder.append(FormatUtils.relativeSize(0.9f, FormatUtils.formatAmount(SelveViaSettings.formatCurrencyTwoDecimals(net))));
        return builder;
    }
}
