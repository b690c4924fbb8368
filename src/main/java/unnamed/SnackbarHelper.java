/*
 * Shows short messages, preferring an inline snackbar view inside the market view's coordinator
 * layout and falling back to a Material Snackbar when that view is absent. The static fields
 * currentSnackbar, inlineView and dismissTimer are shared by all calls, so only one inline
 * message, one Material snackbar and one timer are tracked at a time. The inline path clears
 * earlier snackbars through dismissAll, fills in text, colors and a swipe-to-dismiss behavior,
 * then posts scheduleAutoDismiss, which aligns the view with the wager input and queues
 * dismissRunnable after a computed delay. showWithDuration instead uses an indefinite length and
 * lets an AutoDismissTimer close the message after a number of seconds.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

import com.selvevia.R;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.behavior.SwipeDismissBehavior;
import com.google.android.material.snackbar.Snackbar;

/** Helper methods to avoid duplicate code. */
public abstract class SnackbarHelper {

    // Current visible snackbar
    public static Snackbar currentSnackbar = null;

    // Inline snackbar view (null if not using inline mode)
    public static View inlineView = null;

    // Timer for auto-dismiss (null if no active timer)
    public static AutoDismissTimer dismissTimer = null;

    // Runnable for auto-dismiss on inline snackbar
    public static final DismissInlineRunnable dismissRunnable = new DismissInlineRunnable((byte) 2);

    private static final int SNACKBAR_TEXT_COLOR = R.color.inline_snackbar_message;

    /**
     * Aligns the inline snackbar with the middle of the wager input.
     * Posts a retry if the wager view or snackbar height isn't laid out yet.
     */
    public static void alignToWager(View container, View snackbar) {
        // Without a wager view in the container the snackbar keeps its current bottom margin.
        View wager = container.findViewById(R.id.bet_wager);
        if (wager == null) return;
        int wagerH = wager.getHeight();
        int snackH = snackbar.getHeight();
        // A height of 0 means that view is not laid out yet; the retry is reposted with no limit
        // until both heights are nonzero.
        if (wagerH != 0 && snackH != 0) {
            int[] wagerPos = new int[2];
            int[] containerPos = new int[2];
            wager.getLocationOnScreen(wagerPos);
            container.getLocationOnScreen(containerPos);
            int wagerCenterY = wagerPos[1] + wagerH / 2;
            int containerBottom = containerPos[1] + container.getHeight();
            // Worked example: container top 100, height 800 gives bottom 900; wager top 500,
            // height 60 gives center 530; snackbar height 40 gives margin 900 - 530 - 20 = 350,
            // putting the snackbar's center at 530. Negative results clamp to 0.
            int bottomMargin = Math.max(0, containerBottom - wagerCenterY - snackH / 2);
            ViewGroup.LayoutParams lp = snackbar.getLayoutParams();
            // The margin is only applied when the snackbar sits directly in a CoordinatorLayout;
            // other parents leave its layout unchanged.
            if (lp instanceof CoordinatorLayout.LayoutParams) {
                CoordinatorLayout.LayoutParams clp = (CoordinatorLayout.LayoutParams) lp;
                clp.bottomMargin = bottomMargin;
                snackbar.setLayoutParams(clp);
            }
        } else {
            snackbar.post(() -> alignToWager(container, snackbar));
        }
    }

    public static void showShort(View view, CharSequence msg) {
        showSnackbar(view, msg, Snackbar.LENGTH_SHORT, null);
    }

    /**
     * Dismisses the inline snackbar if visible.
     */
    public static void dismissInline() {
        // Cancelling the timer first keeps a pending countdown from dismissing a message shown
        // later.
        if (dismissTimer != null) {
            dismissTimer.cancel();
            dismissTimer = null;
        }
        if (inlineView != null) {
            inlineView.removeCallbacks(dismissRunnable);
            // Undoes the offset and fade a swipe may have left, so the next inline message appears
            // at its normal position and opacity.
            inlineView.setTranslationX(0);
            inlineView.setAlpha(1f);
            inlineView.setVisibility(View.GONE);
            inlineView = null;
        }
    }

    /**
     * Dismisses all snackbars (inline and Material).
     */
    public static synchronized void dismissAll() {
        dismissInline();
        // A Material snackbar that is no longer shown is not dismissed, and its reference stays
        // stored.
        if (currentSnackbar != null && currentSnackbar.isShown()) {
            currentSnackbar.dismiss();
            currentSnackbar = null;
        }
    }

