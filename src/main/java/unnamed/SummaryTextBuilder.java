package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.text.SpannableStringBuilder;

import com.selvevia.SelveVia;
import com.selvevia.R;

/**
 * Builds the summary text for a record; style picks the layout, and index above 0 prefixes the
 * title with a number.
 */
public final class SummaryTextBuilder extends MarketSummary {
     public final byte style;

    public SummaryTextBuilder(Context context, String selectionTitle,String marketTitle,
                           long marketId, byte _style) {
        super(context, selectionTitle, marketTitle, marketId);
        style = _style;
    }

    @Override
    public final SpannableStringBuilder buildSummary(int index) {

        // Styles 0, 3 and default build the same lines; style 0 and default number the title when
        // index > 0, while style 3 never does.
        switch (style) {
            case 0: {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                String selString = selectionTitle;
                // For example, index 2 numbers the title with the ". " separator; an index of 0 or
                // less leaves it unchanged.
                if (index > 0) { selString = Lerp.numbered(index, ". ", selString); }

                double net            = BetStats.netProfit(rec);
                double turnover       = BetStats.turnover(rec);
                double liability      = BetStats.liability(rec);
                int    numMarkets     = rec.size();
                int    numBets        = BetStats.betCount(rec);

                // Zero or positive net is shown in the win colour and a negative net in the loss
                // colour.
                int color;
                if (FormatUtils.isNegative(net)) {
                    color = SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground);
                } else {
                    color = SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
                }

                // title line, then "N markets and M bets"

                Resources quantityText = StringUtils.appendWithSeparator(sb, FormatUtils.relativeSize(1.15f, selString),
                        "\n", mCtx);
                // numMarkets is passed twice: once to choose the plural form and once as the
                // format argument.
                String marketsText = quantityText.getQuantityString(R.plurals.markets_plural, numMarkets, numMarkets);

                sb.append(FormatUtils.relativeSize(0.9f, marketsText));

                Resources quantityText2 = Lerp.appendWithSpacer(sb.append(" "),
                        FormatUtils.relativeSize(0.9f, mCtx.getResources().getString(R.string.and)), " ", mCtx);

                String betsText = quantityText2.getQuantityString(R.plurals.bets_plural, numBets, numBets);

                // turnover, liability and net amounts

                StringBuilder quantityText3 = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, betsText), ". " );

                StringUtils.appendLabel( mCtx, R.string.Turnover, quantityText3, " " );

