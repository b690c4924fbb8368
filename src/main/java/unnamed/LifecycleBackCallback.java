/*
 * Ties a BackPressedCallback to a lifecycle, and the constructor registers this object as the
 * observer. On START the callback is appended to the dispatcher's queue and given a fresh
 * CallbackEnabler. The dispatcher's enabled state is then refreshed, and later enabled changes
 * call updateEnabledCallbacks through a function reference. STOP cancels that enabler. DESTROY
 * runs cancel, which also stops observing.
 */
package unnamed;

public final class LifecycleBackCallback implements LifecycleEventObserver, OnBackPressedCancellable {

	public CallbackEnabler currentCancellable;
	public final OnBackPressedDispatcher dispatcher;
	public final ListenerRegistry lifecycle;
	public final BackPressedCallback callback;

	public LifecycleBackCallback(OnBackPressedDispatcher dispatcher, ListenerRegistry lifecycle, BackPressedCallback onBackPressedCallback) {
		super();
		this.dispatcher = dispatcher;
		this.lifecycle = lifecycle;
		this.callback = onBackPressedCallback;
		lifecycle.addObserver(this);
	}

	@Override
	public final void onStateChanged(LifecycleOwner source, LifecycleEvent event) {
		if (event == LifecycleEvent.ON_START) {
			OnBackPressedDispatcher dispatcher = this.dispatcher;
			BackPressedCallback callback = this.callback;
			// The callback is added before updateEnabledCallbacks runs, so the refresh already
			// counts it.
			dispatcher.onBackPressedCallbacks.addLast(callback);
			CallbackEnabler cancellable = new CallbackEnabler(dispatcher, callback);
			callback.cancellables.add(cancellable);
			dispatcher.updateEnabledCallbacks();
			callback.enabledChangedCallback = new DispatcherFunctionReference(0, dispatcher, OnBackPressedDispatcher.class,
					"updateEnabledCallbacks", "updateEnabledCallbacks()V", 0, (byte) 1);
			// Kept so that STOP and cancel can undo this START. Each START replaces it with a new
			// enabler.
			this.currentCancellable = cancellable;

		} else if (event == LifecycleEvent.ON_STOP) {
			CallbackEnabler current = this.currentCancellable;
			if (current != null) {
				current.cancel();
			}

		} else if (event == LifecycleEvent.ON_DESTROY) {
			this.cancel();
		}
	}

	@Override
	public final void cancel() {
		// Unregistering first means no later lifecycle event can re-add the callback.
		lifecycle.removeObserver(this);
		this.callback.cancellables.remove(this);

		CallbackEnabler current = this.currentCancellable;
		if (current != null) {
			current.cancel();
		}

		this.currentCancellable = null;
	}
}
