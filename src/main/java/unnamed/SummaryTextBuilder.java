/*
 * Builds the styled summary of a group of settled bets as a SpannableStringBuilder, with the byte
 * style choosing the layout. Each style totals the inherited items through SettledBetsAdapter,
 * picks a loss or win colour from the sign of the net total, and writes the market and bet counts
 * through plural resources. It then writes turnover, liability (except in style 2) and a bold
 * coloured net. Pieces are wrapped by FormatUtils.relativeSize, 1.15 for the heading and 0.9 for
 * most of the rest, and chained through StringUtils and Lerp helpers that return the Resources or
 * StringBuilder used by the next step.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.selvevia.SelveVia;
import com.selvevia.R;

public final class SummaryTextBuilder extends BetGroup {
     /**
      * Selects the layout in buildSummary: 0 and any value other than 1, 2 or 3 give a title
      * numbered by index, 1 drops the title, 2 drops liability, and 3 keeps the title without a
      * number.
      */
     public final byte style;

    /**
     * The first four arguments go to BetGroup unchanged; only style is kept here.
     */
    public SummaryTextBuilder(Context context, String name,String marketTitle,
                           long marketId, byte _style) {
        super(context, name, marketTitle, marketId);
        style = _style;
    }

    /**
     * Each call builds a new builder from the items as they are at call time. index matters only
     * for style 0 and the default branch.
     */
    @Override
    public final SpannableStringBuilder buildSummary(int index) {

        switch (style) {
            case 0: {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                String selString = name;
                // A positive index numbers the title; for example, index 3 gives Lerp.numbered(3,
                // ". ", name), while 0 or a negative index leaves the name as it is.
                if (index > 0) { selString = Lerp.numbered(index, ". ", selString); }

                // The amount labelled Net comes from sumSettledSizesFlat, Turnover from
                // sumSettledSizesByRunner and Liability from sumSettledProfit. All three are
                // computed before any text is written, so the net sign can choose the colour.
                double net            = SettledBetsAdapter.sumSettledSizesFlat(items);
                double turnover       = SettledBetsAdapter.sumSettledSizesByRunner(items);
                double liability      = SettledBetsAdapter.sumSettledProfit(items);
                // Markets are counted as the number of items and bets as countSelections over
                // them; for example, 2 items for which countSelections returns 5 give plural
                // quantities 2 and 5.
                int    numMarkets     = items.size();
                int    numBets        = SettledBetsAdapter.countSelections(items);

                int color;
                // A negative net picks the loss colour and anything else the win colour, both read
                // from SelveVia.appContext rather than the context field.
                if (FormatUtils.isNegative(net)) {
                    color = SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground);
                } else {
                    color = SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
                }

                // title line, then "N markets and M bets"

                Resources quantityText = StringUtils.appendAndGetResources(sb, FormatUtils.relativeSize(1.15f, selString),
                        "\n", context);
                // The Resources returned by appendAndGetResources, which is given the sized title,
                // "\n" and the context, supplies the markets plural; the count serves as both the
                // quantity and the format argument.
                String marketsText = quantityText.getQuantityString(R.plurals.markets_plural, numMarkets, numMarkets);

                sb.append(FormatUtils.relativeSize(0.9f, marketsText));

                // appendWithSpacer is given sb with a space added, the sized localized "and" text
                // and a trailing space, and it returns the Resources used for the bets plural.
                Resources quantityText2 = Lerp.appendWithSpacer(sb.append(" "),
                        FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);

                String betsText = quantityText2.getQuantityString(R.plurals.bets_plural, numBets, numBets);

                // turnover, liability and net amounts

                StringBuilder quantityText3 = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, betsText), ". " );

                // The StringBuilder returned after the bets text and ". " receives the Turnover
                // label and then the turnover figure; each later appendWithSuffix call likewise
                // returns the builder that the next label and amount go into.
                StringUtils.appendResourceTo(context, R.string.Turnover, quantityText3, " " );

                StringBuilder s = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(turnover, quantityText3)), ", ");

                // The liability label goes into s, the builder returned after the turnover figure
                // and ", " were appended.
                StringUtils.appendResourceTo(context, R.string.BetLiability, s, " " );

                // The inner calls run first: liability is written into s and appended with ", ",
                // the Net label goes into the returned builder, and that labelled text is sized
                // and appended.
                sb.append(FormatUtils.relativeSize(0.9f,
                        StringUtils.appendResourceString(context, R.string.Net,
                        Lerp.appendWithSuffix(sb, FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(liability, s)), ", "), " ")));

                // Net starts from "+" when it is not negative and from an empty builder otherwise;
                // for example, 4.5 starts as "+" and -4.5 as "" before appendDouble adds the
                // figure, and the result is then coloured, bolded and sized.
                sb.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color,
                        StringUtils.appendDouble(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));

                return sb;
            }

            // Style 1 has no title: the first line is the counts at 1.15 size, ending with a
            // newline instead of ". ", and the amounts follow at 0.9.
            case 1: {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                double net = SettledBetsAdapter.sumSettledSizesFlat(items);
                double turnover = SettledBetsAdapter.sumSettledSizesByRunner(items);
                double liability = SettledBetsAdapter.sumSettledProfit(items);
                int numBets = SettledBetsAdapter.countSelections(items);
                int numMarkets = items.size();

                int color;

                if (FormatUtils.isNegative(net)) {
                    color = SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground);
                } else {
                    color = SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
                }

                // "N markets and M bets" on the first line

                String marketsText = context.getResources().getQuantityString(R.plurals.markets_plural, numMarkets, numMarkets);

                // Resources come straight from the context here, since there is no title call to
                // return them.
                sb.append(FormatUtils.relativeSize(1.15f, marketsText));

                Resources sbb = Lerp.appendWithSpacer(sb.append(" "),
                        FormatUtils.relativeSize(1.15f, context.getResources().getString(R.string.and)), " ", context);

                String betsText = sbb.getQuantityString(R.plurals.bets_plural, numBets, numBets);

                // The newline suffix ends the heading line, so the Turnover label starts the
                // second line.
                StringBuilder quantityText3 = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(1.15f, betsText), "\n");

                // turnover, liability and net amounts on the second line

                StringUtils.appendResourceTo(context, R.string.Turnover, quantityText3, " " );

                StringBuilder s = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(turnover, quantityText3)), ", ");

                StringUtils.appendResourceTo(context, R.string.BetLiability, s, " " );

                sb.append(FormatUtils.relativeSize(0.9f,
                        StringUtils.appendResourceString(context, R.string.Net,
                        Lerp.appendWithSuffix(sb, FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(liability, s)), ", "), " ")));

                sb.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color,
                        StringUtils.appendDouble(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));

                return sb;
            }

            // Style 2 leaves out the liability total and its label, so the Net label follows
            // turnover directly.
            case 2: {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                // The title is not numbered here, whatever the index.
                String selString = name;

                double net            = SettledBetsAdapter.sumSettledSizesFlat(items);
                double turnover       = SettledBetsAdapter.sumSettledSizesByRunner(items);
                int    numMarkets     = items.size();
                int    numBets        = SettledBetsAdapter.countSelections(items);

                int color;
                if (FormatUtils.isNegative(net)) {
                    color = SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground);
                } else {
                    color = SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
                }

                // title line, then "N markets and M bets"

                Resources quantityText = StringUtils.appendAndGetResources(sb, FormatUtils.relativeSize(1.15f, selString),
                        "\n", context);

                String marketsText = quantityText.getQuantityString(R.plurals.markets_plural, numMarkets, numMarkets);

                sb.append(FormatUtils.relativeSize(0.9f, marketsText));

                Resources quantityText2 = Lerp.appendWithSpacer(sb.append(" "),
                        FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);

                String betsText = quantityText2.getQuantityString(R.plurals.bets_plural, numBets, numBets);

                // turnover and net amounts

                StringBuilder quantityText3 = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, betsText), ". " );

                StringUtils.appendResourceTo(context, R.string.Turnover, quantityText3, " " );

                // The turnover figure, ", " and the Net label are chained in one expression, where
                // the other styles first take s and add liability.
                sb.append(FormatUtils.relativeSize(0.9f,
                        StringUtils.appendResourceString(context, R.string.Net,
                        Lerp.appendWithSuffix(sb, FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(turnover, quantityText3)), ", "), " ")));

                sb.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color,
                        StringUtils.appendDouble(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));

                return sb;
            }
            // Style 3 lays out the same text as style 0, except that the title is never numbered,
            // so index has no effect.
            case 3: {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                String selString = name;

                double net            = SettledBetsAdapter.sumSettledSizesFlat(items);
                double turnover       = SettledBetsAdapter.sumSettledSizesByRunner(items);
                double liability      = SettledBetsAdapter.sumSettledProfit(items);
                int    numMarkets     = items.size();
                int    numBets        = SettledBetsAdapter.countSelections(items);

                int color;
                if (FormatUtils.isNegative(net)) {
                    color = SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground);
                } else {
                    color = SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
                }

                // title line, then "N markets and M bets"

                Resources quantityText = StringUtils.appendAndGetResources(sb, FormatUtils.relativeSize(1.15f, selString),
                        "\n", context);
                String marketsText = quantityText.getQuantityString(R.plurals.markets_plural, numMarkets, numMarkets);

                sb.append(FormatUtils.relativeSize(0.9f, marketsText));

                Resources quantityText2 = Lerp.appendWithSpacer(sb.append(" "),
                        FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);

                String betsText = quantityText2.getQuantityString(R.plurals.bets_plural, numBets, numBets);

                // turnover, liability and net amounts

                StringBuilder quantityText3 = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, betsText), ". " );

                StringUtils.appendResourceTo(context, R.string.Turnover, quantityText3, " " );

                StringBuilder s = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(turnover, quantityText3)), ", ");

                StringUtils.appendResourceTo(context, R.string.BetLiability, s, " " );

                sb.append(FormatUtils.relativeSize(0.9f,
                        StringUtils.appendResourceString(context, R.string.Net,
                                Lerp.appendWithSuffix(sb, FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(liability, s)), ", "), " ")));

                sb.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color,
                        StringUtils.appendDouble(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));

                return sb;
            }

            // Every other style byte lands here and produces the same text as style 0.
            default:
                SpannableStringBuilder sb = new SpannableStringBuilder();

                String selString = name;
                // Numbering uses the raw name, which gives the same result as style 0.
                if (index > 0) { selString = Lerp.numbered(index, ". ", name); }

                double net            = SettledBetsAdapter.sumSettledSizesFlat(items);
                double turnover       = SettledBetsAdapter.sumSettledSizesByRunner(items);
                double liability      = SettledBetsAdapter.sumSettledProfit(items);
                int    numMarkets     = items.size();
                int    numBets        = SettledBetsAdapter.countSelections(items);

                int color;
                if (FormatUtils.isNegative(net)) {
                    color = SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground);
                } else {
                    color = SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
                }

                // title line, then "N markets and M bets"

                Resources quantityText = StringUtils.appendAndGetResources(sb, FormatUtils.relativeSize(1.15f, selString),
                        "\n", context);

                String marketsText = quantityText.getQuantityString(R.plurals.markets_plural, numMarkets, numMarkets);

                sb.append(FormatUtils.relativeSize(0.9f, marketsText));

                Resources quantityText2 = Lerp.appendWithSpacer(sb.append(" "),
                        FormatUtils.relativeSize(0.9f, context.getResources().getString(R.string.and)), " ", context);

                String betsText = quantityText2.getQuantityString(R.plurals.bets_plural, numBets, numBets);

                // turnover, liability and net amounts

                StringBuilder quantityText3 = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, betsText), ". " );

                StringUtils.appendResourceTo(context, R.string.Turnover, quantityText3, " " );

                // balanceText plays the part that s plays in the other styles: it receives the
                // liability label and figure.
                StringBuilder balanceText = Lerp.appendWithSuffix( sb,
                        FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(turnover, quantityText3)), ", ");

                StringUtils.appendResourceTo(context, R.string.BetLiability, balanceText, " " );

                sb.append(FormatUtils.relativeSize(0.9f,
                        StringUtils.appendResourceString( context, R.string.Net,
                        Lerp.appendWithSuffix(sb, FormatUtils.relativeSize(0.9f, StringUtils.appendDouble(liability, balanceText)), ", "), " ")));

                sb.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color,
                        StringUtils.appendDouble(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));
                return sb;
        }
    }
}
