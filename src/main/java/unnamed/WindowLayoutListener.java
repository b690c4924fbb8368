/*
 * Receives raw WindowLayoutInfo, converts it with the activity through WindowLayoutConverter,
 * caches the newest result and forwards it to every registered listener. All of this, and
 * registration, happens under one ReentrantLock, so listener callbacks run while the lock is held.
 * addListener replays the cached layout to a newcomer before adding it, so a late subscriber gets
 * the current state at once. Listeners live in a LinkedHashSet: they are notified in insertion
 * order and adding the same one twice keeps a single entry.
 */
package unnamed;

import android.app.Activity;

import androidx.window.extensions.layout.WindowLayoutInfo;


import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Consumer;

public final class WindowLayoutListener implements Consumer {
    public final Activity activity;
    public final ReentrantLock lock;
    public final LinkedHashSet listeners;
    public WindowLayout lastLayout;

    public WindowLayoutListener(Activity activity) {
        super();
        this.activity = activity;
        lock = new ReentrantLock();
        listeners = new LinkedHashSet();
    }

    public final void addListener(WindowLayoutCallback listener) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // lastLayout stays null until the first accept, so early listeners get nothing
            // replayed.
            if (lastLayout != null) {
                // Replay happens under the lock, so no concurrent update can reach this listener
                // ahead of the cached layout.
                listener.accept(lastLayout);
            }
            listeners.add(listener);
        } finally {
            lock.unlock();
        }
    }

    @Override
    public void accept(Object windowLayoutInfo) {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            // Conversion runs inside the lock, so lastLayout and the notifications always follow
            // the same order of updates.
            WindowLayout windowLayout = WindowLayoutConverter.translate(activity, (WindowLayoutInfo) windowLayoutInfo);
            lastLayout = windowLayout;
            Iterator iterator = listeners.iterator();
            while (iterator.hasNext()) {
                LayoutConsumer layoutChangeListener = (LayoutConsumer) iterator.next();
                // Every listener receives the same freshly cached layout object.
                WindowLayout layout = lastLayout;
                layoutChangeListener.accept(layout);
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Only delegates to the default Consumer composition.
     */
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}
