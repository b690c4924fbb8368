/*
 * One class serves many LiveData streams. The constructor fixes target and kind, and every
 * onChanged call switches on kind to decide how target and value are cast, so pairing a kind with
 * the wrong target fails with a ClassCastException. Kinds 1, 2 and 13 to 16 first unwrap a
 * Resource, while kind 19 uses the value as it arrives. The same object can also serve as a
 * preference summary provider, and that path ignores kind. Text messages reach the screen through
 * showMessage and SnackbarHelper.
 */
package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;

import com.selvevia.R;
import com.selvevia.ui.SuperActivity;

/**
 * An observer of the screens' LiveData; kind picks what it does with a value and how target is
 * cast.
 * 1: a view model's Resource for a fragment: an exception opens the error dialog, a message shows
 *    as a snackbar.
 * 2: a view model's Resource whose content target (another observer) takes, once.
 * 13, 14, 15, 16: the outcome of a load of the events tree's next level (a ResultWrapper in a
 *    Resource) for the level that asked: the tree's first list (EventsListFragment), a competitions
 *    level (CompetitionsLevelFragment), a racing level (RacingLevelFragment) or an events/markets level
 *    (MarketClickListener); a list is shown as the next level, a market is opened.
 * 19: a message (string resource or text) shown as a snackbar on the fragment's screen.
 * 3: the summary of a bet size preference (BetSizePreference): its stored stake as money.
 * 28: the service connection changed (SelveViaSettings.remoteServiceUpdates): the activity updates what
 *    depends on the session.
 */
public final class SnackbarDismisser implements Observer<Object>, Preference.SummaryProvider<EditTextPreference> {
    /**
     * Its type depends on kind: a Fragment, another Observer, one of the tree level fragments, or
     * a SuperActivity.
     */
    public final Object target;
    public final byte kind;

    public SnackbarDismisser(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    /** 3: the summary of a bet size preference: its stored stake as money. */
    @Override
    public final CharSequence provideSummary(EditTextPreference preference) {
        // The summary comes from the double stored under the preference's key, not from the
        // preference's text.
        return SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.getStoredDouble(preference.getKey()));
    }

    @Override
    public final void onChanged(Object value) {
        switch (kind) {
            case 1: {
                // A null value and a null content both end the call here, so nothing is shown.
                Object content = value == null ? null : ((Resource) value).getContentIfNotHandled();
                if (content == null) {
                    return;
                }
                Fragment fragment = (Fragment) target;
                // An Exception opens ErrorDialogFragment in the fragment's child fragment manager
                // under the tag "dialog". Any other content goes to showMessage, which treats an
                // Integer as a string resource id.
                if (content instanceof Exception) {
                    ErrorDialogFragment.newInstance(null, (Exception) content)
                            .show(fragment.getChildFragmentManager(), "dialog");
                } else {
                    showMessage(fragment, content);
                }
                return;
            }
            case 2: {
                // Only non-null content is passed on, so the inner observer never sees a null.
                Object content = value == null ? null : ((Resource) value).getContentIfNotHandled();
                if (content != null) {
                    ((Observer<Object>) target).onChanged(content);
                }
                return;
            }
            case 19:
                // The value is shown as it is, with no Resource unwrapping, so it must already be
                // an Integer resource id or text.
                showMessage((Fragment) target, value);
                return;
            case 13: {
                // A level of the events tree loaded for the tree's first list: shown as the next
                // level (or the market opened, or its message shown).
                EventsListFragment fragment = (EventsListFragment) target;
                // takeResult decides whether the loaded content gives anything to show; a null
                // result leaves the screen as it is.
                ResultBuilder result = fragment.takeResult(((Resource) value).getContentIfNotHandled());
                if (result != null) {
                    fragment.showLevel(result);
                }
                return;
            }
            case 14: {
                CompetitionsLevelFragment fragment = (CompetitionsLevelFragment) target;
                // Same flow as kind 13, but the result's list, key and filter go to showFragment.
                ResultBuilder result = fragment.takeResult(((Resource) value).getContentIfNotHandled());
                if (result != null) {
                    fragment.showFragment(result.results, result.key, result.filter, false);
                }
                return;
            }
            case 15: {
                RacingLevelFragment fragment = (RacingLevelFragment) target;
                // The racing level also needs the result's type name and type id to build the next
                // level.
                ResultBuilder result = fragment.takeResult(((Resource) value).getContentIfNotHandled());
                if (result != null) {
                    fragment.showEventsTree(result.results, result.key, result.typeName, result.typeId, result.filter, false);
                }
                return;
            }
            case 16: {
                MarketClickListener fragment = (MarketClickListener) target;
                // For the events and markets level, the result's list, key and filter go to
                // showResultsFragment.
                ResultBuilder result = fragment.takeResult(((Resource) value).getContentIfNotHandled());
                if (result != null) {
                    fragment.showResultsFragment(result.results, result.key, result.filter, false);
                }
                return;
            }
            // Kind 28 and every kind not listed above arrive here, and target is cast to
            // SuperActivity.
            default:
                ((SuperActivity) target).onSessionChanged();
        }
    }

    /** A string resource or text as a short snackbar on the screen's coordinator layout. */
    private static void showMessage(Fragment fragment, Object message) {
        // The snackbar anchors on the activity's coordinate_layout if there is one. Otherwise it
        // falls back to the fragment's own view, and requireView throws if the fragment has no
        // view.
        View screen = fragment.requireActivity().findViewById(R.id.coordinate_layout);
        if (screen == null) {
            screen = fragment.requireView();
        }
        // Example: an Integer resource id uses showShortResource, while a String such as "Saved"
        // goes through String.valueOf unchanged.
        if (message instanceof Integer) {
            SnackbarHelper.showShortResource((Integer) message, screen);
        } else {
            SnackbarHelper.showShort(screen, String.valueOf(message));
        }
    }
}
