/*
 * Lifecycle observer whose behavior is chosen by kind, with target and delegate holding objects
 * whose types depend on that kind. Kind 0 adds a delayed load on resume before forwarding to a
 * wrapped observer, kind 1 places a fragment into a view holder, kind 2 cancels a posted task on
 * destroy, kind 3 acts on start, and any other kind dispatches to handlers cached for the target's
 * class. The three-argument constructor takes the kind from the caller, so the casts in onChanged
 * hold only when target and delegate match it.
 */
package unnamed;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.List;

public final class LifecycleObserverAdapter implements LifecycleObserver {

    public final byte kind;
    public final Object target;
    public final Object delegate;

    public LifecycleObserverAdapter(Object target) {
        this.kind = 4;
        this.target = target;
        // Reuses the callbacks already cached for the target's class, building them through
        // createInfo only on a miss.
        ObserverCallbackCache cache = ObserverCallbackCache.INSTANCE;
        Class targetClass = target.getClass();
        ObserverCallbacks cached = (ObserverCallbacks) cache.callbackMap.get(targetClass);
        ObserverCallbacks callbacks;
        if (cached != null) {
            callbacks = cached;
        } else {
            callbacks = cache.createInfo(targetClass, null);
        }

        this.delegate = callbacks;
    }

    public LifecycleObserverAdapter(Object target, Object delegate, byte kind) {
        this.kind = kind;
        this.target = target;
        this.delegate = delegate;
    }

    public LifecycleObserverAdapter(PageFragmentAdapter delegate, OrderViewHolder itemView) {
        this.kind = 1;
        this.delegate = delegate;
        this.target = itemView;
    }

    @Override
    public final void onChanged(Event2 source, LifecycleEvent event) {
        byte kind = this.kind;
        Object target = this.target;
        Object delegate = this.delegate;
        switch(kind) {
            case 0: {
                ResumeObserver resumeObserver = (ResumeObserver) target;
                switch(event) {
                    case ON_RESUME:
                        Handler handler;
                        if (Build.VERSION.SDK_INT >= 28) {
                            handler = AsyncHandlers.createAsync(Looper.getMainLooper());
                        } else {
                            handler = new Handler(Looper.getMainLooper());
                        }

                        handler.postDelayed(new DelayedLoadRunnable(), 500L);
                        resumeObserver.lifecycle.onDetach(resumeObserver);
                        // falls through so the wrapped observer also sees ON_RESUME
                    case ON_CREATE:
                    case ON_START:
                    case ON_PAUSE:
                    case ON_STOP:
                    case ON_DESTROY:
                        LifecycleObserver inner = (LifecycleObserver) delegate;
                        if (inner != null) {
                            inner.onChanged(source, event);
                        }

                        return;
                    case ON_ANY:
                        // Receiving ON_ANY as an actual event is reported as a failure.
                        Errors.fail("ON_ANY must not been send by anybody");
                        return;
                    default:
                        throw new NoBranchMatchedException();
                }
            }
            case 1: {
                OrderViewHolder holder = (OrderViewHolder) target;
                PageFragmentAdapter adapter = (PageFragmentAdapter) delegate;
                // Nothing happens while the fragment manager's state is saved; otherwise the
                // adapter passes itself to the source lifecycle's onDetach and places the fragment
                // only if the holder's FrameLayout is attached to a window, whatever the event.
                if (!adapter.fragmentManager.isStateSaved()) {
                    source.getLifecycle().onDetach(this);
                    if (((FrameLayout) holder.itemView).isAttachedToWindow()) {
                        adapter.placeFragment(holder);
                    }
                }

                return;
            }
            case 2:
                // On ON_DESTROY the posted LifecycleTask is removed from the handler so it cannot
                // run afterwards, then this adapter is passed to onDetach.
                if (event == LifecycleEvent.ON_DESTROY) {
                    ((Handler) target).removeCallbacks((LifecycleTask) delegate);
                    source.getLifecycle().onDetach(this);
                }

                return;
            case 3:
                // Only ON_START matters: the adapter passes itself to the target registry's
                // onDetach before calling the delegate.
                if (event == LifecycleEvent.ON_START) {
                    ((ListenerRegistry) target).onDetach(this);
                    ((SavedStateRegistry) delegate).d();
                }

                return;
            default: {
                ObserverCallbacks callbacks = (ObserverCallbacks) delegate;
                HashMap handlers = callbacks.handlersByEvent;
                // Event-specific handlers run before the ON_ANY handlers, each with the target as
                // receiver; a null list from the map is passed on as is.
                ObserverCallbacks.invokeHandlers((List) handlers.get(event), source, event, target);
                ObserverCallbacks.invokeHandlers((List) handlers.get(LifecycleEvent.ON_ANY), source, event, target);
            }
        }
    }
}
