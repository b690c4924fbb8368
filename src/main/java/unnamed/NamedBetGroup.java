/*
 * Builds the multi-line styled text for a bet group, with the layout chosen by the style byte.
 * Each branch reads items and computes a size total, with BetOrderAdapter.totalSize or
 * OrderExpandableAdapter.sumSizes. Most branches also compute a second figure through BetUtils
 * using typeCounts. Each branch takes a distinct count and the item count, then appends pieces
 * wrapped by FormatUtils.relativeSize: factor 1.15 for headings and 0.9 for detail. The context,
 * name, label and items fields come from BetGroup, and this class adds style and typeCounts.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selvevia.R;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public final class NamedBetGroup extends BetGroup {
    /**
     * Selects the branch in buildSummary. Values 0 to 10 each have a case, and every other value
     * uses the default branch. The first constructor leaves it at 0.
     */
    public byte style;
    /**
     * Passed to computeProfitRange and sumLiabilities. It starts as the shared immutable empty
     * map, so callers must assign a new map rather than put entries into this one.
     */
    public Map typeCounts;

    public NamedBetGroup(Context context, String groupName, String groupLabel, long typeId) {
        super(context, groupName, groupLabel, typeId);
        // Set after super returns, so the other two constructors, which chain through this one,
        // also start with the empty map.
        this.typeCounts = Collections.EMPTY_MAP;
    }

    public NamedBetGroup(Context context, String groupName, String groupLabel, long typeId, byte styleId) {
        this(context, groupName, groupLabel, typeId);
        this.style = styleId;
    }

    /**
     * Passes a null label and type id 0. Styles 2 and 3 therefore skip their label line, because
     * TextUtils.isEmpty treats null as empty.
     */
    public NamedBetGroup(Context context, String groupName, byte styleId) {
        this(context, groupName, null, 0L);
        this.style = styleId;
    }

    // Even styles summarise turnover and outcome range, odd styles amount and risk.
    @Override
    public final SpannableStringBuilder buildSummary(int titleNumber) {
        // When titleNumber is positive it is passed with ". " to build the title in styles 2 to 5, 10 and
        // default. Zero or negative keeps the name unchanged. Styles 0, 1 and 6 to 9 ignore titleNumber.
        StringBuilder appendSegment;
        // Local copies of the inherited context, name and label, used by every branch. Each branch
        // reads items on its own.
        Context context = this.context;
        String groupName = this.name;
        String groupLabel = this.label;
        switch (this.style) {
            // Style 0: the name as a 1.15 heading, then one 0.9 detail line with the market count,
            // the "and" word, the bet count, the turnover and the outcome range. Neither label nor
            // titleNumber is used.
            case 0:
                // The appends run in this order: name, newline, markets text, space, and-word,
                // space, bets text, ". ", Turnover label, space, total, ", ", then the range.
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                List list = this.items;
                // totalSize supplies the Turnover number. computeProfitRange, which also reads
                // typeCounts, supplies the range appended last.
                double totalSize = BetOrderAdapter.totalSize(list);
                ProfitRange computeProfitRange = BetUtils.computeProfitRange(list, this.typeCounts);
                // The markets plural counts countDistinct(list), while the bets plural below
                // counts list.size(). The two numbers come from different sources for the same
                // items.
                int countDistinct = BaseExpandableAdapter.countDistinct(list);
                int size = list.size();
                spannableStringBuilder.append(FormatUtils.relativeSize(1.15f, groupName));
                spannableStringBuilder.append("\n");
                // The count is passed twice to getQuantityString: once to pick the plural form and
                // once as the format argument. So 1 and 5 can use different wordings of the same
                // resource.
                CharSequence relativeSize = FormatUtils.relativeSize(0.9f, context.getResources().getQuantityString(R.plurals.markets_plural, countDistinct, Integer.valueOf(countDistinct)));
                spannableStringBuilder.append(relativeSize);
                spannableStringBuilder.append(" ");
                // Appends the scaled "and" word followed by a space. It returns the Resources used
                // to load the bets plural.
                Resources appendWordAndGetResources = Lerp.appendWordAndGetResources(spannableStringBuilder, FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);
                // Appends the bets text and ". ", and returns the StringBuilder in which the
                // Turnover label, a space and the total are assembled. That builder is then added
                // as one 0.9 piece.
                appendSegment = Lerp.appendSegment(spannableStringBuilder, FormatUtils.relativeSize(0.9f, appendWordAndGetResources.getQuantityString(R.plurals.bets_plural, size, Integer.valueOf(size))), ". ");
                StringUtils.appendResourceTo(context, R.string.Turnover, appendSegment, " ");
                spannableStringBuilder.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(totalSize, appendSegment)));
                spannableStringBuilder.append(", ");
                // The range text is added by appendOutcomeRange itself after the comma, with no
                // relativeSize wrapper in this method.
                BetUtils.appendOutcomeRange(context, spannableStringBuilder, computeProfitRange);
                return spannableStringBuilder;
            // Style 1 follows style 0 but reports the sumSizes total under the Amount label. It
            // ends with the maximum risk from sumLiabilities instead of an outcome range.
            case 1:
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
                List list2 = this.items;
                double sumSizeRemaining = OrderExpandableAdapter.sumSizes(list2);
                // sumLiabilities also reads typeCounts. Its result is used only by appendMaxRisk
                // at the end.
                double sumLiabilities = BetUtils.sumLiabilities(list2, this.typeCounts);
                int countDistinct2 = BaseExpandableAdapter.countDistinct(list2);
                int size2 = list2.size();
                spannableStringBuilder2.append(FormatUtils.relativeSize(1.15f, groupName));
                spannableStringBuilder2.append("\n");
                CharSequence relativeSize2 = FormatUtils.relativeSize(0.9f, context.getResources().getQuantityString(R.plurals.markets_plural, countDistinct2, Integer.valueOf(countDistinct2)));
                spannableStringBuilder2.append(relativeSize2);
                spannableStringBuilder2.append(" ");
                Resources appendWordAndGetResources2 = Lerp.appendWordAndGetResources(spannableStringBuilder2, FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);
                appendSegment = Lerp.appendSegment(spannableStringBuilder2, FormatUtils.relativeSize(0.9f, appendWordAndGetResources2.getQuantityString(R.plurals.bets_plural, size2, Integer.valueOf(size2))), ". ");
                StringUtils.appendResourceTo(context, R.string.Amount, appendSegment, " ");
                spannableStringBuilder2.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(sumSizeRemaining, appendSegment)));
                spannableStringBuilder2.append(", ");
                BetUtils.appendMaxRisk(context, spannableStringBuilder2, sumLiabilities);
                return spannableStringBuilder2;
            // Style 2 is style 0 with an optional number before the name, plus the label on its
            // own 0.9 line when it is not empty.
            case 2:
                SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder();
                // Only a positive titleNumber changes the title.
                String str3 = titleNumber > 0 ? Lerp.concatPrefix(titleNumber, ". ", groupName) : groupName;
                List list3 = this.items;
                // The turnover and range figures are computed as in style 0. The only differences
                // are in the heading lines.
                double totalSize2 = BetOrderAdapter.totalSize(list3);
                ProfitRange computeProfitRange2 = BetUtils.computeProfitRange(list3, this.typeCounts);
                int countDistinct3 = BaseExpandableAdapter.countDistinct(list3);
                int size3 = list3.size();
                spannableStringBuilder3.append(FormatUtils.relativeSize(1.15f, str3));
                // With an empty label the text is heading, newline, counts line. With label X it
                // is heading, newline, X, newline, counts line.
                if (!TextUtils.isEmpty(groupLabel)) {
                    spannableStringBuilder3.append("\n");
                    spannableStringBuilder3.append(FormatUtils.relativeSize(0.9f, groupLabel));
                }
                // This newline always separates the heading block from the counts line, whether or
                // not the label was printed.
                spannableStringBuilder3.append("\n");
                CharSequence relativeSize3 = FormatUtils.relativeSize(0.9f, context.getResources().getQuantityString(R.plurals.markets_plural, countDistinct3, Integer.valueOf(countDistinct3)));
                spannableStringBuilder3.append(relativeSize3);
                spannableStringBuilder3.append(" ");
                Resources appendWordAndGetResources3 = Lerp.appendWordAndGetResources(spannableStringBuilder3, FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);
                appendSegment = Lerp.appendSegment(spannableStringBuilder3, FormatUtils.relativeSize(0.9f, appendWordAndGetResources3.getQuantityString(R.plurals.bets_plural, size3, Integer.valueOf(size3))), ". ");
                StringUtils.appendResourceTo(context, R.string.Turnover, appendSegment, " ");
                spannableStringBuilder3.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(totalSize2, appendSegment)));
                spannableStringBuilder3.append(", ");
                BetUtils.appendOutcomeRange(context, spannableStringBuilder3, computeProfitRange2);
                return spannableStringBuilder3;
            // Style 3 is style 2 with Amount and maximum risk in place of Turnover and outcome
            // range.
            case 3:
                SpannableStringBuilder spannableStringBuilder4 = new SpannableStringBuilder();
                String str4 = titleNumber > 0 ? Lerp.concatPrefix(titleNumber, ". ", groupName) : groupName;
                List list4 = this.items;
                double sumSizeRemaining2 = OrderExpandableAdapter.sumSizes(list4);
                // As in style 1, the liabilities total depends on typeCounts and is used only for
                // the final risk text.
                double sumLiabilities2 = BetUtils.sumLiabilities(list4, this.typeCounts);
                int countDistinct4 = BaseExpandableAdapter.countDistinct(list4);
                int size4 = list4.size();
                spannableStringBuilder4.append(FormatUtils.relativeSize(1.15f, str4));
                // Same label rule as style 2: null or empty labels add nothing.
                if (!TextUtils.isEmpty(groupLabel)) {
                    spannableStringBuilder4.append("\n");
                    spannableStringBuilder4.append(FormatUtils.relativeSize(0.9f, groupLabel));
                }
                spannableStringBuilder4.append("\n");
                CharSequence relativeSize4 = FormatUtils.relativeSize(0.9f, context.getResources().getQuantityString(R.plurals.markets_plural, countDistinct4, Integer.valueOf(countDistinct4)));
                spannableStringBuilder4.append(relativeSize4);
                spannableStringBuilder4.append(" ");
                Resources appendWordAndGetResources4 = Lerp.appendWordAndGetResources(spannableStringBuilder4, FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);
                appendSegment = Lerp.appendSegment(spannableStringBuilder4, FormatUtils.relativeSize(0.9f, appendWordAndGetResources4.getQuantityString(R.plurals.bets_plural, size4, Integer.valueOf(size4))), ". ");
                StringUtils.appendResourceTo(context, R.string.Amount, appendSegment, " ");
                spannableStringBuilder4.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(sumSizeRemaining2, appendSegment)));
                spannableStringBuilder4.append(", ");
                BetUtils.appendMaxRisk(context, spannableStringBuilder4, sumLiabilities2);
                return spannableStringBuilder4;
            // Style 4: a numbered heading with no label line, then the same detail line as style
            // 0.
            case 4:
                SpannableStringBuilder spannableStringBuilder5 = new SpannableStringBuilder();
                String str5 = titleNumber > 0 ? Lerp.concatPrefix(titleNumber, ". ", groupName) : groupName;
                List list5 = this.items;
                double totalSize3 = BetOrderAdapter.totalSize(list5);
                ProfitRange computeProfitRange3 = BetUtils.computeProfitRange(list5, this.typeCounts);
                int countDistinct5 = BaseExpandableAdapter.countDistinct(list5);
                int size5 = list5.size();
                // appendAndGetResources first appends the 1.15 title and a newline to the builder,
                // then returns Resources for the markets plural. So the heading is already in
                // place before the markets text is appended on the next line.
                CharSequence relativeSize5 = FormatUtils.relativeSize(0.9f, StringUtils.appendAndGetResources(spannableStringBuilder5, FormatUtils.relativeSize(1.15f, str5), "\n", context).getQuantityString(R.plurals.markets_plural, countDistinct5, Integer.valueOf(countDistinct5)));
                spannableStringBuilder5.append(relativeSize5);
                spannableStringBuilder5.append(" ");
                Resources appendWordAndGetResources5 = Lerp.appendWordAndGetResources(spannableStringBuilder5, FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);
                appendSegment = Lerp.appendSegment(spannableStringBuilder5, FormatUtils.relativeSize(0.9f, appendWordAndGetResources5.getQuantityString(R.plurals.bets_plural, size5, Integer.valueOf(size5))), ". ");
                StringUtils.appendResourceTo(context, R.string.Turnover, appendSegment, " ");
                spannableStringBuilder5.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(totalSize3, appendSegment)));
                spannableStringBuilder5.append(", ");
                BetUtils.appendOutcomeRange(context, spannableStringBuilder5, computeProfitRange3);
                return spannableStringBuilder5;
            // Style 5: a numbered heading, no label line, then Amount and maximum risk as in style
            // 1.
            case 5:
                SpannableStringBuilder spannableStringBuilder6 = new SpannableStringBuilder();
                String str6 = titleNumber > 0 ? Lerp.concatPrefix(titleNumber, ". ", groupName) : groupName;
                List list6 = this.items;
                double sumSizeRemaining3 = OrderExpandableAdapter.sumSizes(list6);
                double sumLiabilities3 = BetUtils.sumLiabilities(list6, this.typeCounts);
                int countDistinct6 = BaseExpandableAdapter.countDistinct(list6);
                int size6 = list6.size();
                // Same heading mechanism as style 4. The title and newline are appended inside
                // this expression before the markets text.
                CharSequence relativeSize6 = FormatUtils.relativeSize(0.9f, StringUtils.appendAndGetResources(spannableStringBuilder6, FormatUtils.relativeSize(1.15f, str6), "\n", context).getQuantityString(R.plurals.markets_plural, countDistinct6, Integer.valueOf(countDistinct6)));
                spannableStringBuilder6.append(relativeSize6);
                spannableStringBuilder6.append(" ");
                Resources appendWordAndGetResources6 = Lerp.appendWordAndGetResources(spannableStringBuilder6, FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);
                appendSegment = Lerp.appendSegment(spannableStringBuilder6, FormatUtils.relativeSize(0.9f, appendWordAndGetResources6.getQuantityString(R.plurals.bets_plural, size6, Integer.valueOf(size6))), ". ");
                StringUtils.appendResourceTo(context, R.string.Amount, appendSegment, " ");
                spannableStringBuilder6.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(sumSizeRemaining3, appendSegment)));
                spannableStringBuilder6.append(", ");
                BetUtils.appendMaxRisk(context, spannableStringBuilder6, sumLiabilities3);
                return spannableStringBuilder6;
            // Style 6 has no name at all. The counts themselves form a 1.15 heading, and Turnover
            // with the outcome range forms a second line at 0.9.
            case 6:
                SpannableStringBuilder spannableStringBuilder7 = new SpannableStringBuilder();
                List list7 = this.items;
                double totalSize4 = BetOrderAdapter.totalSize(list7);
                ProfitRange computeProfitRange4 = BetUtils.computeProfitRange(list7, this.typeCounts);
                int size7 = list7.size();
                int countDistinct7 = BaseExpandableAdapter.countDistinct(list7);
                CharSequence relativeSize7 = FormatUtils.relativeSize(1.15f, context.getResources().getQuantityString(R.plurals.markets_plural, countDistinct7, Integer.valueOf(countDistinct7)));
                spannableStringBuilder7.append(relativeSize7);
                spannableStringBuilder7.append(" ");
                // The "and" word and both plurals are scaled 1.15 here, unlike the 0.9 used in the
                // named styles.
                Resources appendWordAndGetResources7 = Lerp.appendWordAndGetResources(spannableStringBuilder7, FormatUtils.relativeSize(1.15f, context.getResources().getString(R.string.and)), " ", context);
                // A newline rather than ". " is passed as the separator. This is what splits the
                // counts heading from the detail line.
                appendSegment = Lerp.appendSegment(spannableStringBuilder7, FormatUtils.relativeSize(1.15f, appendWordAndGetResources7.getQuantityString(R.plurals.bets_plural, size7, Integer.valueOf(size7))), "\n");
                StringUtils.appendResourceTo(context, R.string.Turnover, appendSegment, " ");
                spannableStringBuilder7.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(totalSize4, appendSegment)));
                spannableStringBuilder7.append(", ");
                BetUtils.appendOutcomeRange(context, spannableStringBuilder7, computeProfitRange4);
                return spannableStringBuilder7;
            // Style 7 is style 6 with Amount and maximum risk.
            case 7:
                SpannableStringBuilder spannableStringBuilder8 = new SpannableStringBuilder();
                List list8 = this.items;
                double sumSizeRemaining4 = OrderExpandableAdapter.sumSizes(list8);
                double sumLiabilities4 = BetUtils.sumLiabilities(list8, this.typeCounts);
                int size8 = list8.size();
                int countDistinct8 = BaseExpandableAdapter.countDistinct(list8);
                CharSequence relativeSize8 = FormatUtils.relativeSize(1.15f, context.getResources().getQuantityString(R.plurals.markets_plural, countDistinct8, Integer.valueOf(countDistinct8)));
                spannableStringBuilder8.append(relativeSize8);
                spannableStringBuilder8.append(" ");
                Resources appendWordAndGetResources8 = Lerp.appendWordAndGetResources(spannableStringBuilder8, FormatUtils.relativeSize(1.15f, context.getResources().getString(R.string.and)), " ", context);
                // Again the newline separator ends the 1.15 counts heading before the Amount line.
                appendSegment = Lerp.appendSegment(spannableStringBuilder8, FormatUtils.relativeSize(1.15f, appendWordAndGetResources8.getQuantityString(R.plurals.bets_plural, size8, Integer.valueOf(size8))), "\n");
                StringUtils.appendResourceTo(context, R.string.Amount, appendSegment, " ");
                spannableStringBuilder8.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(sumSizeRemaining4, appendSegment)));
                spannableStringBuilder8.append(", ");
                BetUtils.appendMaxRisk(context, spannableStringBuilder8, sumLiabilities4);
                return spannableStringBuilder8;
            // Style 8 is style 0 without the outcome range. The text ends with the turnover
            // number, with no trailing ", ".
            case 8:
                SpannableStringBuilder spannableStringBuilder9 = new SpannableStringBuilder();
                // computeProfitRange is not called in this branch, so typeCounts has no effect on
                // style 8.
                List list9 = this.items;
                double totalSize5 = BetOrderAdapter.totalSize(list9);
                int countDistinct9 = BaseExpandableAdapter.countDistinct(list9);
                int size9 = list9.size();
                spannableStringBuilder9.append(FormatUtils.relativeSize(1.15f, groupName));
                spannableStringBuilder9.append("\n");
                CharSequence relativeSize9 = FormatUtils.relativeSize(0.9f, context.getResources().getQuantityString(R.plurals.markets_plural, countDistinct9, Integer.valueOf(countDistinct9)));
                spannableStringBuilder9.append(relativeSize9);
                spannableStringBuilder9.append(" ");
                Resources appendWordAndGetResources9 = Lerp.appendWordAndGetResources(spannableStringBuilder9, FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);
                appendSegment = Lerp.appendSegment(spannableStringBuilder9, FormatUtils.relativeSize(0.9f, appendWordAndGetResources9.getQuantityString(R.plurals.bets_plural, size9, Integer.valueOf(size9))), ". ");
                StringUtils.appendResourceTo(context, R.string.Turnover, appendSegment, " ");
                spannableStringBuilder9.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(totalSize5, appendSegment)));
                return spannableStringBuilder9;
            // Style 9 is style 1 ending at the Amount value. sumLiabilities is not computed, so
            // typeCounts is unused.
            case 9:
                SpannableStringBuilder spannableStringBuilder10 = new SpannableStringBuilder();
                List list10 = this.items;
                double sumSizeRemaining5 = OrderExpandableAdapter.sumSizes(list10);
                int countDistinct10 = BaseExpandableAdapter.countDistinct(list10);
                int size10 = list10.size();
                spannableStringBuilder10.append(FormatUtils.relativeSize(1.15f, groupName));
                spannableStringBuilder10.append("\n");
                CharSequence relativeSize10 = FormatUtils.relativeSize(0.9f, context.getResources().getQuantityString(R.plurals.markets_plural, countDistinct10, Integer.valueOf(countDistinct10)));
                spannableStringBuilder10.append(relativeSize10);
                spannableStringBuilder10.append(" ");
                Resources appendWordAndGetResources10 = Lerp.appendWordAndGetResources(spannableStringBuilder10, FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);
                appendSegment = Lerp.appendSegment(spannableStringBuilder10, FormatUtils.relativeSize(0.9f, appendWordAndGetResources10.getQuantityString(R.plurals.bets_plural, size10, Integer.valueOf(size10))), ". ");
                StringUtils.appendResourceTo(context, R.string.Amount, appendSegment, " ");
                spannableStringBuilder10.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(sumSizeRemaining5, appendSegment)));
                return spannableStringBuilder10;
            // Style 10 builds exactly the same text as style 4.
            case 10:
                SpannableStringBuilder spannableStringBuilder11 = new SpannableStringBuilder();
                String str7 = titleNumber > 0 ? Lerp.concatPrefix(titleNumber, ". ", groupName) : groupName;
                List list11 = this.items;
                double totalSize6 = BetOrderAdapter.totalSize(list11);
                ProfitRange computeProfitRange5 = BetUtils.computeProfitRange(list11, this.typeCounts);
                int countDistinct11 = BaseExpandableAdapter.countDistinct(list11);
                int size11 = list11.size();
                CharSequence relativeSize11 = FormatUtils.relativeSize(0.9f, StringUtils.appendAndGetResources(spannableStringBuilder11, FormatUtils.relativeSize(1.15f, str7), "\n", context).getQuantityString(R.plurals.markets_plural, countDistinct11, Integer.valueOf(countDistinct11)));
                spannableStringBuilder11.append(relativeSize11);
                spannableStringBuilder11.append(" ");
                Resources appendWordAndGetResources11 = Lerp.appendWordAndGetResources(spannableStringBuilder11, FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);
                appendSegment = Lerp.appendSegment(spannableStringBuilder11, FormatUtils.relativeSize(0.9f, appendWordAndGetResources11.getQuantityString(R.plurals.bets_plural, size11, Integer.valueOf(size11))), ". ");
                StringUtils.appendResourceTo(context, R.string.Turnover, appendSegment, " ");
                spannableStringBuilder11.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(totalSize6, appendSegment)));
                spannableStringBuilder11.append(", ");
                BetUtils.appendOutcomeRange(context, spannableStringBuilder11, computeProfitRange5);
                return spannableStringBuilder11;
            // Every style value without its own case, including negative bytes and 11 or more,
            // builds the same text as style 5.
            default:
                SpannableStringBuilder spannableStringBuilder12 = new SpannableStringBuilder();
                String str8 = titleNumber > 0 ? Lerp.concatPrefix(titleNumber, ". ", groupName) : groupName;
                List list12 = this.items;
                double sumSizeRemaining6 = OrderExpandableAdapter.sumSizes(list12);
                double sumLiabilities5 = BetUtils.sumLiabilities(list12, this.typeCounts);
                int countDistinct12 = BaseExpandableAdapter.countDistinct(list12);
                int size12 = list12.size();
                CharSequence relativeSize12 = FormatUtils.relativeSize(0.9f, StringUtils.appendAndGetResources(spannableStringBuilder12, FormatUtils.relativeSize(1.15f, str8), "\n", context).getQuantityString(R.plurals.markets_plural, countDistinct12, Integer.valueOf(countDistinct12)));
                spannableStringBuilder12.append(relativeSize12);
                spannableStringBuilder12.append(" ");
                Resources appendWordAndGetResources12 = Lerp.appendWordAndGetResources(spannableStringBuilder12, FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);
                appendSegment = Lerp.appendSegment(spannableStringBuilder12, FormatUtils.relativeSize(0.9f, appendWordAndGetResources12.getQuantityString(R.plurals.bets_plural, size12, Integer.valueOf(size12))), ". ");
                StringUtils.appendResourceTo(context, R.string.Amount, appendSegment, " ");
                spannableStringBuilder12.append(FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(sumSizeRemaining6, appendSegment)));
                spannableStringBuilder12.append(", ");
                BetUtils.appendMaxRisk(context, spannableStringBuilder12, sumLiabilities5);
                return spannableStringBuilder12;
        }
    }
}
