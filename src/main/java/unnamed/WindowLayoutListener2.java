package unnamed;

import android.app.Activity;

/**
 * handleActivity takes an activity with two callbacks, and handleEvent takes one LayoutCallback.
 */
public interface WindowLayoutListener2 {
    void handleActivity(Activity activity, LayoutCallback2 executor,
                        LayoutListener callback);

    void handleEvent(LayoutCallback callback);
}
