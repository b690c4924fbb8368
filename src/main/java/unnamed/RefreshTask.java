/*
 * Marks the search helper as indexing, then starts the rebuild on a new thread so the caller's
 * handler thread is not blocked.
 */
package unnamed;

/**
 * Starts a rebuild of the search index (PageUpdater 8) on a background thread; posted on the
 * helper's handler.
 */
public final class RefreshTask implements Runnable {
    public final SearchOpenHelper helper;

    public RefreshTask(SearchOpenHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        // The flag is set before the thread starts, so readers see indexing true before the
        // rebuild begins.
        helper.indexing = true;
        new Thread(new PageUpdater(this, (byte) 8), "EventsIndex").start();
    }
}
