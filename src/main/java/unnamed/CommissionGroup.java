package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selvevia.R;


/**
 * Summary line for exchange commission charges in the statement: title, count of items, then the coloured, signed
 * net amount.
 */
public final class CommissionGroup extends BetGroup {
    public final String label;

    public CommissionGroup(Context context) {
        super(context, null, null, 0L);
        label = context.getString(R.string.CommissionTransactions);
    }

    @Override
    public final SpannableStringBuilder buildSummary(int index) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The net sums the amounts of the items the filter keeps; the count covers every item.
        double net = items.stream().filter(new RecordFilter((byte) 28)).mapToDouble(new DoubleSizeMapper((byte) 9)).sum();

        // A positive index numbers the title, e.g. "2. " followed by the label.
        String title = index > 0 ? Lerp.numbered(index, ". ", label) : label;
        SpannableStringBuilder header = FormatUtils.relativeSize(1.15f, title);

        builder.append(FormatUtils.relativeSize(0.9f, StringUtils.appendAndGetResources(builder, header, "\n", context).getQuantityString(R.plurals.transactions_plural, items.size(), items.size())));
        builder.append(FormatUtils.relativeSize(0.9f, ". "));
        builder.append(FormatUtils.relativeSize(0.9f, StringUtils.appendResourceString(context, R.string.Net, new StringBuilder(), ": ")));
        // Non-negative nets get an explicit "+"; the colour follows the sign.
        int color = context.getColor(FormatUtils.isNegative(net) ? R.color.MyLooseBetColorForeground : R.color.MyWinBetColorForeground);
        builder.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color, StringUtils.appendDouble(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));
        return builder;
    }
}
