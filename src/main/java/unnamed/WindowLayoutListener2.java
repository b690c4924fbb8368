package unnamed;

import android.app.Activity;

/**
 * registerLayoutListener takes an activity with two callbacks, and unregisterLayoutListener takes
 * one LayoutCallback.
 */
public interface WindowLayoutListener2 {
    void registerLayoutListener(Activity activity, LayoutCallback2 executor,
                                LayoutListener callback);

    void unregisterLayoutListener(LayoutCallback callback);
}
