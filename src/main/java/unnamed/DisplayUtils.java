/*
 * Two small Android helpers. getRoundedCornerInfo reads one rounded corner of a display, available
 * from API level 31, and turns it into a RoundedCornerInfo with a position index of 0 to 3 going
 * clockwise from top-left. It gives null on older API levels, when the display has no rounded
 * corner at that position, or when the reported position is unknown. disableAuthentication clears
 * the authentication requirement on a notification action builder.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Point;
import android.os.Build;
import android.view.Display;
import android.view.RoundedCorner;

public abstract class DisplayUtils {
    public static RoundedCornerInfo getRoundedCornerInfo(final Display display, final int roundedCornerPosition) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Despite its name, topLeft holds the corner for whatever position was requested, and
            // it is null when that corner is not rounded.
            final RoundedCorner topLeft = display.getRoundedCorner(roundedCornerPosition);
            if (topLeft != null) {
                final int pos = topLeft.getPosition();
                int positionIndex;
                // Example: a corner reporting POSITION_BOTTOM_RIGHT becomes index 2.
                switch (pos) {
                    case RoundedCorner.POSITION_TOP_LEFT:
                        positionIndex = 0;
                        break;
                    case RoundedCorner.POSITION_TOP_RIGHT:
                        positionIndex = 1;
                        break;
                    case RoundedCorner.POSITION_BOTTOM_RIGHT:
                        positionIndex = 2;
                        break;
                    case RoundedCorner.POSITION_BOTTOM_LEFT:
                        positionIndex = 3;
                        break;
                    default:
                        // An unexpected position is reported with its value appended to the
                        // message, and no info is built.
                        ErrorReporter.report(FormatUtils.withPrefix(pos, "Invalid position: "));
                        return null;
                }
                final int rad = topLeft.getRadius();
                final Point center = topLeft.getCenter();
                return new RoundedCornerInfo(positionIndex, rad, center);
            }
        }
        return null;
    }

    /**
     * setAuthenticationRequired exists from API level 31, so a caller must check the version
     * before calling this.
     */
    public static void disableAuthentication(final Notification.Action.Builder actionBuilder) {
        actionBuilder.setAuthenticationRequired(false);
    }
}
