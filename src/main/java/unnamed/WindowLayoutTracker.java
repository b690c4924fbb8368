/*
 * Tracks window layout for activities on behalf of registered listeners and delegates per-activity
 * tracking to a backend that may be absent. Each ListenerRecord pairs an activity with a callback
 * and the last layout that record received. The backend is asked to track an activity only when
 * that activity's first record is added, and to stop once no record for it remains. Later
 * listeners for an already tracked activity are handed the stored layout at once. Without a
 * backend, registration answers immediately with an empty layout and stores nothing.
 */
package unnamed;

import android.app.Activity;
import android.os.IBinder;
import android.view.Window;
import android.view.WindowManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public final class WindowLayoutTracker implements WindowLayoutListener2 {
    public static volatile WindowLayoutTracker instance;
    /**
     * Static, so registrations on any tracker instance are serialised against one another.
     */
    public static final ReentrantLock lock = new ReentrantLock();
    public final q00 backend;
    /**
     * Copy-on-write, so each iteration sees a snapshot that is unaffected by additions made while
     * it runs.
     */
    public final CopyOnWriteArrayList callbacks;

    public WindowLayoutTracker(androidx.window.layout.a aVar) {
        this.backend = aVar;
        this.callbacks = new CopyOnWriteArrayList();
        if (aVar == null) {
            return;
        }
        // Registers with the backend a BaseInsetsController built around this tracker. A null
        // backend leaves nothing wired.
        aVar.d(new BaseInsetsController(this, false));
    }

    @Override // unnamed.WindowLayoutListener2
    public final void registerLayoutListener(Activity activity, LayoutCallback2 layoutCallback, LayoutListener listener) {
        CopyOnWriteArrayList copyOnWriteArrayList;
        ReentrantLock reentrantLock = lock;
        reentrantLock.lock();
        try {
            q00 currentBackend = this.backend;
            if (currentBackend == null) {
                listener.accept(new WindowLayout(EmptyValues.LIST));
                return;
            }
            CopyOnWriteArrayList copyOnWriteArrayList2 = this.callbacks;
            boolean alreadyTracked = false;
            if (copyOnWriteArrayList2 == null || !copyOnWriteArrayList2.isEmpty()) {
                copyOnWriteArrayList = copyOnWriteArrayList2;
                Iterator it = copyOnWriteArrayList.iterator();
                while (it.hasNext()) {
                    // The scan does not stop at a match. It only records whether this activity
                    // already had a record before the new one is added.
                    if (((ListenerRecord) it.next()).activity.equals(activity)) {
                        alreadyTracked = true;
                    }
                }
            } else {
                copyOnWriteArrayList = copyOnWriteArrayList2;
            }
            ListenerRecord listenerRecord = new ListenerRecord(activity, layoutCallback, listener);
            copyOnWriteArrayList.add(listenerRecord);
            if (alreadyTracked) {
                // Hand the new listener the last layout already reported for this activity.
                Iterator it2 = copyOnWriteArrayList.iterator();
                Object obj;
                while (true) {
                    if (!it2.hasNext()) {
                        obj = null;
                        break;
                    }
                    obj = it2.next();
                    if (activity.equals(((ListenerRecord) obj).activity)) {
                        break;
                    }
                }
                ListenerRecord existingRecord = (ListenerRecord) obj;
                WindowLayout windowLayout = existingRecord != null ? existingRecord.lastLayout : null;
                if (windowLayout != null) {
                    listenerRecord.lastLayout = windowLayout;
                    listenerRecord.callback.accept(windowLayout);
                }
            } else {
                androidx.window.layout.a aVar = (androidx.window.layout.a) currentBackend;
                IBinder windowToken = null;
                Window window = activity.getWindow();
                if (window != null) {
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        windowToken = attributes.token;
                    }
                }
                // With a window token, the backend starts tracking now. Without one, the window is
                // not attached yet, so the work is handed to a WindowAttachListener on the decor
                // view.
                if (windowToken != null) {
                    aVar.c(windowToken, activity);
                } else {
                    WindowAttachListener windowAttachListener = new WindowAttachListener(aVar, activity);
                    activity.getWindow().getDecorView().addOnAttachStateChangeListener(windowAttachListener);
                }
            }
        } finally {
            reentrantLock.unlock();
        }
    }

    @Override // unnamed.WindowLayoutListener2
    public final void unregisterLayoutListener(LayoutCallback layoutCallback) {
        q00 currentBackend;
        // getClass() acts as a null check: it throws NullPointerException for a null callback
        // before the lock is taken.
        layoutCallback.getClass();
        synchronized (lock) {
            if (this.backend == null) {
                return;
            }
            ArrayList arrayList = new ArrayList();
            for (Object obj : this.callbacks) {
                // Records are matched by identity, so every record registered with this exact
                // callback object is removed, whatever its activity.
                if (((ListenerRecord) obj).callback == layoutCallback) {
                    arrayList.add(obj);
                }
            }
            this.callbacks.removeAll(arrayList);
            // Stop tracking an activity once no remaining listener refers to it.
            removed:
            for (Object obj2 : arrayList) {
                Activity activity = ((ListenerRecord) obj2).activity;
                CopyOnWriteArrayList remaining = this.callbacks;
                if (remaining == null || !remaining.isEmpty()) {
                    for (Object obj3 : remaining) {
                        if (((ListenerRecord) obj3).activity.equals(activity)) {
                            continue removed;
                        }
                    }
                }
                // Reached only when no remaining record names this activity, so the backend stops
                // tracking it.
                if ((currentBackend = this.backend) != null) {
                    ((androidx.window.layout.a) currentBackend).b(activity);
                }
            }
        }
    }
}
