/*
 * Maps an object to one double, where kind picks both the expected type and the quantity read. The
 * quantity can be a matched, remaining, settled or cancelled size, a profit, a traded total, a
 * stake, an amount or a price. The object passed in must be of the type its kind expects, or the
 * cast throws ClassCastException.
 */
package unnamed;

import com.selvevia.helpers.BODMarketCatalogue;

import java.util.List;
import java.util.function.ToDoubleFunction;

public final class DoubleSizeMapper implements ToDoubleFunction  {

    public final byte kind;

    public DoubleSizeMapper(byte type) {
        this.kind = type;
    }

    @Override
    public final double applyAsDouble(Object obj) {
        // Any kind outside 0 to 13, negative values included, reads a LimitOrder price.
        switch (kind) {
            case 0:return ((Bet) obj).getSizeMatched();
            case 1:return SettledBetsAdapter.sumSettledSizesFlat(((BetGroup) obj).items);
            case 2:return ((EventItem) obj).getSizeSettled();
            case 3:return ((EventItem) obj).getProfit();
            case 4:return SettledBetsAdapter.calculateNetProfit((List) obj);

            case 5:
                // amount at risk; each-way bets also count the place part
                EventItem item3 = (EventItem) obj;
                ItemDescription eventItemDescription3 = item3.getItemDescription();
                double stakeAmount = item3.getSizeSettled();
                // Net odds are the matched price less one; for example, a price of 3.0 gives 2.0.
                double netOdds = item3.getPriceMatched() - 1.0d;
                double eachWayDivisor3 = eventItemDescription3.getEachWayDivisor();
                // With an each-way divisor, a back bet counts twice its stake. Any other side
                // gives stake times (netOdds / divisor + netOdds); for example, a stake of 10 at
                // price 5 with divisor 4 gives 10 * (4/4 + 4) = 50.
                if (eachWayDivisor3 > 0.0d) {
                    if (item3.getSide() == BetSideKind.BACK) {
                        return stakeAmount + stakeAmount;
                    }

                    double eachWayFactor = (netOdds / eachWayDivisor3) + netOdds;
                    return stakeAmount * eachWayFactor;
                } else {
                    // Without a divisor, a back bet risks only its stake, while any other side
                    // risks stake times net odds; for example, 10 at 3.0 gives 20.
                    if (item3.getSide() != BetSideKind.BACK) {
                        stakeAmount *= netOdds;
                    }

                    return stakeAmount;
                }

            case 6:return ((Bet) obj).getSizeRemaining();
            case 7:return ((EventItem) obj).getSizeCancelled();
            case 8:return ((MarketInfo) obj).getTotalMatched();
            case 9:return ((Amount) obj).getAmount();
            case 10:return ((PlaceOrderRequest) obj).stake;

            // Negating the absolute profit maps larger gains or losses to smaller values; for
            // example, 7 and -7 both become -7.
            case 11:
                return -Math.abs(((RunnerItem) obj).profit);
            case 12:
                return ((RunnerItem) obj).profit;

            case 13:
                return ((BODMarketCatalogue) obj).totalMatched;
            default:
                return ((LimitOrder) obj).getPrice();
        }
    }
}
