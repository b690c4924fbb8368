/*
 * Static pass-throughs that hand their argument straight to one accessibility, notification or
 * activity-option platform method and return its result unchanged, with no null or platform-level
 * checks.
 */
package unnamed;

import android.app.ActivityOptions;
import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;

public abstract class AccessibilityHelper {
    public static boolean isFieldRequired(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.isFieldRequired();
    }

    public static int getExpandedState(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getExpandedState();
    }

    public static int getCheckedState(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getChecked();
    }

    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo infoCompat) {
        return infoCompat.getSupplementalDescription();
    }

    /**
     * Passing null to setShortCriticalText clears any short critical text set on the builder
     * earlier.
     */
    public static void clearShortCriticalText(Notification.Builder builder) {
        builder.setShortCriticalText(null);
    }

    public static void setPassThroughOnTouchOutside(ActivityOptions options, boolean allowed) {
        options.setAllowPassThroughOnTouchOutside(allowed);
    }
}
