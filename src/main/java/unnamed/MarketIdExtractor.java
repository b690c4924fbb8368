package unnamed;

import java.util.function.ToLongFunction;

/**
 * The kind byte picks how the id is read; kinds 1 and 2 read the same field, the event type id
 * of a group of bets.
 */
public final class MarketIdExtractor implements ToLongFunction {
    public final byte kind;

    public MarketIdExtractor(byte kind) {
        this.kind = kind;
    }

    @Override
    public final long applyAsLong(Object item) {
        long id;
        switch (kind) {
            case 0:
                id = ((Bet) item).getMarketId();
                break;
            case 1:
                id = ((BetGroup) item).eventTypeId;
                break;
            case 2:
                id = ((BetGroup) item).eventTypeId;
                break;
            case 3:
                id = ((EventItem) item).getMarketId();
                break;
            default:
                // Any other kind expects a boxed Long; a null item throws on unboxing.
                id = (Long) item;
        }
        return id;
    }
}
