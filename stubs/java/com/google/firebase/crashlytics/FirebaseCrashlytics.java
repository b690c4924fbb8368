// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics is not served here).
// Only the members the app calls; what it is given goes to the log instead of a crash report.
package com.google.firebase.crashlytics;

import android.util.Log;

public final class FirebaseCrashlytics {

    private static final String TAG = "FirebaseCrashlytics";
    private static FirebaseCrashlytics instance;

    private FirebaseCrashlytics() {
    }

    public static synchronized FirebaseCrashlytics getInstance() {
        if (instance == null) {
            instance = new FirebaseCrashlytics();
        }
        return instance;
    }

    public void log(String message) {
        Log.i(TAG, message);
    }

    public void recordException(Throwable throwable) {
        Log.w(TAG, "non-fatal exception", throwable);
    }

    public void setCustomKey(String key, String value) {
        Log.i(TAG, "key " + key + "=" + value);
    }
}
