/*
 * Bet group that builds a multi-line, scaled-text summary whose layout depends on a style byte.
 * Style 0 shows the name, and style 3 shows market and bet counts followed by totals. Style 1
 * shows a numbered name plus an optional smaller label, and every other style shows a numbered
 * name. Each style then appends details through BetUtils, passing the filter limit.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selvevia.R;

import java.util.List;

public final class TypedEventGroup extends BetGroup {
    public final byte groupStyle;
    public final int filterLimit;

    public TypedEventGroup(Context context, String name, long marketId,
                           int filterLimit, byte groupStyle) {
        super(context, name, null, marketId);
        this.groupStyle = groupStyle;
        this.filterLimit = filterLimit;
    }

    /**
     * This form always uses style 3, with no name and market id 0. Style 3 is the one summary that
     * never reads the name.
     */
    public TypedEventGroup(Context context, int filterLimit) {
        super(context, null, null, 0L);
        this.groupStyle = 3;
        this.filterLimit = filterLimit;
    }

    /**
     * Same as the first constructor, but with market id fixed at 0.
     */
    public TypedEventGroup(Context context, String name, int filterLimit,
                           byte groupStyle) {
        super(context, name, null, 0L);
        this.groupStyle = groupStyle;
        this.filterLimit = filterLimit;
    }

    @Override
    public final SpannableStringBuilder buildSummary(int index) {
        SpannableStringBuilder sb;
        String name;
        List items;
        switch (this.groupStyle) {
            case 0:
                sb = new SpannableStringBuilder();
                items = this.items;
                // Style 0 ignores index, so its name is never numbered.
                sb.append(FormatUtils.scaled(1.15f, this.name));
                sb.append("\n");
                BetUtils.appendMarketAndBetSummary(this.context, sb, items,
                        this.filterLimit);
                return sb;

            case 3:
                sb = new SpannableStringBuilder();
                items = this.items;
                int betCount = items.size();
                // Markets are counted as distinct markets, while bets are all items. For example,
                // 3 bets on 2 markets use the markets plural for 2 and the bets plural for 3.
                int marketCount = BetUtils.countDistinctMarkets(items);
                sb.append(FormatUtils.scaled(1.15f, this.context.getResources()
                        .getQuantityString(R.plurals.markets_plural, marketCount, marketCount)));
                // The order of evaluation matters: the space is appended to sb and the helper runs
                // before the bets plural is appended. Every part is scaled to 1.15.
                sb.append(FormatUtils.scaled(1.15f, Lerp.appendWithResources(
                        sb.append(" "),
                        FormatUtils.scaled(1.15f,
                                this.context.getResources().getString(R.string.and)),
                        " ", this.context).getQuantityString(R.plurals.bets_plural,
                        betCount, betCount)));
                sb.append("\n");
                // Style 3 alone appends bet totals instead of the market-and-bet summary.
                BetUtils.appendBetTotals(this.context, sb, items, this.filterLimit);
                return sb;

            case 1:
                sb = new SpannableStringBuilder();
                // An index of 0 or less keeps the bare name. A positive index goes through the
                // prefix helper with ". ".
                name = index > 0 ? Lerp.prefixed(index, ". ", this.name) : this.name;
                items = this.items;
                sb.append(FormatUtils.scaled(1.15f, name));
                String label = this.label;
                // A null or empty label adds no extra line.
                if (!TextUtils.isEmpty(label)) {
                    sb.append("\n");
                    sb.append(FormatUtils.scaled(0.9f, label));
                }
                sb.append("\n");
                BetUtils.appendMarketAndBetSummary(this.context, sb, items,
                        this.filterLimit);
                return sb;

            case 2:
            // Unknown styles share the style 2 layout.
            default:
                sb = new SpannableStringBuilder();
                name = index > 0 ? Lerp.prefixed(index, ". ", this.name) : this.name;
                items = this.items;
                sb.append(FormatUtils.scaled(1.15f, name));
                sb.append("\n");
                BetUtils.appendMarketAndBetSummary(this.context, sb, items,
                        this.filterLimit);
                return sb;
        }
    }
}
