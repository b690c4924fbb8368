/*
 * Base for view models. clear() closes each resource held in its CloseableRegistry the first time
 * it runs, then calls the onCleared hook, which subclasses override for their own teardown.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public abstract class ViewModel {
    public final CloseableRegistry tagStore = new CloseableRegistry();

    public void onCleared() {}

    public final void clear() {
        CloseableRegistry stateFlowManager = tagStore;
        // closed is set before closing, so a second clear() skips the closing but still calls
        // onCleared.
        if (!stateFlowManager.closed) {
            stateFlowManager.closed = true;
            synchronized (stateFlowManager.lock) {
                // Tagged resources are closed under the registry lock but stay in their map; only
                // the untagged closeables list is emptied.
                for (AutoCloseable autoCloseable : (Collection<AutoCloseable>) stateFlowManager.tagged.values()) {
                    CloseableRegistry.closeQuietly(autoCloseable);
                }
                Iterator<AutoCloseable> it = stateFlowManager.closeables.iterator();
                while (it.hasNext()) {
                    CloseableRegistry.closeQuietly(it.next());
                }
                stateFlowManager.closeables.clear();
            }
        }
        onCleared();
    }
}
