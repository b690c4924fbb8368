/*
 * A Runnable posted from background work. It looks the adapter up only when it runs, through the
 * supplier, so a list torn down in the meantime yields null and the update is skipped.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

/**
 * Work handed back to the main thread after a background fetch. Kind 6: the market states fetched
 * for rows of an orders list reach the list's adapter (if the list still exists), which redraws
 * its rows with them.
 */
public final class MainThreadTask implements Runnable {
    public final Supplier adapterSupplier;
    public final HashMap result;
    public final List rows;
    public final byte kind;

    public MainThreadTask(Supplier adapterSupplier, HashMap result, List rows, byte kind) {
        this.adapterSupplier = adapterSupplier;
        this.result = result;
        this.rows = rows;
        this.kind = kind;
    }

    @Override
    public final void run() {
        EventListAdapter adapter = (EventListAdapter) this.adapterSupplier.get();
        if (adapter == null) {
            return;
        }
        // The states are applied before notifyDataSetChanged so that the redraw sees them. Adapter
        // notifications require the main thread, which is where this is posted.
        adapter.applyStates(this.result);
        adapter.notifyDataSetChanged();
    }
}
