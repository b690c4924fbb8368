/*
 * Answers on each call, without caching, by checking the simple class name of whichever activity
 * hosts the stored fragment at that moment.
 */
package unnamed;

import com.selvevia.SelveVia;

import java.util.function.BooleanSupplier;

/**
 * True when the host activity's simple class name passes SelveVia.isSessionKey.
 */
public final class ActivityNameCheck implements BooleanSupplier {
    @Override
    public final boolean getAsBoolean() {
        // requireActivity throws IllegalStateException when the fragment is not attached to an
        // activity.
        return SelveVia.isSessionKey(fragment.requireActivity().getClass().getSimpleName());
    }

    public final MarketViewFragment fragment;

    public ActivityNameCheck(MarketViewFragment marketViewFragment) {
        this.fragment = marketViewFragment;
    }
}
