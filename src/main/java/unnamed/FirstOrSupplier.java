/*
 * Supplies the first runner's selection id when asked, as a fallback value.
 */
package unnamed;

import java.util.List;
import java.util.function.Supplier;

/**
 * The selection id of the first runner, for when no runner matched what was looked for.
 */
public final class FirstOrSupplier implements Supplier {
    public final List runners;
    public final byte kind;

    public FirstOrSupplier(List runners, byte kind) {
        this.runners = runners;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // The list must hold at least one MarketBookRunner: an empty list throws
        // IndexOutOfBoundsException, and any other type fails the cast.
        return ((MarketBookRunner) this.runners.get(0)).getSelectionId();
    }
}
