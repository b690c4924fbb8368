/*
 * Static one-call wrappers over framework methods for view configuration, display cutouts, text,
 * menus, typefaces, handlers, icons, package info, digit symbols and notification actions, keeping
 * each such call in one small method.
 */
package unnamed;

import android.app.Notification;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.Typeface;
import android.graphics.drawable.Icon;
import android.icu.text.DecimalFormatSymbols;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.PrecomputedText;
import android.view.DisplayCutout;
import android.view.Menu;
import android.view.ViewConfiguration;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.concurrent.Executor;

public abstract class CompatWrappers {

    public static boolean shouldShowMenuShortcutsWhenKeyboardPresent(ViewConfiguration viewConfiguration) {
        return viewConfiguration.shouldShowMenuShortcutsWhenKeyboardPresent();
    }

    public static int getScaledHoverSlop(ViewConfiguration viewConfiguration) {
        return viewConfiguration.getScaledHoverSlop();
    }

    public static Executor getMainExecutor(Context context) {
        return context.getMainExecutor();
    }

    /**
     * Each safe-inset getter returns the pixels that content must keep clear of on that edge
     * because of the cutout.
     */
    public static int getSafeInsetLeft(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public static int getSafeInsetRight(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }

    public static int getSafeInsetTop(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public static int getSafeInsetBottom(DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public static PrecomputedText.Params getTextMetricsParams(AppCompatTextView textView) {
        return textView.getTextMetricsParams();
    }

    /**
     * Takes no flag: group dividers are always switched on.
     */
    public static void setGroupDividerEnabled(Menu menu) {
        menu.setGroupDividerEnabled(true);
    }

    /**
     * The platform accepts weights from 1 to 1000 and throws IllegalArgumentException outside that
     * range; italic selects the slanted style of the base family.
     */
    public static Typeface createTypeface(Typeface typeface, int weight, boolean italic) {
        return Typeface.create(typeface, weight, italic);
    }

    /**
     * Both handler methods make the same Handler.createAsync call, whose messages are not held
     * back by the looper's synchronization barriers.
     */
    public static Handler createAsyncHandlerCompat(Looper looper) {
        return Handler.createAsync(looper);
    }

    public static Handler createAsyncHandler(Looper looper) {
        return Handler.createAsync(looper);
    }

    /**
     * Icon methods take Object and cast, so a non-Icon argument raises ClassCastException; the
     * platform also allows getResPackage and getResId only on resource icons and getUri only on
     * URI-based icons.
     */
    public static String getIconResPackage(Object iconObj) {
        return ((Icon) iconObj).getResPackage();
    }

    /**
     * The value is in pixels from the view's top to the first line's baseline; the platform
     * changes the top padding to reach it.
     */
    public static void setFirstBaselineToTopHeight(TextView textView, int firstBaselineToTopHeight) {
        textView.setFirstBaselineToTopHeight(firstBaselineToTopHeight);
    }

    /**
     * The result is one of Icon's TYPE_ constants, which callers can check before asking for a
     * resource id or URI.
     */
    public static int getIconType(Object iconObj) {
        return ((Icon) iconObj).getType();
    }

    public static int getIconResId(Object iconObj) {
        return ((Icon) iconObj).getResId();
    }

    /**
     * Unlike the int versionCode field, the long form also carries the major version in its upper
     * 32 bits.
     */
    public static long getLongVersionCode(PackageInfo info) {
        return info.getLongVersionCode();
    }

    public static Uri getIconUri(Object icon) {
        return ((Icon) icon).getUri();
    }

    /**
     * Returns the ten digit strings of the symbols' locale, zero first.
     */
    public static String[] getDigitStrings(DecimalFormatSymbols dfs) {
        return dfs.getDigitStrings();
    }

    /**
     * Zero is Notification.Action.SEMANTIC_ACTION_NONE, marking the action as having no special
     * meaning.
     */
    public static void setSemanticActionDefault(Notification.Action.Builder builder) {
        builder.setSemanticAction(0);
    }
}
