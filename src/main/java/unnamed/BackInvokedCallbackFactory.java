/*
 * Builds the platform back-invoked callback from four handlers: start, progress, invoke and
 * cancel. It rejects null arguments before constructing the AnimatedBackCallback that carries
 * them.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackFactory {
    public static final BackInvokedCallbackFactory INSTANCE = new BackInvokedCallbackFactory();

    public final OnBackInvokedCallback createCallback(UnaryCallback onStarted, UnaryCallback onProgressed,
                                                       Function0 onInvoked, Function0 onCancelled) {
        // Calling getClass on a null reference throws NullPointerException, so a missing handler
        // fails here rather than later inside the callback.
        onStarted.getClass();
        onProgressed.getClass();
        onInvoked.getClass();
        onCancelled.getClass();
        return new AnimatedBackCallback(onStarted, onProgressed, onInvoked, onCancelled);
    }
}
