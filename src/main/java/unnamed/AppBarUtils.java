/*
 * Groups static helpers and holds no state. padBySystemBars pads a view by the system bar insets
 * while keeping its own padding, and fitAppBar and fitContent split the top and bottom insets
 * between the app bar and the content. Several public names call the same helper, so callers can
 * use either one and get the same behaviour. The other helpers load and tint icons, enable menu
 * group dividers, build two text formats, and construct LiabilityResult.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.graphics.Insets;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.view.MenuCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.util.Collection;

/**
 * Helpers of the screens drawn behind the system bars (the app bar takes the top inset, the
 * content the bottom one), of the list icons and menus, and of the liability sums.
 */
public final class AppBarUtils {

    private AppBarUtils() {
    }

    // ---------------------------------------------------------------------------------------------
    // System bar insets

    /**
     * Pads the view by the system bars' insets on its sides and on the top or bottom, on top of
     * its own padding, whenever insets are dispatched.
     */
    private static void padBySystemBars(View view, boolean top, boolean bottom) {
        // The original padding is captured once, outside the listener. Because each dispatch adds
        // the insets to these saved values, repeated dispatches never stack. For example, a top
        // padding of 8 with a 24 status bar stays 32 every time.
        final int left = view.getPaddingLeft();
        final int topPadding = view.getPaddingTop();
        final int right = view.getPaddingRight();
        final int bottomPadding = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(left + bars.left, topPadding + (top ? bars.top : 0),
                    right + bars.right, bottomPadding + (bottom ? bars.bottom : 0));
            // The insets are returned unconsumed, so child views still receive them.
            return insets;
        });
        // Requests a new dispatch, so the padding applies even if insets were dispatched before
        // the listener was set.
        ViewCompat.requestApplyInsets(view);
    }

    /** The app bar (or toolbar container) moves below the status bar. */
    public static void fitAppBar(View appBar) {
        padBySystemBars(appBar, true, false);
    }

    /**
     * Same as fitAppBar, as are the next three methods.
     */
    public static void applyAppBarInsets(View appBar) {
        fitAppBar(appBar);
    }

    public static void applyToolbarInsets(View toolbarContainer) {
        fitAppBar(toolbarContainer);
    }

    public static void applyWindowInsets(View appBar) {
        fitAppBar(appBar);
    }

    public static void setupAppBar(View appBar) {
        fitAppBar(appBar);
    }

    /** The content keeps clear of the navigation bar. */
    public static void fitContent(View content) {
        padBySystemBars(content, false, true);
    }

    /**
     * Same as fitContent, as is setupContentInsets.
     */
    public static void applyContentInsets(View content) {
        fitContent(content);
    }

    public static void setupContentInsets(View content) {
        fitContent(content);
    }

    // ---------------------------------------------------------------------------------------------
    // Menus

    /** Draws dividers between the menu's groups (sorting, grouping, actions). */
    public static void configureMenu(Menu menu) {
        MenuCompat.setGroupDividerEnabled(menu, true);
    }

    /**
     * Same as configureMenu.
     */
    public static void applyMenuStyle(Menu menu) {
        configureMenu(menu);
    }

    // ---------------------------------------------------------------------------------------------
    // Drawables

    /** The drawable resource; null for -1, the id given where there is no icon. */
    public static Drawable loadDrawable(Context context, int resId) {
        // Any id other than -1 is looked up. An id that does not exist throws rather than giving
        // null.
        return resId == -1 ? null : AppCompatResources.getDrawable(context, resId);
    }

    /**
     * Same as loadDrawable.
     */
    public static Drawable buildDrawable(Context context, int resId) {
        return loadDrawable(context, resId);
    }

    /** The drawable tinted with the theme's colour for controls; null stays null. */
    public static Drawable tintDrawable(Context context, Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        TypedValue value = new TypedValue();
        // If the theme lacks the attribute, the drawable comes back untinted.
        if (!context.getTheme().resolveAttribute(android.R.attr.colorControlNormal, value, true)) {
            return drawable;
        }
        // A non-zero resourceId means the attribute points to a colour resource, which may be a
        // state list. Otherwise data holds the colour itself.
        ColorStateList tint = value.resourceId != 0
                ? AppCompatResources.getColorStateList(context, value.resourceId)
                : ColorStateList.valueOf(value.data);
        // mutate keeps the tint off other drawables loaded from the same resource, which share its
        // state.
        Drawable tinted = DrawableCompat.wrap(drawable.mutate());
        DrawableCompat.setTintList(tinted, tint);
        return tinted;
    }

    // ---------------------------------------------------------------------------------------------
    // Texts

    /** A total line: the label, a colon, then the amount. */
    public static String join(String label, String amount) {
        // For example, join("Total", "5.00") gives "Total: 5.00".
        return label + ": " + amount;
    }

    /** A row of a section: the label (which ends with its colon), a space, then the value. */
    public static String formatRow(String label, String value) {
        // For example, formatRow("Stake:", "2.00") gives "Stake: 2.00". Unlike join, this adds no
        // colon.
        return label + " " + value;
    }

    // ---------------------------------------------------------------------------------------------
    // Liability

    /**
     * The results of a market with that many winners and runners, from what each selection adds
     * when it wins.
     */
    public static LiabilityResult buildLiabilityResult(int winners, int runners, Collection<?> values) {
        return new LiabilityResult(winners, runners, values);
    }

    /**
     * Builds exactly what buildLiabilityResult builds.
     */
    public static LiabilityResult createPayoffCalculator(int winners, int runners, Collection<?> values) {
        return new LiabilityResult(winners, runners, values);
    }
}
