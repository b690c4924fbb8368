/*
 * Three static helpers that share the app's settings through SelveViaSettings. register ties a
 * settings listener to an activity's lifecycle. isAvailable checks whether notifications may be
 * posted and asks for the permission when they may not. shouldShowReview changes the stored open
 * count and first-open time on every call, so it belongs exactly once in each open of the start
 * screen. This class only reads the review_requested flag and never writes it.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;

import com.selvevia.ui.FirstScreenActivity;

/**
 * Start-screen helpers: the settings listener of an activity and the decision when to ask for a
 * review of the app.
 */
public final class CurveUtil {
    /** Opens of the start screen before a review is asked for, and the days since the first one. */
    public static final int REVIEW_MIN_OPENS = 10;
    /**
     * This is compared in milliseconds: 7 × 24 × 60 × 60 × 1000 = 604,800,000.
     */
    public static final long REVIEW_MIN_DAYS = 7;

    private CurveUtil() {
    }

    /** Registers the listener on the app's settings for as long as the activity lives. */
    public static void register(AppCompatActivity activity, SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // The observer captures this same instance, so it unregisters from the object the listener
        // was registered on.
        final SharedPreferences preferences = SelveViaSettings.getPreferences();
        preferences.registerOnSharedPreferenceChangeListener(listener);
        // Without this observer the listener would stay registered after the activity is gone and
        // could still be called.
        activity.getLifecycle().addObserver((LifecycleEventObserver) (owner, event) -> {
            if (event == Lifecycle.Event.ON_DESTROY) {
                preferences.unregisterOnSharedPreferenceChangeListener(listener);
            }
        });
    }

    /**
     * True when the app may post notifications; otherwise asks the user for the permission (Android
     * 13 and later) and answers false, so a notification switch stays off until it is granted.
     */
    public static boolean isAvailable(AppCompatActivity activity) {
        // Both conditions must hold: notifications are enabled for the app, and from API 33 the
        // runtime permission is granted. Below 33 only the first condition counts.
        if (NotificationManagerCompat.from(activity).areNotificationsEnabled()
                && (Build.VERSION.SDK_INT < 33
                || ContextCompat.checkSelfPermission(activity, "android.permission.POST_NOTIFICATIONS")
                == PackageManager.PERMISSION_GRANTED)) {
            return true;
        }
        // Below 33 nothing can be requested, so disabled notifications just give false.
        if (Build.VERSION.SDK_INT >= 33) {
            // The request code is 0. The user's answer arrives later in the activity's
            // onRequestPermissionsResult, and this call returns false either way.
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, 0);
        }
        return false;
    }

    /**
     * Counts this open of the start screen; true once the screen has been opened often enough over
     * enough days and no review has been asked for yet.
     */
    public static boolean shouldShowReview(FirstScreenActivity activity) {
        long now = System.currentTimeMillis();
        // A stored 0 means no first open has been recorded yet, so the first call records now.
        long firstOpen = SelveViaSettings.getLongValue(0L, "review_first_open");
        if (firstOpen == 0L) {
            firstOpen = now;
            SelveViaSettings.putLongPreference(now, "review_first_open");
        }
        // The count is raised and saved before the check, so every call counts, including calls
        // that return false.
        int opens = SelveViaSettings.getIntValue(0, "review_open_count") + 1;
        SelveViaSettings.putIntPreference(opens, "review_open_count");
        // For example, the 10th open, 8 days after the first: 10 >= 10 and 8 days >= 7 days, so
        // the result is true unless review_requested is set.
        return !SelveViaSettings.getBooleanValue("review_requested", false)
                && opens >= REVIEW_MIN_OPENS
                && now - firstOpen >= REVIEW_MIN_DAYS * 24L * 60L * 60L * 1000L;
    }
}
