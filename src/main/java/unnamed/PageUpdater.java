/*
 * Wraps one deferred action as a Runnable: the constructor stores a payload and a kind code, and
 * run() switches on the code. The actions are enabling a preference, hiding web video controls,
 * refreshing an events index, showing a progress dialog, showing an account balance, finishing a
 * host activity, focusing a field or fetching a payment vendor id. Cases 11 and 23 call the remote
 * client and hand the result or any exception to the activity through runOnUiThread; the other
 * cases act on the payload directly.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.preference.Preference;

import com.selvevia.R;
import com.selvevia.ui.FirstScreenActivity;
import com.selvevia.ui.SuperActivity;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetStatsView;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetVideoView;
import com.selvevia.ui.subscription.StripePaymentWebViewActivity;

/**
 * Runs one action on payload, chosen by kind. payload must be the type that case casts to, or a
 * ClassCastException is thrown. A kind not listed does nothing. (The kinds of the decompiled
 * library code that shared this class are not built: their library classes are not part of this
 * build or lack those members in its versions.)
 */
public final class PageUpdater implements Runnable {

    public final Object payload;
    /**
     * Only 2, 3, 4, 8, 9, 11, 15 to 18, 22 and 23 have cases.
     */
    public final byte kind;

    public PageUpdater(Object object, byte b) {
        this.kind = b;
        this.payload = object;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
                ((Preference) this.payload).setEnabled(true);
                return;
            case 3: {
                BottomSheetStatsView view = (BottomSheetStatsView) this.payload;
                // Skips the script when the view has no Context.
                if (view.getContext() != null) {
                    // Hides the page element with id http-web-video-controls if it exists and
                    // leaves pages without it unchanged; case 4 runs the same script on the other
                    // view type.
                    String js = "var c=document.querySelector('#http-web-video-controls');if(c){c.style.display='none';}";
                    // A null callback discards the script's result.
                    view.evaluateJavascript(js, null);
                }
                return;
            }
            case 4: {
                BottomSheetVideoView view = (BottomSheetVideoView) this.payload;
                if (view.getContext() != null) {
                    String js = "var c=document.querySelector('#http-web-video-controls');if(c){c.style.display='none';}";
                    view.evaluateJavascript(js, null);
                }
                return;
            }
            case 8: {
                RefreshTask refreshTask = (RefreshTask) this.payload;
                try {
                    // Saves the current time under "i4" only when refreshEvents returns true; a
                    // false result leaves the stored time unchanged.
                    if (refreshTask.helper.refreshEvents()) {
                        SelveViaSettings.putLongPreference(System.currentTimeMillis(), "i4");
                    }
                } catch (Exception e) {
                    Log.e("EventsDatabaseOpenHelper", "Exception when loading events hierarchy file from network", e);
                    // Any exception schedules reindexTask again after retryDelayMs on the helper's
                    // handler.
                    SearchOpenHelper helper = refreshTask.helper;
                    helper.handler.postDelayed(helper.reindexTask, helper.retryDelayMs);
                } finally {
                    // Clears indexing on every path: success, a false result and an exception.
                    refreshTask.helper.indexing = false;
                }
                return;
            }
            case 9: {
                SuperActivity superActivity = (SuperActivity) this.payload;
                superActivity.showProgressDialog();
                return;
            }
            case 11: {
                FirstScreenActivity firstScreenActivity = (FirstScreenActivity) this.payload;
                SuperActivity superActivity = firstScreenActivity;
                // The message starts as the OK string, and the balance is added only when the
                // preference is on.
                String string = superActivity.getResources().getString(R.string.OK);
                CoordinatorLayout coordinateLayout = (CoordinatorLayout) firstScreenActivity.findViewById(R.id.coordinate_layout);
                try {
                    boolean showLoginBalance = SelveViaSettings.getBooleanPreference(R.string.PrefsShowBalanceOnLoginKey, R.bool.PrefsShowBalanceOnLoginDefault);
                    if (showLoginBalance) {
                        ExchangeClient exchangeClient = SelveViaSettings.getRemoteClient();
                        // With no client nothing is shown, not even the plain OK message.
                        if (exchangeClient == null) {
                            Log.e(firstScreenActivity.tag, "API client not ready, cant show balance");
                            return;
                        }
                        AccountDetailsResult details = exchangeClient.GetAccountDetails();
                        String currencyCode = details.getCurrencyCode();
                        // Stores the account's currency code under "stringElement" before the
                        // funds are read.
                        SelveViaSettings.putStringPreference("stringElement", currencyCode);
                        AccountFundsResult funds = exchangeClient.GetAccountFunds();
                        double availableToBetBalance = funds.getAvailableToBetBalance();
                        String availableToBetBalanceString = SelveViaSettings.formatCurrencyTwoDecimals(availableToBetBalance);
                        // For example, if the formatter returns "12.50", the message becomes the
                        // OK text followed by ", 12.50".
                        string = string + ", " + availableToBetBalanceString;
                    }
                    // Without the coordinate_layout view the message is dropped with no error.
                    if (coordinateLayout != null) {
                        FirstScreenActivity updater = firstScreenActivity;
                        updater.runOnUiThread(new DispatchRunnable3(updater, coordinateLayout, string));
                    }
                } catch (Exception e) {
                    // Any failure in the preference read or either account call goes to UiPost
                    // kind 8 on the UI thread in place of the message.
                    FirstScreenActivity updater = firstScreenActivity;
                    Exception exception = e;
                    updater.runOnUiThread(new UiPost(updater, exception, (byte) 8));
                }
                return;
            }
            // Cases 15 to 18 differ only in the type that target is cast to, and each finishes the
            // activity that object returns; case 15 uses requireActivity where the others use
            // getActivity.
            case 15:
                ((GridController) ((PlaceBetHandler) this.payload).target).requireActivity().finish();
                return;
            case 16:
                ((AllMinFragment) ((PlaceBetHandler) this.payload).target).getActivity().finish();
                return;
            case 17:
                ((ViewHost) ((PlaceBetHandler) this.payload).target).getActivity().finish();
                return;
            case 18:
                ((DutchingSizeFragment) ((PlaceBetHandler) this.payload).target).getActivity().finish();
                return;
            case 22:
                ((EditText) this.payload).requestFocus();
                return;
            case 23: {
                StripePaymentWebViewActivity paymentActivity = (StripePaymentWebViewActivity) this.payload;
                try {
                    ExchangeClient remoteClient = SelveViaSettings.getRemoteClient();
                    // A missing client and an empty id both throw here, so both reach the catch
                    // below and take the same UI error path.
                    if (remoteClient == null) {
                        throw new IllegalStateException("Not logged in");
                    }
                    String vendorClientId = remoteClient.GetVendorClientId();
                    // Trimming turns a whitespace-only id into an empty one; isEmpty also counts
                    // null as empty.
                    if (vendorClientId != null) {
                        vendorClientId = vendorClientId.trim();
                    }
                    if (TextUtils.isEmpty(vendorClientId)) {
                        throw new IllegalStateException("Empty vendorClientId");
                    }
                    String fetchedVendorClientId = vendorClientId;
                    // Passes the trimmed id to StripeDialogRunnable kind 2 on the UI thread.
                    paymentActivity.runOnUiThread(new StripeDialogRunnable(paymentActivity, fetchedVendorClientId, (byte) 2));
                } catch (Exception e) {
                    Exception vendorError = e;
                    paymentActivity.runOnUiThread(new UiPost(paymentActivity, vendorError, (byte) 25));
                }
                return;
            }
        }
    }
}
