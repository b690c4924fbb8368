/*
 * Builds the multi-line, partly coloured text that describes one account statement entry (an
 * Amount) for a list row. buildItemDescription picks a layout from the entry's item type and
 * writes a type-specific header, reading most fields from the entry's legacy data. Nearly every
 * branch then calls appendItemDetails, which adds the balance and date lines and, in the narrow
 * layout only, the reference ids. Exchange bet results go through buildBetDescription. The wide
 * flag trims each layout to fewer lines, and the two static formatters below are shared by all
 * methods.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.selvevia.R;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

/**
 * Static helpers that turn a Amount into multi-line styled text, with a wide layout and a
 * narrow layout.
 */
public abstract class BetTransactionText {

    /**
     * Appends the shared trailer that ends most descriptions. It writes a balance line, then a
     * date line; the narrow layout adds a newline and the reference ids after that. Callers must
     * end their own text with a newline before calling it.
     */
    public static void appendItemDetails(Context context, SpannableStringBuilder sb, Amount it, boolean wide){

        // The wide layout uses the short date style and leaves out the references.
        if(wide) {
            String dateStr = shortFormatter.format(it.getItemDate());
            String balance = SelveViaSettings.formatCurrencyTwoDecimals(it.getBalance());
            Lerp.appendLabel(context, R.string.BalanceUK, sb, ": ").append(balance);
            sb.append("\n");

            // Exchange bet results and commissions are labelled as settled, and the code adds no
            // colon after that text; every other type gets the plain date label followed by ":".
            if (it.getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_RESULT || it.getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_COMMISSION) {
                sb.append(context.getString(R.string.BetDateActionSettled));
            } else {
                Lerp.appendLabel(context, R.string.Date, sb, ":");
            }
            // In both branches the date follows the label after a single space, with no trailing
            // newline.
            sb.append(" ").append(dateStr);
            // Returning here keeps the references and any further newline out of the wide layout.
            return;
        }

        // The narrow layout repeats the wide steps, but with the medium date style, which gives a
        // longer date and the same short time.
        String dateStr = mediumFormatter.format(it.getItemDate());
        String balance = SelveViaSettings.formatCurrencyTwoDecimals(it.getBalance());
        Lerp.appendLabel(context, R.string.BalanceUK, sb, ": ").append(balance);

        sb.append("\n");

        if (it.getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_RESULT || it.getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_COMMISSION) {
            sb.append(context.getString(R.string.BetDateActionSettled));
        } else {
            Lerp.appendLabel(context, R.string.Date, sb, ":");
        }
        sb.append(" ").append(dateStr);

        // The references go on a new line after the date; if the entry has no reference and no
        // transaction id, the text ends with this newline.
        sb.append("\n");
        appendReferences(sb, it);
    }

    /**
     * Appends the reference id and the legacy transaction id, each only when it carries a value.
     * getLegacyData must not return null here, because its transaction id is read before any
     * check.
     */
    public static void appendReferences(SpannableStringBuilder sb, Amount it){
        String ref = it.getRefId();
        long trId = it.getLegacyData().getTransactionId();
        // An empty reference and the literal "0" are both treated as no reference, so an entry
        // whose ref id is "0" shows no Ref Id text.
        if(!TextUtils.isEmpty(ref) && !"0".equals(ref)){
            sb.append("Ref Id: ").append(ref);
        }
        // Only positive transaction ids are shown, so 0 and negative ids are skipped.
        if(trId > 0){
            sb.append("Tr id: ").append(Long.toString(it.getLegacyData().getTransactionId()));
        }
    }

    /**
     * Builds the text for an exchange bet result. The narrow layout shows side, stake, average
     * price and a coloured outcome, while the wide layout shows only balanceDiff in colour. Both
     * layouts then add a market line and the shared trailer from appendItemDetails.
     */
    public static SpannableStringBuilder buildBetDescription(Context context, Amount it, boolean wide, double balanceDiff) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        BetSideKind betType = it.getLegacyData().getBetType();

