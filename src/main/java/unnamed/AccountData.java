/*
 * Tracks the loading state of an account's transaction list: a request counter, a loading flag,
 * the last error, request and response times, the list itself and the attached activity. reload()
 * marks a new load as started, calls the activity's onSelected with 1 and then 2, and hands the
 * fetch to a single background thread. filterTransactions shrinks a fetched list unless the
 * unfiltered-statement setting is on.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selvevia.ui.account.AccountActivity;

import java.time.LocalDateTime;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

public final class AccountData {

    /**
     * Bound to the main looper, so anything posted through it runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single worker thread, so reload tasks run one after another in submission order, never in
     * parallel.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Every reload increments this, so each request gets a distinct id higher than all earlier
     * ones.
     */
    public final AtomicInteger requestId = new AtomicInteger(0);

    public final CopyOnWriteArrayList listeners =
            new CopyOnWriteArrayList<>();

    public List transactions;

    public boolean loading;
    public Exception error;

    public LocalDateTime lastRequestTime;
    public LocalDateTime lastResponseTime;

    public AccountActivity activity;

    public static List filterTransactions(List list) {
        // A null input yields an immutable empty list rather than null, so callers can iterate
        // without a null check.
        if (list == null) return Collections.emptyList();
        // With the unfiltered setting on, the same list instance comes back unchanged.
        if (SelveViaSettings.isStatementUnfiltered()) return list;

        return
                list.stream()
                        .filter(new RecordFilter((byte) 0))
                        .toList();
    }

    public final void reload() {

        // The id is taken before the flags change and is passed to the background task, which ties
        // that task to this particular reload.
        final int myId = requestId.incrementAndGet();

        loading = true;
        error = null;

        // With no activity attached, the state still changes; only the onSelected calls are
        // skipped.
        if (activity != null) {
            activity.onSelected(1);
            activity.onSelected(2);
        }

        // The loading itself runs on the background executor, tagged with this request's id
        executor.execute(new DispatchRunnable4(this, myId, (byte) 1));
    }
}