    /**
     * Tries to show the message using the inline snackbar of the market view.
     * Returns true if the inline snackbar was used successfully, false otherwise.
     */
    public static boolean showInlineSnackbar(View view, CharSequence msg, int duration, Integer bkColor) {
        View container = null;
        if (view != null) {
            // Searches from the root view, so any view in the same window can locate the market
            // layout.
            View betAllay = view.getRootView().findViewById(R.id.market_view_fragment_coordinator_layout);
            if (betAllay != null && betAllay.findViewById(R.id.market_inline_snackbar) != null)
                container = betAllay;
        }
        // False tells the caller to fall back to a Material Snackbar; in that case nothing above
        // has been dismissed.
        if (container == null) return false;

        dismissAll();

        View snackbar = container.findViewById(R.id.market_inline_snackbar);
        TextView textView = snackbar.findViewById(R.id.market_inline_snackbar_message);
        TextView actionView = snackbar.findViewById(R.id.market_inline_snackbar_action);

        textView.setText(msg);

        int colorMessage = snackbar.getContext().getColor(SNACKBAR_TEXT_COLOR);
        int colorAction = snackbar.getContext().getColor(R.color.inline_snackbar_action);

        textView.setTextColor(colorMessage);
        actionView.setTextColor(colorAction);

        // bkColor is a color resource id; null restores the default background drawable, replacing
        // a color set by an earlier call.
        if (bkColor == null) {
            snackbar.setBackgroundResource(R.drawable.inline_snackbar_background);
        } else {
            snackbar.setBackgroundColor(snackbar.getContext().getColor(bkColor));
        }

        // Indefinite messages get no action button, so they close only through a swipe, a timer or
        // dismissInline.
        boolean hasAction = duration != Snackbar.LENGTH_INDEFINITE;

        actionView.setVisibility(hasAction ? View.VISIBLE : View.GONE);
        actionView.setOnClickListener(v -> dismissInline());

        // Recorded so dismissInline and dismissAll can later hide and reset this view.
        inlineView = snackbar;

        // Swipe in either direction to dismiss
        SwipeDismissBehavior<View> swipeDismiss = new SwipeDismissBehavior<>();
        swipeDismiss.setSwipeDirection(SwipeDismissBehavior.SWIPE_DIRECTION_ANY);
        swipeDismiss.setListener(new SwipeDismissBehavior.OnDismissListener() {
            @Override public void onDismiss(View v) { dismissInline(); }
            @Override public void onDragStateChanged(int state) { }
        });
        ViewGroup.LayoutParams clp = snackbar.getLayoutParams();
        if (clp instanceof CoordinatorLayout.LayoutParams) {
            CoordinatorLayout.LayoutParams cp = (CoordinatorLayout.LayoutParams) clp;
            cp.setBehavior(swipeDismiss);
            snackbar.setLayoutParams(cp);
        }

        snackbar.setVisibility(View.VISIBLE);
        snackbar.bringToFront();
        View anchor = container;
        // Posted so the alignment and timing run after the view, just made visible, has had a
        // layout pass queued.
        snackbar.post(() -> scheduleAutoDismiss(anchor, snackbar, duration, hasAction));
        return true;
    }