                StringBuilder s = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, StringUtils.appendAmount(turnover, quantityText3)), ", ");

                StringUtils.appendLabel( mCtx, R.string.BetLiability, s, " " );

                // The liability is appended before the Net label, so the amounts read turnover,
                // liability, net.
                sb.append(FormatUtils.relativeSize(0.9f,
                        StringUtils.appendLabelAndGet(mCtx, R.string.Net,
                        Lerp.appendWithSuffix(sb, FormatUtils.relativeSize(0.9f, StringUtils.appendAmount(liability, s)), ", "), " ")));

                // A "+" is added only to non-negative nets; negative amounts already carry their
                // own sign when formatted.
                sb.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color,
                        StringUtils.appendAmount(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));

                return sb;
            }

            // Has no title line: the counts come first at the larger 1.15 size, then a line break,
            // then the amounts.
            case 1: {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                double net = BetStats.netProfit(rec);
                double turnover = BetStats.turnover(rec);
                double liability = BetStats.liability(rec);
                int numBets = BetStats.betCount(rec);
                int numMarkets = rec.size();

                int color;

                if (FormatUtils.isNegative(net)) {
                    color = SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground);
                } else {
                    color = SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
                }

                // "N markets and M bets" on the first line

                String marketsText = mCtx.getResources().getQuantityString(R.plurals.markets_plural, numMarkets, numMarkets);

                sb.append(FormatUtils.relativeSize(1.15f, marketsText));

                Resources sbb = Lerp.appendWithSpacer(sb.append(" "),
                        FormatUtils.relativeSize(1.15f, mCtx.getResources().getString(R.string.and)), " ", mCtx);

                String betsText = sbb.getQuantityString(R.plurals.bets_plural, numBets, numBets);

                StringBuilder quantityText3 = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(1.15f, betsText), "\n");

                // turnover, liability and net amounts on the second line

                StringUtils.appendLabel( mCtx, R.string.Turnover, quantityText3, " " );

                StringBuilder s = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, StringUtils.appendAmount(turnover, quantityText3)), ", ");

                StringUtils.appendLabel( mCtx, R.string.BetLiability, s, " " );

                sb.append(FormatUtils.relativeSize(0.9f,
                        StringUtils.appendLabelAndGet(mCtx, R.string.Net,
                        Lerp.appendWithSuffix(sb, FormatUtils.relativeSize(0.9f, StringUtils.appendAmount(liability, s)), ", "), " ")));

                sb.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color,
                        StringUtils.appendAmount(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));

                return sb;
            }

            // Has no liability and never numbers the title; the Net label follows the turnover
            // directly.
            case 2: {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                String selString = selectionTitle;

                double net            = BetStats.netProfit(rec);
                double turnover       = BetStats.turnover(rec);
                int    numMarkets     = rec.size();
                int    numBets        = BetStats.betCount(rec);

                int color;
                if (FormatUtils.isNegative(net)) {
                    color = SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground);
                } else {
                    color = SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
                }

                // title line, then "N markets and M bets"

                Resources quantityText = StringUtils.appendWithSeparator(sb, FormatUtils.relativeSize(1.15f, selString),
                        "\n", mCtx);

                String marketsText = quantityText.getQuantityString(R.plurals.markets_plural, numMarkets, numMarkets);

                sb.append(FormatUtils.relativeSize(0.9f, marketsText));

                Resources quantityText2 = Lerp.appendWithSpacer(sb.append(" "),
                        FormatUtils.relativeSize(0.9f, mCtx.getResources().getString(R.string.and)), " ", mCtx);

                String betsText = quantityText2.getQuantityString(R.plurals.bets_plural, numBets, numBets);

                // turnover and net amounts

                StringBuilder quantityText3 = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, betsText), ". " );

                StringUtils.appendLabel( mCtx, R.string.Turnover, quantityText3, " " );

                sb.append(FormatUtils.relativeSize(0.9f,
                        StringUtils.appendLabelAndGet(mCtx, R.string.Net,
                        Lerp.appendWithSuffix(sb, FormatUtils.relativeSize(0.9f, StringUtils.appendAmount(turnover, quantityText3)), ", "), " ")));

                sb.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color,
                        StringUtils.appendAmount(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));

                return sb;
            }
            case 3: {
                SpannableStringBuilder sb = new SpannableStringBuilder();

                String selString = selectionTitle;

                double net            = BetStats.netProfit(rec);
                double turnover       = BetStats.turnover(rec);
                double liability      = BetStats.liability(rec);
                int    numMarkets     = rec.size();
                int    numBets        = BetStats.betCount(rec);

                int color;
                if (FormatUtils.isNegative(net)) {
                    color = SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground);
                } else {
                    color = SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
                }

                // title line, then "N markets and M bets"

                Resources quantityText = StringUtils.appendWithSeparator(sb, FormatUtils.relativeSize(1.15f, selString),
                        "\n", mCtx);
                String marketsText = quantityText.getQuantityString(R.plurals.markets_plural, numMarkets, numMarkets);

                sb.append(FormatUtils.relativeSize(0.9f, marketsText));

                Resources quantityText2 = Lerp.appendWithSpacer(sb.append(" "),
                        FormatUtils.relativeSize(0.9f, mCtx.getResources().getString(R.string.and)), " ", mCtx);

                String betsText = quantityText2.getQuantityString(R.plurals.bets_plural, numBets, numBets);

                // turnover, liability and net amounts

                StringBuilder quantityText3 = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, betsText), ". " );

                StringUtils.appendLabel( mCtx, R.string.Turnover, quantityText3, " " );

                StringBuilder s = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, StringUtils.appendAmount(turnover, quantityText3)), ", ");

                StringUtils.appendLabel( mCtx, R.string.BetLiability, s, " " );

                sb.append(FormatUtils.relativeSize(0.9f,
                        StringUtils.appendLabelAndGet(mCtx, R.string.Net,
                                Lerp.appendWithSuffix(sb, FormatUtils.relativeSize(0.9f, StringUtils.appendAmount(liability, s)), ", "), " ")));

                sb.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color,
                        StringUtils.appendAmount(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));

                return sb;
            }

            default:
                SpannableStringBuilder sb = new SpannableStringBuilder();

                String selString = selectionTitle;
                // Numbering uses the raw selectionTitle, which gives the same result as style 0.
                if (index > 0) { selString = Lerp.numbered(index, ". ", selectionTitle); }

                double net            = BetStats.netProfit(rec);
                double turnover       = BetStats.turnover(rec);
                double liability      = BetStats.liability(rec);
                int    numMarkets     = rec.size();
                int    numBets        = BetStats.betCount(rec);

                int color;
                if (FormatUtils.isNegative(net)) {
                    color = SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground);
                } else {
                    color = SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);
                }

                // title line, then "N markets and M bets"

                Resources quantityText = StringUtils.appendWithSeparator(sb, FormatUtils.relativeSize(1.15f, selString),
                        "\n", mCtx);

                String marketsText = quantityText.getQuantityString(R.plurals.markets_plural, numMarkets, numMarkets);

                sb.append(FormatUtils.relativeSize(0.9f, marketsText));

                Resources quantityText2 = Lerp.appendWithSpacer(sb.append(" "),
                        FormatUtils.relativeSize(0.9f, mCtx.getResources().getString(R.string.and)), " ", mCtx);

                String betsText = quantityText2.getQuantityString(R.plurals.bets_plural, numBets, numBets);

                // turnover, liability and net amounts

                StringBuilder quantityText3 = Lerp.appendWithSuffix(sb,
                        FormatUtils.relativeSize(0.9f, betsText), ". " );

                StringUtils.appendLabel( mCtx, R.string.Turnover, quantityText3, " " );

                StringBuilder balanceText = Lerp.appendWithSuffix( sb,
                        FormatUtils.relativeSize(0.9f, StringUtils.appendAmount(turnover, quantityText3)), ", ");

                StringUtils.appendLabel( mCtx, R.string.BetLiability, balanceText, " " );

                sb.append(FormatUtils.relativeSize(0.9f,
                        StringUtils.appendLabelAndGet( mCtx, R.string.Net,
                        Lerp.appendWithSuffix(sb, FormatUtils.relativeSize(0.9f, StringUtils.appendAmount(liability, balanceText)), ", "), " ")));

                sb.append(FormatUtils.relativeSize(0.9f, FormatUtils.bold(FormatUtils.colored(color,
                        StringUtils.appendAmount(net, new StringBuilder(FormatUtils.isNegative(net) ? "" : "+"))))));
                return sb;
        }
    }
}
