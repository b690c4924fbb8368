/*
 * Keeps the delivered list across starts. deliverResult stores each result, onStartLoading replays
 * it and reloads when needed, and a reset cancels the load and drops the kept list.
 */
package unnamed;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import java.util.List;

/**
 * A loader of one list from the exchange that keeps its last result: a started loader hands the
 * kept list on at once and loads again only when none is kept or its content changed; a reset
 * forgets it. A failed load keeps its exception in error (the list delivered is then empty).
 */
public abstract class CachedListLoader extends AsyncTaskLoader {
    public Exception error;
    public List result;

    public CachedListLoader(Context context) {
        super(context);
    }

    @Override
    public final void deliverResult(Object data) {
        if (isReset()) {
            // Results that arrive after a reset are dropped and not kept.
            return;
        }
        this.result = (List) data;
        if (isStarted()) {
            // A stopped loader still keeps the result, so the next start hands it out at once.
            super.deliverResult(data);
        }
    }

    @Override
    protected final void onStartLoading() {
        if (this.result != null) {
            deliverResult(this.result);
        }
        if (takeContentChanged() || this.result == null) {
            // A content change forces a reload even when a list is kept, so the old list shows
            // first and is then replaced.
            forceLoad();
        }
    }

    @Override
    protected final void onStopLoading() {
        cancelLoad();
    }

    @Override
    protected final void onReset() {
        onStopLoading();
        this.result = null;
    }
}
