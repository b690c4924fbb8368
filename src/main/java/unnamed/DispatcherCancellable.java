/*
 * Removes one callback registration from a BackPressedDispatcher. cancel takes the callback out of
 * the dispatcher's list and clears it if it was pending. It then detaches this handle from the
 * callback, runs the callback's cleanup function if there is one, and clears that function.
 */
package unnamed;

public final class DispatcherCancellable implements OnBackPressedCancellable {

    public final ObserverRegistry listener;
    public final BackPressedDispatcher owner;


    public DispatcherCancellable(BackPressedDispatcher o, ObserverRegistry listener) {
        // getClass serves as a null check, so a null listener fails before any field is set.
        listener.getClass();

        this.owner = o;
        this.listener = listener;
    }

    @Override
    public final void cancel() {
        BackPressedDispatcher owner = this.owner;
        owner.callbacks.remove(listener);
        if (ChartUtil.equal(owner.pendingCallback, listener)) {
            listener.getClass();
            owner.pendingCallback = null;
        }
        ObserverRegistry onBackPressedCallback = listener;
        onBackPressedCallback.getClass();
        onBackPressedCallback.callbacks.remove(this);

        Function0 cleanup = onBackPressedCallback.listener;
        if (cleanup != null) {
            cleanup.invoke();
        }

        onBackPressedCallback.listener = null;
    }
}
