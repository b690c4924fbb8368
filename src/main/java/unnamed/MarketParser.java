/*
 * Turns one input into one output through a switch on the kind fixed at construction, so a single
 * class serves many stream maps and map value factories. Each case casts its input to the type it
 * expects: a wrong input type throws ClassCastException, and a kind with no case throws
 * IllegalArgumentException. Kinds 5 and 23 ignore the input and return a new object on every call,
 * which is what a value factory for a new key needs.
 */
package unnamed;

import com.selvevia.helpers.BODEventResult;
import com.selvevia.helpers.BODMarketCatalogue;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * One function class for several call sites; the kind picks the mapping from an exchange record
 * to what the screens hold, or the value a map gets for a new key; kind 3 a bet to the
 * instruction that cancels it.
 */
public final class MarketParser implements Function {
    public final byte kind;

    public MarketParser(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        switch (this.kind) {
            case 3:
                // An unmatched bet's cancellation: its whole remaining size.
                return new CancelInstruction(((Bet) input).getBetId(), ((Bet) input).getSizeRemaining());
            case 5:
                // The three loss slots of a selection: if it wins, if it places, always.
                return new double[3];
            case 7:
                return new BODEventResult((EventMarketSummary) input);
            case 8:
                // Kind 8 returns the event id unchanged; kind 9 returns the same id as a String.
                return ((MarketInfo) input).getEvent().getId();
            case 9:
                return String.valueOf(((MarketInfo) input).getEvent().getId());
            case 10:
                return ((EventMarketSummary) input).getEvent().getId();
            case 11:
            // Kinds 11 and 12 share this mapping.
            case 12:
                // The market an order is on, for the order poller's catalogue and book requests.
                return ((Bet) input).getMarketId();
            case 13:
                // A profit of the runners' list, as it is listed.
                return FormatUtils.formatPrice(((Double) input).doubleValue());
            case 14:
                return new BODMarketCatalogue((MarketInfo) input);
            case 15:
                return ((Bet) input).getEventId();
            case 16:
                // A runner of the market view's book: its orders.
                return ((MarketBookRunner) input).getOrders();
            case 17:
                return ((MarketBookRunner) input).getExchangePrice();
            case 18:
                return ((RunnerPriceBook) input).getTradedVolume();
            case 19:
                return ((LimitOrder) input).getSize();
            case 20:
                return ((MarketBookRunner) input).getStatus();
            case 23:
                // A new list on each call, so no two keys ever share one list.
                return new ArrayList();
            default:
                // Any kind not listed above ends here, with the kind included in the message.
                throw new IllegalArgumentException("MarketParser kind " + this.kind);
        }
    }
}
