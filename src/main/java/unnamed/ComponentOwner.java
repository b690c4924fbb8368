/*
 * Acts as the lifecycle, saved-state and view-model-store owner for a fragment, and builds the
 * default creation extras for its view models. The lifecycle tracker and saved-state controller
 * are created together, lazily, by ensureInitialized, which every getter calls first.
 * handleLifecycleEvent does not call it, so one of the getters or ensureInitialized must run
 * before the first event, or lifecycleRegistry is still null.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.Map;

public final class ComponentOwner implements LifecycleProvider, SavedStateOwner, StoreProvider {
    public final androidx.fragment.app.k fragment;
    public final ViewModelStoreHolder viewModelStore;
    public LifecycleTracker lifecycleRegistry = null;
    public SavedStateController savedStateController = null;

    public ComponentOwner(androidx.fragment.app.k fragment, ViewModelStoreHolder viewModelStore) {
        this.fragment = fragment;
        this.viewModelStore = viewModelStore;
    }

    public final void handleLifecycleEvent(LifecycleEvent event) {
        this.lifecycleRegistry.handleEvent(event);
    }

    /**
     * The null check makes repeated calls no-ops. The tracker exists before the saved-state
     * binding, which receives this owner. attach runs before the saved-state handles are
     * installed.
     */
    public final void ensureInitialized() {
        if (this.lifecycleRegistry == null) {
            this.lifecycleRegistry = new LifecycleTracker(this);
            SavedStateBinding registryController = new SavedStateBinding(this, new ValueSupplier(this, (byte) 7));
            this.savedStateController = new SavedStateController(registryController);
            registryController.attach();
            CurveUtil.installSavedStateHandles(this);
        }
    }

    @Override
    public final Extras getDefaultViewModelCreationExtras() {
        androidx.fragment.app.k fragment = this.fragment;
        Context applicationContext = fragment.requireContext().getApplicationContext();
        Application application = null;
        // Walk the wrapper chain until the Application is found.
        while (true) {
            // A context that is not a ContextWrapper ends the walk with application still null, so
            // the extras then lack the application entry.
            if (!(applicationContext instanceof ContextWrapper)) {
                break;
            }
            if (applicationContext instanceof Application) {
                application = (Application) applicationContext;
                break;
            }
            applicationContext = ((ContextWrapper) applicationContext).getBaseContext();
        }
        Extras extras = new MutableExtras(0);
        Map map = extras.map;
        if (application != null) {
            map.put(ApplicationViewModelFactory.APPLICATION_KEY, application);
        }
        // This owner is registered both as the saved-state owner and as the store owner.
        map.put(CurveUtil.SAVED_STATE_OWNER_KEY, this);
        map.put(CurveUtil.STORE_OWNER_KEY, this);
        // Fragment arguments are added as default arguments only when present.
        if (fragment.getArguments() != null) {
            map.put(CurveUtil.DEFAULT_ARGS_KEY, fragment.getArguments());
        }
        return extras;
    }

    @Override
    public final ListenerRegistry getLifecycle() {
        ensureInitialized();
        return this.lifecycleRegistry;
    }

    @Override
    public final StateRegistry getSavedStateRegistry() {
        ensureInitialized();
        return this.savedStateController.registry;
    }

    @Override
    public final ViewModelStoreHolder getViewModelStore() {
        ensureInitialized();
        return this.viewModelStore;
    }
}
