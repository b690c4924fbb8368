/*
 * Identifies an auth-tab session by a callback, a pending intent, or both, with value equality so
 * tokens can act as keys. Equality and hashing use the pending intent when one is held and the
 * callback's binder otherwise.
 */
package unnamed;

import android.app.PendingIntent;
import android.os.IBinder;

public final class AuthTabSessionToken {
    public final AuthTabCallback sessionToken;

    public final PendingIntent callback;

    public AuthTabSessionToken(AuthTabCallback iAuthTabSession, PendingIntent sessionCallback) {
        // With both null, throw null raises a NullPointerException after logging, so each token
        // built holds at least one of the two.
        if (iAuthTabSession == null && sessionCallback == null) {
            ErrorLogger.logError("AuthTabSessionToken must have either a session id or a callback (or both).");
            throw null;
        }
        sessionToken = iAuthTabSession;
        callback = sessionCallback;
    }

    public IBinder getBinder() {
        if (sessionToken != null) {
            return ((AuthTabCallbackProxy) sessionToken).binder;
        }
        ErrorLogger.logError("AuthTabSessionToken must have valid binder or pending session");
        return null;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof AuthTabSessionToken) {
            AuthTabSessionToken that = (AuthTabSessionToken) obj;
            // Tokens without an intent compare binders; getBinder takes its callback branch here
            // because the constructor required a callback when the intent is null.
            return ((callback == null) == (that.callback == null)) && (callback != null ?
                    (callback.equals(that.callback)) : getBinder().equals(that.getBinder()));

        }
        return false;
    }

    @Override
    public int hashCode() {
        return callback != null ? callback.hashCode() : getBinder().hashCode();
    }
}
