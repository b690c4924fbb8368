/*
 * Builds a styled summary for a group of transactions. The summary is a larger title, optionally
 * prefixed using the position i, followed by smaller text giving the transaction count and the net
 * amount colored by its sign.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selvevia.R;


public final class TransactionsSummaryText extends BetGroup {
    public final String transactionsLabel;

    public TransactionsSummaryText(Context context) {
        super(context, null, null, 0L);
        this.transactionsLabel = context.getString(R.string.ToteTransactions);
    }

    @Override
    public final SpannableStringBuilder buildSummary(int i) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // Only items that pass CriteriaFilter 5 contribute to the net, summed through
        // DoubleSizeMapper 9. The count below uses all items.
        double sum = this.items.stream().filter(new CriteriaFilter((byte) 5)).mapToDouble(new DoubleSizeMapper((byte) 9)).sum();
        String label = this.transactionsLabel;
        SpannableStringBuilder title = FormatUtils.relativeSize(1.15f, i > 0 ? Lerp.join(i, ". ", label) : label);
        Context context = this.context;
        spannableStringBuilder.append(FormatUtils.relativeSize(0.9f, StringUtils.appendAndGetResources(spannableStringBuilder, title, "\n", context)
                .getQuantityString(R.plurals.transactions_plural, this.items.size(), Integer.valueOf(this.items.size()))));
        spannableStringBuilder.append(FormatUtils.relativeSize(0.9f, ". "));
        spannableStringBuilder.append(FormatUtils.relativeSize(0.9f, StringUtils.appendResourceString(context, R.string.Net, new StringBuilder(), ": ")));
        // A non-negative sum gets a leading + and MyWinBetColorForeground. A negative sum gets no
        // prefix and MyLooseBetColorForeground.
        spannableStringBuilder.append(FormatUtils.relativeSize(0.9f, FormatUtils.emphasize(FormatUtils.colored(context.getColor(FormatUtils.isNegative(sum) ? R.color.MyLooseBetColorForeground : R.color.MyWinBetColorForeground), StringUtils.appendDouble(sum, new StringBuilder(FormatUtils.isNegative(sum) ? "" : "+"))))));
        return spannableStringBuilder;
    }
}