        if(!wide) {
            // Any bet type other than BACK is labelled LAY. The line reads as label, stake, "@",
            // average price; for example a back bet of 10 at 2.5 gives the BACK label, the
            // formatted stake, "@" and the formatted price.
            Lerp.appendLabel(context, betType == BetSideKind.BACK ? R.string.BACK : R.string.LAY, sb, " ")
                    .append(SelveViaSettings.formatCurrencyTwoDecimals(it.getLegacyData().getBetSize()))
                    .append("@").append(SelveViaSettings.formatDecimal(it.getLegacyData().getAvgPrice()));
            // getWinLose must be non-null, since equals is called on its result. Values other than
            // RESULT_WON and RESULT_LOST leave the line without an outcome.
            if (it.getLegacyData().getWinLose().equals("RESULT_WON")) {
                sb.append(" (")
                        .append(FormatUtils.colored(context.getColor(R.color.MyWinBetColorForeground), context.getString(R.string.WIN))).append(", ")
                        .append(FormatUtils.colored(context.getColor(R.color.MyWinBetColorForeground), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount())))
                        .append(")");
            } else if (it.getLegacyData().getWinLose().equals("RESULT_LOST")) {
                sb.append(" (")
                        .append(FormatUtils.colored(context.getColor(R.color.MyLooseBetColorForeground), context.getString(R.string.LOST))).append(", ")
                        .append(FormatUtils.colored(context.getColor(R.color.MyLooseBetColorForeground), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount())))
                        .append(")");
            }
        }else{
            // Only a negative difference takes the losing colour, so zero is shown in the winning
            // colour; for example -1.5 is shown in the losing colour and 0.0 in the winning
            // colour.
            sb.append(
                FormatUtils.colored(balanceDiff < 0 ? context.getColor(R.color.MyLooseBetColorForeground) : context.getColor(R.color.MyWinBetColorForeground),
                              SelveViaSettings.formatCurrencyTwoDecimals(balanceDiff))
            );
        }

        sb.append("\n");
        // The narrow layout writes "Selection: name @ full market name", while the wide layout
        // writes only the full market name.
        if(!wide) {
            Lerp.appendLabel(context, R.string.Selection, sb, ": ").append(it.getLegacyData().getSelectionName());
            sb.append(" @ ").append(it.getLegacyData().getFullMarketName());
        }else{
            sb.append(it.getLegacyData().getFullMarketName());
        }
        sb.append("\n");

        // The dead-heat note is added only in the narrow layout and only when a divisor is
        // present. intValue truncates the divisor, so 2.0 is shown as 2 and 2.7 also as 2.
        Double dhrf = it.getLegacyData().getDeadHeatPriceDivisor();
        if(!wide && null != dhrf){
            sb.append(FormatUtils.emphasize(context.getString(R.string.DeadHeatRuleApplied, dhrf.intValue())));
            sb.append("\n");
        }

        // The market line already ends with a newline, as appendItemDetails requires.
        appendItemDetails(context, sb, it, wide);
        return sb;
    }

    /**
     * Picks a layout from the entry's item type in a fixed order of checks. Any type not matched
     * by an earlier branch falls through to the generic credit or debit layout at the end.
     */
    public static SpannableStringBuilder buildItemDescription(Context context, Amount it, boolean wide) {
        if (it.getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_RESULT) {
            // For a bet result the entry's own amount serves as the balance difference, so its
            // sign decides the colour of the wide header.
            return buildBetDescription(context, it, wide, it.getAmount());
        } else if (it.getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_COMMISSION) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(context.getString(R.string.CommissionCharged))
                    .append(" ");
            sb.append(FormatUtils.colored(context.getColor(R.color.MyLooseBetColorForeground), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount())));
            // The builder passed to appendLabel already holds " (" and the commission rate, so the
            // net-win label comes after the rate, and the gross amount and ")" follow. The result
            // reads as commission, amount, then rate, label and gross amount in brackets.
            Lerp.appendLabel(context, R.string.FromNetWin,
                    sb.append(" (").append(it.getLegacyData().getCommissionRate()).append(" "), " ")
                    .append(SelveViaSettings.formatCurrencyTwoDecimals(it.getLegacyData().getGrossBetAmount())).append(")");
            sb.append("\n");
            // The market line appears only in the narrow layout; the wide commission text goes
            // straight from the header to the trailer.
            if(!wide) {
                Lerp.appendLabel(context, R.string.Market, sb, ": ")
                        .append(it.getLegacyData().getFullMarketName());
                sb.append("\n");
            }
            appendItemDetails(context, sb, it, wide);
            return sb;
        } else if (it.getItemType() == Amount.ItemType.DEPOSIT ||
                   it.getItemType() == Amount.ItemType.WITHDRAW ||
                   it.getItemType() == Amount.ItemType.CARD_FEE ||
                   it.getItemType() == Amount.ItemType.REFUND) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if(it.getItemType() == Amount.ItemType.WITHDRAW)
                sb.append(context.getString(R.string.WITHDRAWAL));
            else if(it.getItemType() == Amount.ItemType.DEPOSIT)
                sb.append(context.getString(R.string.DEPOSIT));
            else if(it.getItemType() == Amount.ItemType.CARD_FEE)
                sb.append(context.getString(R.string.CARD_FEE));
            else if(it.getItemType() == Amount.ItemType.REFUND)
                sb.append(context.getString(R.string.REFUND));
            sb.append(": ");
            // A null or empty full market name adds nothing, which leaves the header as "TYPE:
            // amount".
            if(it.getLegacyData().getFullMarketName() != null && !it.getLegacyData().getFullMarketName().isEmpty()) {
                // A card fee never shows the market name, but the space is still added, so its
                // header reads "CARD_FEE: " followed by a space and the amount.
                if(it.getItemType() != Amount.ItemType.CARD_FEE)
                    sb.append(it.getLegacyData().getFullMarketName())
                        .append(",");
                sb.append(" ");
            }
            sb.append(SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount()));
            sb.append("\n");
            appendItemDetails(context, sb, it, wide);
            return sb;
        } else if(it.getItemType() == Amount.ItemType.GAMES_TRANSFER ||
                  it.getItemType() == Amount.ItemType.POOL_TRANSFER ||
                  it.getItemType() == Amount.ItemType.POKER_TRANSFER ||
                  it.getItemType() == Amount.ItemType.FIXED_ODDS_TRANSFER ||
                  it.getItemType() == Amount.ItemType.UK_AUS_TRANSFER){
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // The raw market name is the fallback text. It stays as it is whenever none of the
            // cases below match.
            String marketName = it.getLegacyData().getMarketName();
            if(it.getItemType() == Amount.ItemType.UK_AUS_TRANSFER) {
                // Only these four exact English strings are swapped for localised text; any other
                // market name for this type is shown unchanged.
                if ("Transfer to Australian Exchange".equals(marketName)){
                    marketName = context.getString(R.string.TransferToAUS);
                }else if ("Transfer from Australian Exchange".equals(marketName)){
                    marketName = context.getString(R.string.TransferFromAUS);
                }else if ("Transfer to United Kingdom Exchange".equals(marketName)){
                    marketName = context.getString(R.string.TransferToUK);
                }else if ("Transfer from United Kingdom Exchange".equals(marketName)) {
                    marketName = context.getString(R.string.TransferFromUK);
                }
            }else{
                // For each other transfer type, a credit reads as a transfer from that product and
                // a debit as a transfer to it. Any other transaction type keeps the raw market
                // name.
                if(it.getItemType() == Amount.ItemType.POKER_TRANSFER){
                    if("ACCOUNT_CREDIT".equals(it.getLegacyData().getTransactionType())){
                        marketName = context.getString(R.string.TransferFromPoker);
                    }else if("ACCOUNT_DEBIT".equals(it.getLegacyData().getTransactionType())){
                        marketName = context.getString(R.string.TransferToPoker);
                    }
                }else if(it.getItemType() == Amount.ItemType.GAMES_TRANSFER){
                    if("ACCOUNT_CREDIT".equals(it.getLegacyData().getTransactionType())){
                        marketName = context.getString(R.string.TransferFromGames);
                    }else if("ACCOUNT_DEBIT".equals(it.getLegacyData().getTransactionType())){
                        marketName = context.getString(R.string.TransferToGames);
                    }
                }else if(it.getItemType() == Amount.ItemType.POOL_TRANSFER){
                    if("ACCOUNT_CREDIT".equals(it.getLegacyData().getTransactionType())){
                        marketName = context.getString(R.string.TransferFromPools);
                    }else if("ACCOUNT_DEBIT".equals(it.getLegacyData().getTransactionType())){
                        marketName = context.getString(R.string.TransferToPools);
                    }
                }else if(it.getItemType() == Amount.ItemType.FIXED_ODDS_TRANSFER){
                    if("ACCOUNT_CREDIT".equals(it.getLegacyData().getTransactionType())){
                        marketName = context.getString(R.string.TransferFromFixedOdds);
                    }else if("ACCOUNT_DEBIT".equals(it.getLegacyData().getTransactionType())){
                        marketName = context.getString(R.string.TransferToFixedOdds);
                    }
                }
            }
            // The header is "name: amount" with no colour, whatever the direction of the transfer.
            sb.append(marketName)
                    .append(": ").append(SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount()));
            sb.append("\n");
            appendItemDetails(context, sb, it, wide);
            return sb;
        }else if(it.getItemType() == Amount.ItemType.CASINO) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            // Only a credit counts as a win. A transaction type that is neither credit nor debit
            // writes no label, so the line starts with ": " and the amount takes the losing
            // colour.
            boolean win = false;
            if ("ACCOUNT_CREDIT".equals(it.getLegacyData().getTransactionType())) {
                sb.append(context.getString(R.string.CasinoGameWinnings));
                win = true;
            } else if ("ACCOUNT_DEBIT".equals(it.getLegacyData().getTransactionType())) {
                sb.append(context.getString(R.string.CasinoGameStake));
            }
            sb.append(": ");
            if (win) {
                sb.append(FormatUtils.colored(context.getColor(R.color.MyWinBetColorForeground), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount())));
            } else {
                sb.append(FormatUtils.colored(context.getColor(R.color.MyLooseBetColorForeground), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount())));
            }
            sb.append("\n");
            appendItemDetails(context, sb, it, wide);
            return sb;
        } else if(it.getItemType() == Amount.ItemType.DATA_CHARGE) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            sb.append(context.getString(R.string.TRANSACTION_CHARGE))
              .append(": ")
              .append(it.getLegacyData().getFullMarketName());
            sb.append("\n");
            sb.append(context.getString(R.string.AmountCharged))
              .append(": ").append(SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount()));
            sb.append("\n");
            appendItemDetails(context, sb, it, wide);
            return sb;

        } else if(it.getItemType() == Amount.ItemType.SPORTSBOOK) {
            SpannableStringBuilder sb= new SpannableStringBuilder();
            double amount = it.getAmount();
            // Unlike the casino branch, anything that is not a credit is labelled as a placed bet,
            // so there is always a label.
            boolean win = "ACCOUNT_CREDIT".equals(it.getLegacyData().getTransactionType());
            int textColor = win ? R.color.MyWinBetColorForeground : R.color.MyLooseBetColorForeground;
            if (win) {
                sb.append(context.getText(R.string.SportsbookBetSettled)).append(": ");
                sb.append(FormatUtils.colored(context.getColor(textColor), SelveViaSettings.formatCurrencyTwoDecimals(amount)))
                        .append("\n");
            } else {
                sb.append(context.getText(R.string.SportsbookBetPlaced)).append(": ");
                sb.append(FormatUtils.colored(context.getColor(textColor), SelveViaSettings.formatCurrencyTwoDecimals(amount)))
                  .append("\n");
            }
            appendItemDetails(context, sb, it, wide);
            return sb;
        } else if(it.getItemType() == Amount.ItemType.ACCOUNT_ADJUSTMENT) {
           SpannableStringBuilder sb= new SpannableStringBuilder();
           double amount = it.getAmount();
           // Both branches write the same label; the sign test only picks the colour of the
           // amount.
           if (FormatUtils.isNegative(amount)) {
               sb.append(context.getText(R.string.AccountAdjustmentAmount)).append(": ");
               sb.append(FormatUtils.colored(context.getColor(R.color.MyLooseBetColorForeground),
                               SelveViaSettings.formatCurrencyTwoDecimals(amount))).append("\n");
           } else {
               sb.append(context.getText(R.string.AccountAdjustmentAmount)).append(": ");
               sb.append(FormatUtils.colored(context.getColor(R.color.MyWinBetColorForeground),
                               SelveViaSettings.formatCurrencyTwoDecimals(amount)))
                 .append("\n");
           }
            String reason = it.getLegacyData().getWinLose();
            String typeMarker = it.getLegacyData().getTransactionType();
            // For a plain credit or debit, the reason comes from the win/lose field; otherwise the
            // transaction type itself is the reason. Underscores become spaces in both cases, so a
            // value such as "A_B" is shown as "A B". The chosen source must be non-null; a null
            // transaction type takes the else branch.
            if("ACCOUNT_DEBIT".equals(typeMarker) || "ACCOUNT_CREDIT".equals(typeMarker)) {
                reason = reason.replace('_', ' ');
            }else{
                reason = typeMarker.replace('_', ' ');
            }
            sb.append(context.getText(R.string.AccountAdjustmentReason)).append(": ").append(reason).append("\n");
            // As in the commission branch, the market line appears only in the narrow layout.
            if (!wide) {
                Lerp.appendLabel(context, R.string.Market, sb, ": ")
                        .append(it.getLegacyData().getFullMarketName());
                sb.append("\n");
            }
            appendItemDetails(context, sb, it, wide);
            return sb;
        }else if(it.getItemType() == Amount.ItemType.VIRTUAL_SPORTS) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            boolean win = false;
            if ("ACCOUNT_CREDIT".equals(it.getLegacyData().getTransactionType())) {
                sb.append(context.getString(R.string.VirtualSportsWinnings));
                win = true;
            } else if ("ACCOUNT_DEBIT".equals(it.getLegacyData().getTransactionType())) {
                sb.append(context.getString(R.string.VirtualSportsStake));
            }
            sb.append(": ");
            if (win) {
                int textColor = R.color.MyWinBetColorForeground;
                sb.append(FormatUtils.colored(context.getColor(textColor), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount())));
            } else {
                int textColor = R.color.MyLooseBetColorForeground;
                sb.append(FormatUtils.colored(context.getColor(textColor), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount())));
            }
            sb.append("\n");
            appendItemDetails(context, sb, it, wide);
            return sb;
        } else if(it.getItemType() == Amount.ItemType.TOTE) {
            SpannableStringBuilder sb = new SpannableStringBuilder();
            boolean win = false;
            if ("ACCOUNT_CREDIT".equals(it.getLegacyData().getTransactionType())) {
                sb.append(context.getString(R.string.ToteWinnings));
                win = true;
            } else if ("ACCOUNT_DEBIT".equals(it.getLegacyData().getTransactionType())) {
                sb.append(context.getString(R.string.ToteStake));
            }
            sb.append(": ");
            if (win) {
                sb.append(FormatUtils.colored(context.getColor(R.color.MyWinBetColorForeground), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount())));
            } else {
                sb.append(FormatUtils.colored(context.getColor(R.color.MyLooseBetColorForeground), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount())));
            }
            sb.append("\n");
            appendItemDetails(context, sb, it, wide);
            return sb;
        } else {
            // Generic layout for all other types. It writes a coloured credit or debit line, any
            // market names, and the balance, then adds event details in the narrow layout. A
            // transaction type that is neither credit nor debit writes no amount line.
            SpannableStringBuilder sb = new SpannableStringBuilder();
            if ("ACCOUNT_CREDIT".equals(it.getLegacyData().getTransactionType())) {
                sb.append(context.getText(R.string.Credit)).append(": ");
                sb.append(FormatUtils.colored(context.getColor(R.color.MyWinBetColorForeground), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount()))).append("\n");
            } else if ("ACCOUNT_DEBIT".equals(it.getLegacyData().getTransactionType())) {
                sb.append(context.getText(R.string.Debit)).append(": ");
                sb.append(FormatUtils.colored(context.getColor(R.color.MyLooseBetColorForeground), SelveViaSettings.formatCurrencyTwoDecimals(it.getAmount()))).append("\n");
            }

            // The full market name and the short market name are each added on their own line when
            // present, so both can appear.
            if(it.getLegacyData() != null) {
                if (it.getLegacyData().getFullMarketName() != null) {
                    sb.append(it.getLegacyData().getFullMarketName())
                            .append("\n");
                }
            }
            if(it.getLegacyData() != null) {
                if (it.getLegacyData().getMarketName() != null) {
                    sb.append(it.getLegacyData().getMarketName())
                            .append("\n");
                }
            }
            String b = SelveViaSettings.formatCurrencyTwoDecimals(it.getBalance());
            Lerp.appendLabel(context, R.string.BalanceUK, sb, ": ").append(b);
            sb.append("\n");

            // In the narrow layout the event id is shown only when positive, and each date only
            // when present; all use the medium style.
            if(!wide && it.getLegacyData() != null) {
                LegacyBetData data = it.getLegacyData();
                long eventId = data.getEventId();
                if (eventId > 0) {
                    Lerp.appendLabel(context, R.string.EventId, sb, ": ")
                            .append(Long.toString(eventId))
                            .append("\n");
                }

                if(data.getStartDate() != null) {
                    Lerp.appendLabel(context, R.string.EventKickOff, sb, ": ")
                            .append(mediumFormatter.format(data.getStartDate()))
                            .append("\n");
                }

                if(data.getPlacedDate() != null) {
                    Lerp.appendLabel(context, R.string.PlacementDate, sb, ": ")
                            .append(mediumFormatter.format(data.getPlacedDate()))
                            .append("\n");
                }
            }

            // This branch ends with the references and does not call appendItemDetails, so it
            // shows no item date. The references are added in the wide layout too.
            appendReferences(sb, it);
            return sb;
        }
    }

    /**
     * Short localised date and short time, used by the wide trailer. SHORT and MEDIUM styles need
     * no time zone in the value being formatted.
     */
    public static final DateTimeFormatter shortFormatter =
            DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT, FormatStyle.SHORT);

    /**
     * Medium localised date with short time, used by the narrow trailer and by the event dates in
     * the generic layout.
     */
    public static final DateTimeFormatter mediumFormatter =
            DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM, FormatStyle.SHORT);
}
