/*
 * An AsyncTask: onPreExecute starts the activity's refresh spinner, doInBackground fetches the
 * history off the UI thread, and onPostExecute or onCancelled stops the spinner on the UI thread.
 * The background step never throws. On failure it stores the cause in error and returns null, and
 * onPostExecute shows the possibly null result before reporting error. The spinner is only touched
 * when the fragment's activity is a SubscriptionActivity.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.selvevia.ui.subscription.SubscriptionActivity;

/**
 * Loads the account's subscription history for this app from the exchange and shows it in the
 * subscription screen's fragment; the screen's refresh spinner turns while it loads. A failure is
 * shown in the error dialog and leaves the list empty.
 */
public final class SubscriptionLoadTask extends AsyncTask<Void, Void, SubscriptionHistoryResult> {
    public final SubscriptionFragment fragment;
    /**
     * Written only in doInBackground and read in onPostExecute, which runs after it.
     */
    public Exception error = null;

    public SubscriptionLoadTask(SubscriptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onPreExecute() {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof SubscriptionActivity) {
            ((SubscriptionActivity) activity).setRefreshing(true);
        }
    }

    @Override
    public final SubscriptionHistoryResult doInBackground(Void... params) {
        ExchangeClient client = SelveViaSettings.getRemoteClient();
        // Without a remote client no request is made; the result is null, and error explains why.
        if (client == null) {
            error = new IllegalStateException("Not logged in");
            return null;
        }
        try {
            // The history of the logged-in account for this app's key; no vendor client id is
            // given, so the exchange answers for the session's own account.
            return client.GetApplicationSubscriptionHistory(null, client.getAppKey());
        } catch (Exception e) {
            // Any failure of the call is logged and kept, so the UI thread can report it.
            Log.e("SubscriptionLoadTask", "Subscription history request failed", e);
            error = e;
            return null;
        }
    }

    @Override
    public final void onPostExecute(SubscriptionHistoryResult result) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof SubscriptionActivity) {
            ((SubscriptionActivity) activity).setRefreshing(false);
        }
        // The view may be gone by now; then there is nothing to show the result in.
        if (fragment.cardContainer == null || activity == null) {
            return;
        }
        // result is null after a failure, and it is still passed on so the list is shown empty.
        fragment.showSubscriptions(result);
        // After the state is saved, showing a DialogFragment would throw IllegalStateException, so
        // the error dialog is skipped then.
        if (error != null && !activity.getSupportFragmentManager().isStateSaved()) {
            ErrorDialogFragment.newInstance(null, error).show(activity.getSupportFragmentManager(), "dialog");
        }
    }

    @Override
    public final void onCancelled(SubscriptionHistoryResult result) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof SubscriptionActivity) {
            ((SubscriptionActivity) activity).setRefreshing(false);
        }
    }
}
