/*
 * Works as a BiConsumer over a market id and its bets. It passes the same result map to
 * collectInstructions on every call, so all markets fill one shared map.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.function.BiConsumer;

/**
 * Takes the bets of one market, as grouped by market id, and collects their offset instructions
 * into the session holder's map for that market.
 */
public final class InstructionCollector implements BiConsumer {
    public final SessionHolder holder;
    public final HashMap instructionsByMarket;

    public InstructionCollector(SessionHolder holder, HashMap instructionsByMarket) {
        this.holder = holder;
        this.instructionsByMarket = instructionsByMarket;
    }

    @Override
    public final void accept(Object marketId, Object bets) {
        // Keys must be Long market ids and values lists of bets, or the casts throw.
        this.holder.collectInstructions(this.instructionsByMarket, (Long) marketId, (List) bets);
    }
}
