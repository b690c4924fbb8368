/*
 * Static helpers that set a notification action builder's emphasis hint or style hint to 0.
 */
package unnamed;

import android.app.Notification;

public abstract class ActionBuilderHelper {
    public static void applyEmphasisHint(Notification.Action.Builder builder) {
        builder.setEmphasisHint(0);
    }

    public static void applyStyleHint(Notification.Action.Builder builderCompat) {
        builderCompat.setStyleHint(0);
    }
}
