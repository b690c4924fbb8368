/*
 * One Predicate class whose filterType picks which test runs, so a single type serves many
 * different filters. filterType values 0 to 28 each select a case, and several cases repeat the
 * same test. Any other value falls through to a non-zero check on a Double. Each case casts the
 * argument to the type its test expects, so pairing a filterType with the wrong element type
 * throws ClassCastException.
 */
package unnamed;

import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODRunnerCatalogue;

import java.util.Objects;

import java.util.List;
import java.util.function.Predicate;

public final class CriteriaFilter implements Predicate {
    /**
     * Fixed at construction; selects the case run by test.
     */
    public final byte filterType;

    public CriteriaFilter(byte type) {
        filterType = type;
    }

    public Predicate and(Predicate predicate) {
        return Predicate.super.and(predicate);
    }

    public Predicate negate() {
        return Predicate.super.negate();
    }

    public Predicate or(Predicate predicate) {
        return Predicate.super.or(predicate);
    }

    public final boolean test(Object arg)
    {
        byte type = filterType;
        switch (type) {
            case 0:
                // Cases 0 to 6 each keep Amounts of a single ItemType.
                return ((Amount) arg).getItemType() == Amount.ItemType.GAMES_TRANSFER;
            case 1:
                return ((Amount) arg).getItemType() == Amount.ItemType.POKER_TRANSFER;
            case 2:
                return ((Amount) arg).getItemType() == Amount.ItemType.POOL_TRANSFER;
            case 3:
                return ((Amount) arg).getItemType() == Amount.ItemType.REFUND;
            case 4:
                return ((Amount) arg).getItemType() == Amount.ItemType.SPORTSBOOK;
            case 5:
                return ((Amount) arg).getItemType() == Amount.ItemType.TOTE;
            case 6:
                return ((Amount) arg).getItemType() == Amount.ItemType.VIRTUAL_SPORTS;
            case 7:
                // Keeps a value only when FormatUtils.normalize returns zero for it.
                return FormatUtils.normalize(((Double) arg).doubleValue()) == 0x0;
            case 8:
                return BODMarketCatalogue.isMoneyline((BODMarketCatalogue) arg);
            case 9:
                // Keeps any non-null list, including an empty one.
                return Objects.nonNull((List) arg);
            case 10:
                // Cases 10 and 11 run the same test: the order's status must be EXECUTABLE.
                BetOrder bet = (BetOrder) arg;
                return OrderStatus.EXECUTABLE == bet.getStatus();
            case 11:
                bet = (BetOrder) arg;
                return OrderStatus.EXECUTABLE == bet.getStatus();
            case 12:
                // Keeps orders with any matched size; a size of 0 or less is rejected.
                return ((BetOrder) arg).getSizeMatched() > (double) 0x0;
            case 13:
                return ((BODRunnerCatalogue) arg).hasFlag();
            case 14:
                // Cases 14 to 17 share one test: the string must be non-empty and not exactly "0".
                // So "0.0" or " 0" still pass, and a null string throws.
                String str1 = (String) arg;
                return !str1.isEmpty() && !str1.equals("0");
            case 15:
                str1 = (String) arg;
                return !str1.isEmpty() && !str1.equals("0");
            case 16:
                str1 = (String) arg;
                return !str1.isEmpty() && !str1.equals("0");
            case 17:
                str1 = (String) arg;
                return !str1.isEmpty() && !str1.equals("0");
            case 18:
                // Rejects only the exact text "0/0"; a null string throws.
                return !((String) arg).equals("0/0");
            case 19:
                return ((PlaceOrderRequest) arg).side == BetSideKind.BACK;
            case 20:
                Bet bet1 = (Bet) arg;
                // Keeps a Bet unless it is still EXECUTABLE with no matched date. For example,
                // EXECUTABLE with a null date fails, while any other status always passes.
                return OrderStatus.EXECUTABLE != bet1.getStatus() || bet1.getMatchedDate() != null;
            case 21:
                bet1 = (Bet) arg;
                // && binds tighter than ||, so this reads as: complete, or executable with a
                // positive matched size.
                return bet1.getStatus() == OrderStatus.EXECUTION_COMPLETE
                        || bet1.getStatus() == OrderStatus.EXECUTABLE
                        && bet1.getSizeMatched() > (double) 0x0;
            case 22:
                return Objects.nonNull((String) arg);
            case 23:
                return BetUtils.hasBackBets((List) arg);
            case 24:
                return BetUtils.hasLayBets((List) arg);
            case 25:
                return BetUtils.hasMatchedBets((List) arg);
            case 26:
                return BetUtils.hasOrders((MarketBookRunner) arg);
            case 27:
                // Cases 27 and 28 both keep runners with a negative handicap; 0.0 is rejected.
                return ((MarketBookRunner) arg).getHandicap() < 0.0;
            case 28:
                return ((MarketBookRunner) arg).getHandicap() < 0.0;
        }

        // Any other filterType treats arg as a Double and keeps non-zero values. NaN counts as
        // non-zero, so it passes.
        return ((Double) arg).doubleValue() != (double) 0x0;
    }

}