    public static void scheduleAutoDismiss(View container, View snackbar, int duration, boolean hasAction) {
        alignToWager(container, snackbar);
        // Removes any earlier pending dismissal so only one delayed dismiss is queued for this
        // view.
        snackbar.removeCallbacks(dismissRunnable);
        Context context = snackbar.getContext();
        int effectiveDuration;
        // Indefinite keeps a delay of 0, so no dismissal is posted at all.
        if (duration == Snackbar.LENGTH_INDEFINITE) {
            effectiveDuration = 0;
        } else {
            AccessibilityManager manager =
                    (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
            boolean touchExploration = false;
            if (Build.VERSION.SDK_INT >= 29 && manager != null) {
                // On API 29 and later the system's recommended timeout replaces duration;
                // content-control time is requested only when an action button is shown.
                duration = manager.getRecommendedTimeoutMillis(duration,
                        (hasAction ? AccessibilityManager.FLAG_CONTENT_CONTROLS : 0)
                                | AccessibilityManager.FLAG_CONTENT_ICONS
                                | AccessibilityManager.FLAG_CONTENT_TEXT);
            } else if (hasAction && manager != null && manager.isTouchExplorationEnabled()) {
                touchExploration = true;
            }
            if (touchExploration) {
                // Stays until dismissed while touch exploration is on
                effectiveDuration = 0;
            } else if (duration > 0) {
                effectiveDuration = duration;
            } else {
                // Positive durations are taken as milliseconds, e.g. 4000 waits 4000 ms; otherwise
                // LENGTH_SHORT maps to 1500 ms and any other value, such as LENGTH_LONG, to 2750
                // ms.
                effectiveDuration = duration == Snackbar.LENGTH_SHORT ? 1500 : 2750;
            }
        }
        if (effectiveDuration > 0) {
            snackbar.postDelayed(dismissRunnable, effectiveDuration);
        }
    }

    /**
     * Shows an indefinite snackbar that is dismissed after the given time.
     * Uses the inline snackbar of the market view when available; falls back to Material Snackbar.
     *
     * @param view         the view to find the root CoordinatorLayout
     * @param message      the text to display
     * @param timeInSeconds how long to display before auto-dismiss
     */
    public static void showWithDuration(View view, String message, final int timeInSeconds) {
        // A null view does nothing: there is nowhere to show either kind of snackbar.
        if (view == null) return;

        // Try inline snackbar first
        if (showInlineSnackbar(view, message, Snackbar.LENGTH_INDEFINITE, null)) {
            final AutoDismissTimer.Dismisser dismisser = new AutoDismissTimer.Dismisser() {
                @Override public void dismiss() { dismissInline(); }
            };
            if (dismissTimer != null) { dismissTimer.cancel(); dismissTimer = null; }
            // Zero or negative seconds start no timer, so the message stays until swiped or
            // dismissed elsewhere.
            if (timeInSeconds > 0) {
                // Seconds are converted to milliseconds with a long multiply, so large values do
                // not overflow int.
                dismissTimer = new AutoDismissTimer(timeInSeconds * 1000L, timeInSeconds, dismisser, message);
                dismissTimer.start();
            }
            return;
        }

        // Fallback: Material Snackbar
        final Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAnimationMode(Snackbar.ANIMATION_MODE_FADE);
        snackbar.addCallback(new SnackbarCallback());
        snackbar.show();
        // Stored so dismissAll can close this snackbar later.
        currentSnackbar = snackbar;

        final AutoDismissTimer.Dismisser dismisser = new AutoDismissTimer.Dismisser() {
            @Override public void dismiss() { snackbar.dismiss(); }
        };
        if (dismissTimer != null) { dismissTimer.cancel(); dismissTimer = null; }
        if (timeInSeconds > 0) {
            dismissTimer = new AutoDismissTimer(timeInSeconds * 1000L, timeInSeconds, dismisser, message);
            dismissTimer.start();
        }
    }

    public static void showShortText(View view, String msg) {
        showSnackbar(view, msg, Snackbar.LENGTH_SHORT, null);
    }

    public static void showShortResource(int resId, View view) {
        Context context = view.getContext();
        // Resolves the text from resources against the view's context before showing it.
        String msg = context.getString(resId);
        showSnackbar(view, msg, Snackbar.LENGTH_SHORT, null);
    }

    public static void showLongResource(int resId, View view) {
        Context context = view.getContext();
        String msg = context.getString(resId);
        showSnackbar(view, msg, Snackbar.LENGTH_LONG, null);
    }

    public static void showColoredResource(int resId, View view) {
        Context context = view.getContext();
        String msg = context.getString(resId);
        // MyBrown is passed as a color resource id and resolved only when the message is shown.
        showSnackbar(view, msg, Snackbar.LENGTH_LONG, R.color.MyBrown);
    }

    public static void showColored(View view, String msg) {
        showSnackbar(view, msg, Snackbar.LENGTH_LONG, R.color.MyBrown);
    }

    /**
     * Shows a Snackbar with an "OK" dismiss action.
     * Uses the inline snackbar of the market view when available; falls back to Material Snackbar.
     */
    public static void showSnackbar(View view, CharSequence msg, int duration, Integer bkColorId) {
        if (view == null) return;
        // The inline snackbar takes precedence; the color id, if any, is then applied to the
        // inline view instead.
        if (showInlineSnackbar(view, msg, duration, bkColorId)) return;

        // Fallback: Material Snackbar
        Snackbar snackbar = Snackbar.make(view, msg, duration);
        if (bkColorId != null) {
            Context context = view.getContext();
            int bkColor = context.getColor(bkColorId);
            snackbar.setBackgroundTint(bkColor);
        }
        // The OK action is only added on the Material path; the inline path uses its own action
        // view.
        snackbar.setAction(R.string.OK, new SnackbarActionListener(snackbar, (byte) 0));
        snackbar.addCallback(new SnackbarCallback());
        snackbar.show();
        // Replaces the stored reference without dismissing a Material snackbar shown earlier.
        currentSnackbar = snackbar;
    }
}
