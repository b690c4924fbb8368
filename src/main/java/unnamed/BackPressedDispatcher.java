/*
 * Routes a back press to the last enabled callback in a RunnerList, or to the fallback runnable
 * when none is enabled. The list is scanned from the end, so later entries win over earlier ones.
 * An inProgressCallback, when set, is used instead of scanning, and it is cleared on each
 * dispatch. hasEnabledCallbacks caches whether any entry is enabled. On API 33 and later, a change
 * in that flag registers or unregisters the platform OnBackInvokedCallback with invokedDispatcher.
 */
package unnamed;

import android.os.Build;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import com.selvevia.ui.SuperActivity;

import java.util.Iterator;
import java.util.ListIterator;

public final class BackPressedDispatcher {

    public final Runnable fallbackOnBackPressed;

    public final RunnerList callbacks;

    public ObserverRegistry inProgressCallback;

    public OnBackInvokedCallback onBackInvokedCallback;

    public OnBackInvokedDispatcher invokedDispatcher;

    public boolean backInvokedCallbackRegistered;

    public boolean hasEnabledCallbacks;

    public BackPressedDispatcher(Runnable runnable) {
        this.fallbackOnBackPressed = runnable;
        if (Build.VERSION.SDK_INT >= 33) {
            this.callbacks = new RunnerList();
            // API 34 and later build the platform callback from four handlers: SelectionUpdater
            // variants 0 and 1 and ActionInvoker variants 0 and 1. API 33 builds it from
            // ActionInvoker variant 2 alone.
            this.onBackInvokedCallback = Build.VERSION.SDK_INT >= 34 ? BackInvokedCallbackFactory.INSTANCE.createCallback(new SelectionUpdater(this, (byte) 0), new SelectionUpdater(this, (byte) 1), new ActionInvoker(this, (byte) 0), new ActionInvoker(this, (byte) 1)) : LegacyBackCallbackFactory.INSTANCE.createCallback(new ActionInvoker(this, (byte) 2));
            return;
        }
        // Below API 33 no platform callback is created, so updateInvokedCallback finds it null and
        // does nothing.
        this.callbacks = new RunnerList();
    }

    public final void addCallback(Event2 event2, ObserverRegistry observerRegistry) {
        ListenerRegistry lifecycle = event2.getLifecycle();
        // Nothing is added once the owner's lifecycle is DESTROYED. Otherwise a
        // LifecycleBackCallback wrapper joins the registry's cancellables and the enabled state is
        // recomputed. The registry's listener is then pointed at updateEnabledCallbacks so later
        // changes refresh the flag.
        if (((ListenerRegistryImpl) lifecycle).state != LifecycleStage.DESTROYED) {
            observerRegistry.cancellables.add(new LifecycleBackCallback(this, lifecycle, observerRegistry));
            updateEnabledCallbacks();
            observerRegistry.listener = new MethodReference(0, this, BackPressedDispatcher.class, "updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, (byte) 0);
        }
    }

    public final void clearPendingCallback() {
        ObserverRegistry observerRegistry;
        if (this.inProgressCallback == null) {
            RunnerList list = this.callbacks;
            ListIterator listIterator = list.listIterator(list.size());
            while (true) {
                observerRegistry = null;
                if (!listIterator.hasPrevious()) {
                    break;
                }
                observerRegistry = (ObserverRegistry) listIterator.previous();
                if (observerRegistry.enabled) {
                    break;
                }
            }
        }
        // Clears any pending callback, so the next onBackPressed scans the list again.
        this.inProgressCallback = null;
    }

    public final void onBackPressed() {
        Object obj;
        ObserverRegistry observerRegistry = this.inProgressCallback;
        if (observerRegistry == null) {
            RunnerList list = this.callbacks;
            // Walks backwards from the end so the last enabled entry wins. For example, [A
            // enabled, B disabled] picks A, and [A enabled, B enabled] picks B.
            ListIterator listIterator = list.listIterator(list.getSize());
            while (true) {
                if (!listIterator.hasPrevious()) {
                    obj = null;
                    break;
                }
                obj = listIterator.previous();
                if (((ObserverRegistry) obj).enabled) {
                    break;
                }
            }
            observerRegistry = (ObserverRegistry) obj;
        }
        // Cleared before dispatch, so a pending callback serves only one press.
        this.inProgressCallback = null;
        if (observerRegistry != null) {
            // sourceKind 0 casts the source to androidx.fragment.app.o and calls x(true). It then
            // calls M() when h.a is set, or g.c() when it is not. Any other kind treats the source
            // as a SuperActivity.
            switch (observerRegistry.sourceKind) {
                case 0:
                    androidx.fragment.app.o oVar = (androidx.fragment.app.o) observerRegistry.source;
                    oVar.x(true);
                    if (oVar.h.a) {
                        oVar.M();
                        return;
                    } else {
                        oVar.g.c();
                        return;
                    }
                default:
                    ((SuperActivity) observerRegistry.source).handleBackPressed();
                    return;
            }
        } else {
            this.fallbackOnBackPressed.run();
        }
    }

    public final void updateInvokedCallback(boolean z) {
        OnBackInvokedDispatcher onBackInvokedDispatcher = this.invokedDispatcher;
        // Does nothing until both a dispatcher and a callback exist.
        if (onBackInvokedDispatcher != null) {
            OnBackInvokedCallback onBackInvokedCallback = this.onBackInvokedCallback;
            if (onBackInvokedCallback != null) {
                LegacyBackCallbackFactory legacyBackCallbackFactory = LegacyBackCallbackFactory.INSTANCE;
                // Registers at priority 0 only on a change from false to true, and unregisters
                // only on a change from true to false. backInvokedCallbackRegistered prevents
                // registering twice or removing a callback that was never added.
                if (z && !this.backInvokedCallbackRegistered) {
                    legacyBackCallbackFactory.registerCallback(onBackInvokedDispatcher, 0, onBackInvokedCallback);
                    this.backInvokedCallbackRegistered = true;
                } else if (!z && this.backInvokedCallbackRegistered) {
                    legacyBackCallbackFactory.unregisterCallback(onBackInvokedDispatcher, onBackInvokedCallback);
                    this.backInvokedCallbackRegistered = false;
                }
            }
        }
    }

    public final void updateEnabledCallbacks() {
        boolean z2 = false;
        boolean z3 = this.hasEnabledCallbacks;
        RunnerList list = this.callbacks;
        // z2 becomes true at the first enabled entry; an empty list leaves it false.
        if (list == null || !list.isEmpty()) {
            Iterator it = list.iterator();
            while (it.hasNext()) {
                if (((ObserverRegistry) it.next()).enabled) {
                    z2 = true;
                    break;
                }
            }
        }
        this.hasEnabledCallbacks = z2;
        // The platform registration is touched only when the cached flag changes, and only on API
        // 33 and later.
        if (z2 != z3) {
            if (Build.VERSION.SDK_INT >= 33) {
                updateInvokedCallback(z2);
            }
        }
    }
}
