/*
 * Filters statement items, lists, status reports, files, runners, market catalogues and market
 * data through a single test() that switches on the stored id. Ids 0 to 28 have explicit branches,
 * and the default branch serves every other byte value, negatives included.
 */
package unnamed;

import android.content.Context;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODResult;


import java.io.File;
import java.util.List;
import java.util.function.Predicate;

/**
 * Single predicate class whose behaviour is chosen by filterId; each case casts candidate to a different
 * type, so a mismatched input throws ClassCastException.
 */
public final class RecordFilter implements Predicate {
    // Selects which of the filters below test() applies
    public final byte filterId;

    public RecordFilter(byte selectedFilterId) {
        this.filterId = selectedFilterId;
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
    public final boolean test(Object candidate) {
        switch (this.filterId) {
            case 0: {
                // Case 0 groups exchange bet results with their commissions, and treats casino and
                // sportsbook as separate categories.
                Amount.ItemType itemType = ((Amount) candidate).getItemType();
                boolean isBetItem = itemType == Amount.ItemType.SPORTS_EXCHANGE_BET_RESULT
                        || itemType == Amount.ItemType.SPORTS_EXCHANGE_BET_COMMISSION;
                boolean isCasino = itemType == Amount.ItemType.CASINO;
                boolean isSportsbook = itemType == Amount.ItemType.SPORTSBOOK;
                // When the statement is unfiltered, every item passes regardless of the stored
                // flags.
                if (!SelveViaSettings.isStatementUnfiltered()) {
                    // Bit 4 admits exchange bet items, bit 16 casino items and bit 64 sportsbook
                    // items.
                    int statementFilterFlags = SelveViaSettings.getIntValue(4096, "statement1");
                    // An item is rejected unless one of its category bits is set. For example,
                    // flags 16 let a casino item pass but reject a sportsbook item, and items of
                    // any other type are always rejected while filtering is on.
                    if ((!isBetItem || (statementFilterFlags & 4) == 0) && (!isCasino || (statementFilterFlags & 16) == 0)
                            && (!isSportsbook || (statementFilterFlags & 64) == 0)) {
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
                // Ids 1 to 7 share one rule: any non-empty list passes.
                return !((List) candidate).isEmpty();
            case 8: {
                Context context = (Context) candidate;
                return true;
            }
            case 9:
                return ((StatusReport) candidate).isSuccessfulReport();
            case 10:
                return ((File) candidate).exists();
            case 11:
                // Only strictly negative handicaps pass; zero fails.
                return ((Runner) candidate).getHandicap() < 0.0d;
            case 12:
                // The name must be "over" in any letter case; a null name fails.
                return "over".equalsIgnoreCase(((Runner) candidate).getRunnerName());
            case 13:
                // The comparison is exact and case-sensitive; a null description or market name
                // throws NullPointerException.
                return ((BODMarketCatalogue) candidate).description.marketName.equals("WIN");
            case 14:
                // The input is cast to BODResult first, then checked for also being a
                // BODMarketCatalogue; a null input fails.
                return BODMarketCatalogue.class.isInstance((BODResult) candidate);
            case 15:
                // The market must have some matched volume and an attached event.
                return ((MarketInfo) candidate).getTotalMatched() > 0.0d && ((MarketInfo) candidate).getEvent() != null;
            case 16:
                // The threshold is strict, so exactly 50000 fails.
                return ((MarketInfo) candidate).getTotalMatched() > 50000.0d;
            case 17:
                // With the line-markets preference on, every market passes without being cast;
                // otherwise LINE markets are dropped.
                return SelveViaSettings.getBooleanPreference(R.string.PrefsLineMarketsKey, R.bool.PrefsLineMarketsEnabledDefault)
                        || ((MarketInfo) candidate).getMarketDescription().getBettingType() != MarketBettingType.LINE;
            case 18:
                // Passes a market id that has no entry, or a null entry, in the shared catalogue
                // map.
                return OrderNotificationPoller.marketCatalogues.get((Long) candidate) == null;
            case 19:
                // Uses the same absence test as id 18, but against the shared in-play map.
                return OrderNotificationPoller.inPlayMarkets.get((Long) candidate) == null;
            case 20:
                return ((MarketBookState) candidate).isInplay();
            case 21:
                // Ids 21 to 28 and the default branch each keep exactly one statement item type.
                return ((Amount) candidate).getItemType() == Amount.ItemType.DEPOSIT;
            case 22:
                return ((Amount) candidate).getItemType() == Amount.ItemType.WITHDRAW;
            case 23:
                return ((Amount) candidate).getItemType() == Amount.ItemType.ACCOUNT_ADJUSTMENT;
            case 24:
                return ((Amount) candidate).getItemType() == Amount.ItemType.CARD_FEE;
            case 25:
                return ((Amount) candidate).getItemType() == Amount.ItemType.CASINO;
            case 26:
                return ((Amount) candidate).getItemType() == Amount.ItemType.DATA_CHARGE;
            case 27:
                return ((Amount) candidate).getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_RESULT;
            case 28:
                return ((Amount) candidate).getItemType() == Amount.ItemType.SPORTS_EXCHANGE_BET_COMMISSION;
            default:
                return ((Amount) candidate).getItemType() == Amount.ItemType.FIXED_ODDS_TRANSFER;
        }
    }
}
