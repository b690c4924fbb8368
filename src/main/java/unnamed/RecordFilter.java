package unnamed;

import android.content.Context;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODResult;


import java.io.File;
import java.util.List;
import java.util.function.Predicate;

/**
 * Single predicate class whose behaviour is chosen by filterId; each case casts obj to a different
 * type, so a mismatched input throws ClassCastException.
 */
public final class RecordFilter implements Predicate {
    // Selects which of the filters below test() applies
    public final byte filterId;

    public RecordFilter(byte b) {
        this.filterId = b;
    }

    @Override // java.util.function.Predicate
    public final Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    @Override // java.util.function.Predicate
    public final Predicate negate() {
        return Predicate.super.negate();
    }

    @Override // java.util.function.Predicate
    public final Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    @Override // java.util.function.Predicate
    public final boolean test(Object obj) {
        // Ids 1 to 7 share one test, and any id above 28 falls through to the FIXED_ODDS_TRANSFER
        // check.
        switch (this.filterId) {
            case 0: {
                Amount.ItemType itemType = ((Amount) obj).getItemType();
                boolean isBetItem = itemType == Amount.ItemType.SPORTS_EXCHANGE_BET_RESULT
                        || itemType == Amount.ItemType.SPORTS_EXCHANGE_BET_COMMISSION;
                boolean isCasino = itemType == Amount.ItemType.CASINO;
                boolean isSportsbook = itemType == Amount.ItemType.SPORTSBOOK;
                // When the statement is unfiltered, every item passes regardless of the stored
                // flags.
                if (!SelveViaSettings.isStatementUnfiltered()) {
                    // Bit 4 keeps exchange bet items, bit 16 casino and bit 64 sportsbook; for
                    // example 20 keeps bet and casino items but drops sportsbook ones.
                    int intValue = SelveViaSettings.getIntValue(4096, "statement1");
                    if ((!isBetItem || (intValue & 4) == 0) && (!isCasino || (intValue & 16) == 0)
                            && (!isSportsbook || (intValue & 64) == 0)) {
                        // An item is rejected only if none of its kind's bits is set; types
                        // outside the three groups are always rejected here.
                        return false;
                    }
                }
                return true;
            }
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                // Passes non-empty lists only; a null list throws.
                return !((List) obj).isEmpty();
            case 8: {
                Context context = (Context) obj;
                // Always passes; the cast still fails on a non-Context input.
                return true;
            }
            case 9:
                return ((StatusReport) obj).isSuccessfulReport();
            case 10:
                return ((File) obj).exists();
            case 11:
                return ((Runner) obj).getHandicap() < 0.0d;
            case 12:
                return "over".equalsIgnoreCase(((Runner) obj).getRunnerName());
            case 13:
                // Exact, case-sensitive match, unlike the "over" check above.
                return ((BODMarketCatalogue) obj).description.marketName.equals("WIN");
            case 14:
                return BODMarketCatalogue.class.isInstance((BODResult) obj);
            case 15:
                // Requires both some matched volume and an attached event.
                return ((MarketInfo) obj).getTotalMatched() > 0.0d && ((MarketInfo) obj).getEvent() != null;
            case 16:
                return ((MarketInfo) obj).getTotalMatched() > 50000.0d;
            case 17:
                return SelveViaSettings.getBooleanPreference(R.string.PrefsLineMarketsKey, R.bool.PrefsLineMarketsEnabledDefault)
                        || ((MarketInfo) obj).getMarketDescription().getBettingType() != MarketBettingType.LINE;
            case 18:
                // True when the market id has no cached catalogue yet, so it still needs fetching.
                return OrderNotificationPoller.marketCatalogues.get((Long) obj) == null;
            case 19:
                return OrderNotificationPoller.inPlayMarkets.get((Long) obj) == null;
            case 20:
                return ((MarketBookState) obj).isInplay();
            case 21:
                return ((Amount) obj).getItemType() == Amount.ItemType.DEPOSIT;
            case 22:
                return ((Amount) obj).getItemType() == Amount.ItemType.WITHDRAW;
            case 23:
                return ((Amount) obj).getItemType() == Amount.ItemType.ACCOUNT_ADJUSTMENT;
            case 24:
                return ((Amount) obj).getItemType() == Amount.ItemType.CARD_FEE;
            case 25:
                return ((Amount) obj).getItemType() == Amount.ItemType.CASINO;
            case 26:
                return ((Amount) obj).getItemType() == Amount.ItemType.DATA_CHARGE;
            case 27:
                return ((Amount) obj).getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_RESULT;
            case 28:
                return ((Amount) obj).getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_COMMISSION;
            default:
                return ((Amount) obj).getItemType() == Amount.ItemType.FIXED_ODDS_TRANSFER;
        }
    }
}
