package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * One function class for several call sites; the kind picks the mapping: kind 27 the market a bet
 * is on (bets are grouped per market), kinds 28 and 29 a new list for a key a map does not hold
 * yet.
 */
public final class GroupKeyFunction implements Function {
    public final byte kind;

    public GroupKeyFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 27:
                return ((Bet) obj).getMarketId();
            case 28:
            case 29:
                return new ArrayList();
            default:
                throw new IllegalArgumentException("GroupKeyFunction kind " + this.kind);
        }
    }
}
