/*
 * A lifecycle observer that, on ON_START, passes the bundle stored under its key in the fragment's
 * k map to a StateRestorer and then removes it. On ON_DESTROY it unregisters itself and removes
 * the key from the fragment's l map.
 */
package unnamed;

import android.os.Bundle;

import java.util.Map;

public final class SavedStateRestorer implements LifecycleEventListener {
    public final StateRestorer stateRestorer;
    public final String key;
    public final androidx.fragment.app.o fragment;
    public final ViewHost2 registry;

    public SavedStateRestorer(androidx.fragment.app.o fragment, String key, StateRestorer stateRestorer, ViewHost2 registry) {
        this.fragment = fragment;
        this.key = key;
        this.stateRestorer = stateRestorer;
        this.registry = registry;
    }

    @Override
    public void onChanged(Event2 promise, LifecycleEvent event) {
        Map map = fragment.k;
        if (event == LifecycleEvent.ON_START) {
            Bundle bundle = (Bundle) map.get(key);
            if (bundle != null) {
                stateRestorer.restoreState(bundle, key);
                // Removing the bundle after delivery keeps a later ON_START from restoring it a
                // second time.
                map.remove(key);
                androidx.fragment.app.o.F(2);
            }
        }
        if (event == LifecycleEvent.ON_DESTROY) {
            registry.removeObserver(this);
            fragment.l.remove(key);
        }
    }
}
