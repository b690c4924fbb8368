/*
 * Every text reaches the screen through showStatus, which posts the change to the activity's UI
 * thread, so callers can be on any thread. showError picks the text from the error type, and
 * showStatus shows a ready text as it is. reversed is fixed at construction for whoever builds the
 * score line.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.widget.TextView;

import com.selvevia.R;

import java.util.Objects;

/**
 * The basketball live score of the market view: shows the line ScoreUpdateObserver builds from
 * the event's entry of the in-play feed, or why there is none, on the UI thread. An event named
 * "Away @ Home" is reversed: its away side is listed first, so the score is too.
 */
public final class BasketballStatusPresenter {
    public final TextView statusView;
    public final boolean reversed;

    public BasketballStatusPresenter(TextView statusView, boolean reversed) {
        this.statusView = statusView;
        this.reversed = reversed;
    }

    /** Network errors and any unlisted error are drawn in the losing-bet colour. */
    public final void showError(ErrorType err) {
        final Context context = this.statusView.getContext();
        final CharSequence text;
        // The four listed error types each get their own plain text.
        if (err == ErrorType.LIVEDATA_TEMPORARILY_UNAVAILABLE) {
            text = context.getString(R.string.LIVE_DATA_TEMPORARILY_UNAVAILABLE);
        } else if (err == ErrorType.UNEXPECTED_ERROR) {
            text = context.getString(R.string.UNEXPECTED_ERROR);
        } else if (err == ErrorType.SERVICE_UNAVAILABLE) {
            text = context.getString(R.string.LIVESCORE_UNAVAILABLE);
        } else if (err == ErrorType.NO_LIVEDATA_AVAILABLE) {
            text = context.getString(R.string.NO_LIVE_DATA_AVAILABLE);
        } else {
            // Any other error type shows the network error text coloured as a span.
            text = FormatUtils.colored(context.getColor(R.color.MyLooseBetColorForeground),
                    context.getString(R.string.AlertTitleNetworkError));
        }
        this.showStatus(text);
    }

    /** Needs the view's context to lead to an activity. */
    public final synchronized void showStatus(final CharSequence text) {
        final Activity activity = FormatUtils.findActivity(this.statusView.getContext());
        // Throws NullPointerException when the view's context leads to no activity.
        Objects.requireNonNull(activity);
        // SPANNABLE keeps the colour span that showError may attach.
        activity.runOnUiThread(() -> this.statusView.setText(text, TextView.BufferType.SPANNABLE));
    }
}
