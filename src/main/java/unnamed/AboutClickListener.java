/*
 * Turns a fast series of taps on the About preference into one posted action. The tap count and
 * the last tap time are kept in arrays shared with the code that made the listener.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import androidx.preference.Preference;

/**
 * Counts quick taps on the About row: taps less than TAP_WINDOW_MS apart add up, a slower tap
 * starts the count again. The TAPS_NEEDED-th tap in a row posts the listener on the handler and
 * resets the count.
 */
public final class AboutClickListener implements Preference.OnPreferenceClickListener {
    public static final long TAP_WINDOW_MS = 700;
    public static final int TAPS_NEEDED = 5;

    public final SettingsFragment fragment;
    /**
     * One-element arrays let the count and time change while the fields stay final, and the
     * creator sees the same values.
     */
    public final long[] lastClickTime;
    public final int[] clicks;
    public final Handler handler;
    public final Runnable listener;
    public final Preference aboutPreference;

    public AboutClickListener(SettingsFragment fragment, long[] lastClickTime, int[] clicks, Handler handler, Runnable listener, Preference aboutPreference) {
        this.fragment = fragment;
        this.lastClickTime = lastClickTime;
        this.clicks = clicks;
        this.handler = handler;
        this.listener = listener;
        this.aboutPreference = aboutPreference;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        long now = SystemClock.elapsedRealtime();
        // A gap of exactly TAP_WINDOW_MS still counts. Taps at 0, 300, 600, 900 and 1200 ms reach
        // five and post, but a gap of 800 ms starts the count again at one.
        if (now - lastClickTime[0] > TAP_WINDOW_MS) {
            clicks[0] = 0;
        }
        lastClickTime[0] = now;
        clicks[0]++;
        if (clicks[0] >= TAPS_NEEDED) {
            clicks[0] = 0;
            // A pending run from an earlier series is replaced, so one dialog opens.
            handler.removeCallbacks(listener);
            handler.post(listener);
        }
        // The tap is not consumed, so the row still does what it does by itself.
        return false;
    }
}
