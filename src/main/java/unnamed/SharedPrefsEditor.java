/*
 * Gathers edits in a pending JournalEntry under the editor's monitor and then hands that entry to
 * the PrefsStore. apply and commit both call flushEdits first. flushEdits takes the store's write
 * lock, queues the entry, updates the store's latest entry, applies the changes to the in-memory
 * values and starts a fresh entry. apply then posts a StateFileTask to the worker handler without
 * waiting, while commit wraps a CacheLoadTask in a FutureTask, posts it and blocks on its Boolean
 * result.
 */
package unnamed;

import android.content.SharedPreferences;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.FutureTask;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class SharedPrefsEditor implements SharedPreferences.Editor {
    public final PrefsStore store;
    /**
     * Holds the edits made since the last flush; it is swapped for an empty entry inside each
     * flush, so later puts go to the next entry.
     */
    public JournalEntry pend;


    public SharedPrefsEditor(PrefsStore store) {
        this.store = store;

        this.pend = new JournalEntry();
    }

    public final void flushEdits() {
        try {
            final PrefsStore dataStore = this.store;
            final ReentrantReadWriteLock rwLock = dataStore.lock;
            final ReentrantReadWriteLock.ReadLock readLock = rwLock.readLock();
            // read holds must be released before the write lock can be taken
            final int readHoldCount = rwLock.getWriteHoldCount() == 0 ? rwLock.getReadHoldCount() : 0;
            for (int i = 0; i < readHoldCount; i++) {
                readLock.unlock();
            }
            final ReentrantReadWriteLock.WriteLock writeLock = rwLock.writeLock();
            writeLock.lock();
            try {
                // With no listeners, both the change list and the listener snapshot stay null, and
                // no notifier is posted.
                final boolean noListeners = dataStore.listeners.isEmpty();
                final ArrayList writeQueue = noListeners ? null
                        : new ArrayList<>();
                // Listeners are copied under the write lock so the posted notifier works on a
                // fixed set.
                final Set listenersCopy = noListeners ? null
                        : PrefsStore.copyOf(dataStore.listeners);
                final JournalEntry entry;
                synchronized(this) {
                    JournalEntry p = this.pend;

                    p.timestampNanos = SystemClock.elapsedRealtimeNanos();
                    dataStore.pending.add(p);
                    dataStore.journalQueue.put(p);

                    JournalEntry latest = dataStore.latest;
                    // Keeps whichever of the new and current entries compares greater; on a tie
                    // the new entry wins.
                    latest = (p.compareTo(latest) >= 0) ? p : latest;
                    dataStore.latest   = latest;

                    this.pend = new JournalEntry();

                    p.applyTo(dataStore.values, writeQueue);

                    entry = p;
                }

                if (!noListeners) {
                    if (writeQueue == null) {
                        throw new IllegalArgumentException("Required value was null.");
                    } else {
                        // Notification is posted rather than called, so listener code runs later
                        // on the main handler's thread.
                        dataStore.mainHandler.post(new BalanceTextUpdater(dataStore, entry, listenersCopy, writeQueue, (byte) 2));
                    }
                }
            } finally {
                // Read holds are retaken before the write lock is released, a downgrade the lock
                // allows, so the thread leaves with the holds it came in with.
                for (int i = 0; i < readHoldCount; i++) {
                    readLock.lock();
                }
                writeLock.unlock();
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked ones included, passes out unwrapped.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public final void apply () {
        this.flushEdits();

        final PrefsStore prefsStore = this.store;

        prefsStore.workerHandler.post(
                new StateFileTask(prefsStore, (byte) 4)
        );
    }

    @Override
    public final SharedPreferences.Editor clear() {
        synchronized(this) {
            this.pend.cleared = true;
        }

        return this;
    }

    @Override
    public final boolean commit() {
        this.flushEdits();

        final PrefsStore prefsStore = this.store;
        final FutureTask commitTask = new FutureTask(
                new CacheLoadTask(prefsStore, (byte) 3)
        );

        prefsStore.workerHandler.post(commitTask);

        try {
            Object rs = commitTask.get();
            // A failed or interrupted task gives false. A null result would throw on unboxing, and
            // that also returns false, because NullPointerException is caught as an Exception.
            boolean result = (Boolean) rs;
            return result;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public final SharedPreferences.Editor putBoolean(String key, boolean value) {
        synchronized (this) {
            this.pend.put(key, value);
        }
        return this;
    }

    @Override
    public final SharedPreferences.Editor putFloat(String key, float value) {
        synchronized (this) {
            this.pend.put(key, value);
        }
        return this;
    }

    @Override
    public final SharedPreferences.Editor putInt(String key, int value) {
        synchronized (this) {
            this.pend.put(key, value);
        }
        return this;
    }

    @Override
    public final SharedPreferences.Editor putLong(String key, long value) {
        synchronized (this) {
            this.pend.put(key, value);
        }

        return this;
    }

    @Override
    public final SharedPreferences.Editor putString(String key, String value) {
        synchronized (this) {
            this.pend.put(key, value);
        }

        return this;
    }

    @Override
    public final SharedPreferences.Editor putStringSet(String key, Set<String> values) {
        synchronized (this) {
            this.pend.put(key, values != null ? CollectionUtils.toSet(values)
                    : null);
        }

        return this;
    }

    @Override
    public final SharedPreferences.Editor remove(String key) {
        synchronized (this) {
            JournalEntry p = this.pend;
            p.changes.put(key, PrefsMarkers.REMOVED);
        }

        return this;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
