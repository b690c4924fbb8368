/*
 * Builds one spannable summary for a statement group: a title at 1.15 of the text size, then a
 * smaller line with the item count, a "Net:" label and the bold, coloured sum. Subclasses only
 * supply the label resource and the filter; items and context come from BetGroup.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selvevia.R;

import java.util.function.Predicate;


/**
 * Summary line of one type of statement items: title, count of items, then the coloured, signed
 * net amount of the items the type's filter keeps.
 */
public abstract class TransactionTypeGroup extends BetGroup {
    public final String label;
    public final Predicate filter;

    public TransactionTypeGroup(Context context, int labelId, Predicate filter) {
        super(context, null, null, 0L);
        label = context.getString(labelId);
        this.filter = filter;
    }

    @Override
    public final SpannableStringBuilder buildSummary(int index) {
        SpannableStringBuilder builder = new SpannableStringBuilder();

        // The net sums the amounts of the items the filter keeps; the count covers every item.
        double net = items.stream().filter(filter).mapToDouble(new DoubleSizeMapper((byte) 9)).sum();

        // A positive index numbers the title, e.g. "2. " followed by the label.
        String title = index > 0 ? Lerp.numbered(index, ". ", label) : label;
        SpannableStringBuilder header = FormatUtils.relativeSize(1.15f, title);

        // items.size() is passed both as the plural quantity and as its format argument, so 1 item
        // and 3 items can pick different wordings. Every part after the title is scaled to 0.9.
        builder.append(FormatUtils.relativeSize(0.9f, StringUtils.appendAndGetResources(builder, header, "\n", context).getQuantityString(R.plurals.transactions_plural, items.size(), items.size())));
        builder.append(FormatUtils.relativeSize(0.9f, ". "));
        builder.append(FormatUtils.relativeSize(0.9f, StringUtils.appendResourceString(context, R.string.Net, new StringBuilder(), ": ")));
        // Non-negative nets get an explicit "+"; the colour follows the sign.
        int color = context.getColor(FormatUtils.isNegative(net) ? R.color.MyLooseBetColorForeground : R.color.MyWinBetColorForeground);
        // The "+" prefix is placed in the StringBuilder before appendDouble writes the number, so
        // a positive net begins with "+". The whole amount is coloured first and then made bold.
        builder.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color, StringUtils.appendDouble(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));
        return builder;
    }
}
