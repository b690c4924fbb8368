/*
 * Built once per market view with the market's runners. The constructor fills the view's
 * id-to-name table and only then registers itself with the view. After that, lines arrive through
 * showStatus and are handed to the UI thread through runOnUiThread (which runs at once if already
 * there), wrapped in a UiPost of kind 15. Errors skip that route and go straight to the view with
 * their code.
 */
package unnamed;

import android.app.Activity;
import android.widget.TextView;

import com.selvevia.helpers.BODRunnerCatalogue;
import com.selvevia.ui.marketview.view.livescore.LivescoreTennisView;

import java.util.List;
import java.util.Objects;

/**
 * The tennis live score of the market view: ScoreUpdateObserver builds a line from the event's
 * latest incident and this presenter shows it in the livescore tennis view, on the UI thread. The
 * incidents name the players by their selection ids, so the view's table maps the market's
 * runners' ids to their names.
 */
public final class StatsPresenter {
    public final String tag = this.getClass().getSimpleName();
    /**
     * statusView and textView are the same object, kept under two types for the two uses.
     */
    public final LivescoreTennisView statusView;
    public final TextView textView;

    public StatsPresenter(LivescoreTennisView view, List<BODRunnerCatalogue> runners) {
        this.statusView = view;
        this.textView = view;
        for (BODRunnerCatalogue runner : runners) {
            // Each runner id is cast to int as the table key, with the runner's name as the value.
            view.messages.put((int) runner.runnerId, runner.runnerName);
        }
        // The table is complete before the view holds the presenter.
        view.setPresenter(this);
    }

    /** The player's name, or null for an id that is not one of the market's runners. */
    public final String playerName(Long selectionId) {
        // The name is looked up in the table that the constructor filled.
        return this.statusView.getMessage(selectionId);
    }

    public final void showError(ErrorType err) {
        this.statusView.showStatusCode(err.code);
    }

    /**
     * A point's start builds no line (null): the line shown stays. Needs the view's context to
     * lead to an activity.
     */
    public final synchronized void showStatus(CharSequence text) {
        if (text == null) {
            return;
        }
        final Activity activity = FormatUtils.findActivity(this.textView.getContext());
        // If the context leads to no activity, this throws NullPointerException and no line is
        // posted.
        Objects.requireNonNull(activity);
        activity.runOnUiThread(new UiPost(this, text, (byte) 15));
    }
}
