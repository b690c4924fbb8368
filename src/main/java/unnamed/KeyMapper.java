/*
 * Maps profit-map entries and runners to keys, values or streams, with the kind fixed at
 * construction choosing the mapping. Entry kinds return either a runner's selection key or its
 * profits as a list rounded through FormatUtils.round, so a runner always maps to a list however
 * many outcomes it has. Other kinds read a runner's id or name, compute profits from its matched
 * orders, or turn order collections into streams. A wrong argument type throws ClassCastException.
 */
package unnamed;

import androidx.collection.LongSparseArray;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * One function class for several call sites; the kind picks the mapping. Map entries are those of
 * the profit maps BetUtils.getMarketSummary builds; their values become lists of profits rounded
 * to cents, keyed by the selection key "selectionId:handicap".
 */
public final class KeyMapper implements Function {
    public final byte kind;

    public KeyMapper(byte kind) {
        this.kind = kind;
    }

    /** The key a runner's profits go under, as BetUtils.makeSelectionKey builds it. */
    private static String selectionKey(MarketBookRunner runner) {
        // Two runners with the same selection id but different handicaps get different keys.
        return runner.getSelectionId() + ":" + runner.getHandicap();
    }

    /** The values rounded to cents. */
    private static List roundAll(List values) {
        ArrayList rounded = new ArrayList(values.size());
        for (Object value : values) {
            // Every element must be a Double; a null element throws NullPointerException on
            // unboxing.
            rounded.add(FormatUtils.round(((Double) value).doubleValue()));
        }
        return rounded;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
            case 1:
            case 3:
                // A runner's profit entry: the runner's selection key.
                return selectionKey((MarketBookRunner) ((Map.Entry) obj).getKey());
            case 2:
            case 4:
            case 6:
            case 14:
                // A single profit becomes a one-element list.
                return Collections.singletonList(FormatUtils.round(((Double) ((Map.Entry) obj).getValue()).doubleValue()));
            // These kinds pass the entry's key through unchanged.
            case 5:
            case 10:
            case 12:
                return ((Map.Entry) obj).getKey();
            case 7:
                return ((MarketBookRunner) obj).getSelectionId();
            case 8:
                return selectionKey((MarketBookRunner) obj);
            case 9: {
                // The runner's own matched orders: the profit if it wins and if it loses.
                MarketBookRunner runner = (MarketBookRunner) obj;
                double ifWins = 0.0;
                double ifLoses = 0.0;
                if (runner.getOrders() != null) {
                    for (BetOrder order : runner.getOrders()) {
                        double matched = order.getSizeMatched();
                        // Orders with nothing matched add nothing; only the matched part counts.
                        if (matched <= 0.0) {
                            continue;
                        }
                        // For example, a back of 10 matched at 3.0 gives winnings of 20, so +20 if
                        // it wins and -10 if it loses; a lay of the same gives -20 and +10.
                        double winnings = (order.getAvgPriceMatched() - 1.0) * matched;
                        if (order.getSide() == BetSideKind.BACK) {
                            ifWins += winnings;
                            ifLoses -= matched;
                        } else {
                            ifWins -= winnings;
                            ifLoses += matched;
                        }
                    }
                }
                // The order is fixed: index 0 holds the profit if it wins and index 1 if it loses.
                // Unlike the entry kinds, these values are not rounded.
                ArrayList profits = new ArrayList(2);
                profits.add(ifWins);
                profits.add(ifLoses);
                return profits;
            }
            case 11: {
                // An each-way runner: the profit if it wins, if it only places and if it loses.
                OutcomeProfit profit = (OutcomeProfit) ((Map.Entry) obj).getValue();
                ArrayList profits = new ArrayList(3);
                profits.add(FormatUtils.round(profit.winOutcome));
                profits.add(FormatUtils.round(profit.loseOutcome));
                profits.add(FormatUtils.round(profit.base));
                return profits;
            }
            case 13:
                // Each element of the runner's profit list is rounded into a new list, leaving the
                // map's list unchanged.
                return roundAll((List) ((Map.Entry) obj).getValue());
            case 15:
                return ((Runner) obj).getSelectionId();
            case 16:
                return ((Runner) obj).getRunnerName();
            case 20:
                // A runner's orders, one by one.
                return ((List) obj).stream();
            case 22: {
                // The user's orders at one price of a ladder side, in bet id order.
                LongSparseArray level = (LongSparseArray) obj;
                ArrayList orders = new ArrayList(level.size());
                for (int i = 0; i < level.size(); i++) {
                    orders.add(((Payload) level.valueAt(i)).value);
                }
                return orders.stream();
            }
            case 23:
                // An id as it goes into a comma-separated list.
                return String.valueOf(obj);
            case 24:
                // A live-score item: its event id.
                return ((TimestampedItem) obj).timestamp;
            default:
                // Unlisted kinds, such as 17 to 19 and 21, throw.
                throw new IllegalArgumentException("KeyMapper kind " + this.kind);
        }
    }
}
