/*
 * Builds the styled summary for a group of deposit records: an enlarged heading, the record count
 * as a plural, and a bold, colored net figure. The net is the negated sum of the filtered items,
 * so items totaling 250 show as -250 in the losing color, and items totaling -40 show as 40 in the
 * winning color.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;

import com.selvevia.R;


public final class DepositSummaryText extends BetGroup {

    public final String depositsLabel;

    public DepositSummaryText(Context context) {
        super(context, null, null, 0L);
        depositsLabel = context.getString(R.string.DepositTransactions);
    }

    @Override
    public SpannableStringBuilder buildSummary(int totalCount) {
        SpannableStringBuilder text = new SpannableStringBuilder();

        // RecordFilter kind 21 selects the items and DoubleSizeMapper kind 9 gives each one's
        // amount.
        double totalAmount = items.stream()
                .filter(new RecordFilter((byte) 21))
                .mapToDouble(new DoubleSizeMapper((byte) 9)).sum();

        final double sumCash = totalAmount * -1.0;
        String title = this.depositsLabel;
        // Only a positive count is joined to the label; zero or a negative count leaves the plain
        // label.
        if (totalCount > 0) {
            title = Lerp.prefixed(totalCount, ". ", title);
        }

        final SpannableStringBuilder accountName = FormatUtils.relativeSize(1.15f, title);
        // appendAndGetResources receives text, the enlarged title and a newline, and its result
        // supplies the plural, whose count is every item in the group rather than only the
        // filtered ones.
        text.append(FormatUtils.relativeSize(0.9f, StringUtils.appendAndGetResources(text, accountName, "\n", this.context).
                getQuantityString(R.plurals.transactions_plural, items.size(), items.size())));

        text.append(FormatUtils.relativeSize(0.9f, ". "));
        text.append(FormatUtils.relativeSize(0.9f, StringUtils.appendResourceString(this.context, R.string.Net, new StringBuilder(), ": ")));

        // The plus sign is added only for non-negative values; negatives keep their own minus from
        // appendDouble.
        SpannableStringBuilder total = FormatUtils.colored(this.context.getColor(FormatUtils.isNegative(sumCash) ? R.color.MyLooseBetColorForeground : R.color.MyWinBetColorForeground), StringUtils.appendDouble(sumCash, new StringBuilder(FormatUtils.isNegative(sumCash) ?
                "" : "+")));

        text.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(total)));
        return text;
    }
}
