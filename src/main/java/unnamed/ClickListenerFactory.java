/*
 * A Handler whose behaviour is chosen by a kind byte fixed at construction; target holds the owner
 * object, which handleMessage casts to the type that kind expects. Owner types include a weak
 * reference to a dialog, BetActionHandler, LoginFragment, the runner-price screens,
 * BetListFragment and LadderModel. Messages run on the handler's Looper, so every UI update here
 * happens on that thread. A kind paired with a target of the wrong type fails with
 * ClassCastException on the first handled message. runOnHandlerThread lets callers run work on the
 * same thread either at once or through the queue.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.os.ResultReceiver;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceGroup;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.ui.controls.LocalHtmlViewer;
import com.selvevia.ui.login.LoginFragment;
import com.selvevia.ui.mu.MUOrdersActivity;
import com.selvevia.ui.subscription.SubscriptionActivity;

import java.util.Objects;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;

public final class ClickListenerFactory extends Handler {
    // Selects which owner type and message set this handler serves.
    public final byte kind;
    /**
     * The owner object for this kind; only the two Looper constructors set it, so the no-argument
     * constructor leaves it null with kind 0.
     */
    public Object target;

    /**
     * Uses the Handler no-argument constructor, which binds to the calling thread's Looper.
     */
    public ClickListenerFactory() {
        this.kind = 0;
    }

    /**
     * Both Looper constructors store the same three values, differing only in parameter order.
     */
    public ClickListenerFactory(Object owner, Looper looper, byte kind) {
        super(looper);
        this.kind = kind;
        this.target = owner;
    }

    public ClickListenerFactory(Looper looper, Object handlerOwner, byte handlerKind) {
        super(looper);
        this.kind = handlerKind;
        this.target = handlerOwner;
    }

    /**
     * Runs the task synchronously when already on the Looper's thread, keeping it ordered with the
     * caller. Otherwise it posts the task to the end of the queue, so it runs later on that
     * thread.
     */
    public void runOnHandlerThread(Runnable runnable) {
        if (Thread.currentThread() == getLooper().getThread()) {
            runnable.run();
        } else {
            post(runnable);
        }
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        switch (this.kind) {
            case 0:
                // Kind 0 serves dialog buttons: -3, -2 and -1 are the DialogInterface button ids.
                // Message.obj is the click listener and target a WeakReference to the dialog, so a
                // dialog already collected is passed to the listener as null.
                int what = message.what;
                if (what == -3 || what == -2 || what == -1) {
                    ((DialogInterface.OnClickListener) message.obj).onClick((DialogInterface) ((WeakReference) this.target).get(), message.what);
                    return;
                } else if (what == 1) {
                    ((DialogInterface) message.obj).dismiss();
                    return;
                } else {
                    return;
                }
            // Kinds 1, 2, 3, 5, 17 and 20 behave alike: what 0 calls destroyParent on the
            // BetActionHandler target, and every other what is ignored.
            case 1:
                if (message.what == 0) {
                    ((BetActionHandler) this.target).destroyParent();
                    return;
                }
                return;
            case 2:
                if (message.what == 0) {
                    ((BetActionHandler) this.target).destroyParent();
                    return;
                }
                return;
            case 3:
                if (message.what == 0) {
                    ((BetActionHandler) this.target).destroyParent();
                    return;
                }
                return;
            // Kind 4 runs the LoadEventsTask directly on this handler's thread when what is 0.
            case 4:
                if (message.what == 0) {
                    ((LoadEventsTask) this.target).run();
                    return;
                }
                return;
            case 5:
                if (message.what == 0) {
                    ((BetActionHandler) this.target).destroyParent();
                    return;
                }
                return;
            // Kind 6 refreshes the runners list adapter on what 0.
            case 6:
                if (message.what == 0) {
                    ((RunnersListAdapter) this.target).notifyDataSetChanged();
                    return;
                }
                return;
            // Kind 7 handles any what and reads obj as an HTML string. When HTML is present, it
            // builds a cancelable dialog around the viewer's WebView, loads the HTML with no base
            // URL and installs a page client. When obj is null, it dismisses the progress dialog
            // and finishes the viewer activity.
            case 7:
                LocalHtmlViewer localHtmlViewer = (LocalHtmlViewer) this.target;
                super.handleMessage(message);
                String html = (String) message.obj;
                if (html != null) {
                    AlertDialog.Builder builder = new MaterialAlertDialogBuilder(localHtmlViewer);
                    builder.setCancelable(true);
                    builder.setView(localHtmlViewer.webView);
                    builder.setTitle(localHtmlViewer.titleResId);
                    builder.setNegativeButton(R.string.OK, new DialogButtonListener((byte) 3));
                    localHtmlViewer.dialog = builder.create();
                    localHtmlViewer.dialog.setOnDismissListener(new DialogDismissHandler(localHtmlViewer, (byte) 1));
                    localHtmlViewer.webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
                    localHtmlViewer.webView.setWebViewClient(new WebPageClient(localHtmlViewer, (byte) 4));
                    // The WebView was passed to the dialog through setView, so the dialog keeps
                    // the view after the viewer's field is cleared here.
                    localHtmlViewer.webView = null;
                } else {
                    localHtmlViewer.progressDialog.dismiss();
                    localHtmlViewer.progressDialog = null;
                    localHtmlViewer.finish();
                }
                return;
            // Kind 8: what 0 stores the trimmed login text under the "NamingConvention"
            // preference, and does nothing if getText returns null. Any other what unchecks the
            // keep-login box.
            case 8:
                LoginFragment loginFragment = (LoginFragment) this.target;
                if (message.what == 0) {
                    Editable text = loginFragment.loginInput.getText();
                    if (text != null) {
                        SelveViaSettings.putStringPreference("NamingConvention", text.toString().trim());
                        return;
                    }
                    return;
                }
                loginFragment.keepLoginCheckBox.setChecked(false);
                return;
            // Kind 9 opens SubscriptionActivity on what 0, adding a fixed Intent flag before
            // starting it.
            case 9:
                FragmentActivity fragmentActivity = (FragmentActivity) this.target;
                if (message.what == 0) {
                    Intent intent = new Intent(fragmentActivity, SubscriptionActivity.class);
                    intent.addFlags(67108864);
                    fragmentActivity.startActivity(intent);
                    return;
                }
                return;
            // Kind 10 passes every message, whatever its what, to the LadderModel.
            case 10:
                ((LadderModel) this.target).onModelMessage(message);
                return;
            // Kinds 12 to 15 share one pattern for different screens. Only what 3 is handled, with
            // obj a ListMarketBookResult. The first market book's runners go to the screen's
            // adapter, and its total matched amount is shown formatted to two decimals.
            case 12:
                GridController gridController = (GridController) this.target;
                if (message.what != 3) {
                    return;
                }
                ListMarketBookResult listMarketBookResult = (ListMarketBookResult) message.obj;
                // The empty check comes first because get(0) on an empty list would throw. A null
                // first entry is skipped as well, leaving the screen unchanged.
                if (!listMarketBookResult.getMarketBookList().isEmpty() && listMarketBookResult.getMarketBookList().get(0) != null) {
                    List runners = listMarketBookResult.getMarketBookList().get(0).getRunners();
                    gridController.runnersAdapter.updatePrices(runners);
                    gridController.totalMatchedView.setText(SelveViaSettings.formatCurrencyTwoDecimals(listMarketBookResult.getMarketBookList().get(0).getTotalMatched()));
                    return;
                }
                return;
            // Same as kind 12, applied to the AllMinFragment adapter and total view.
            case 13:
                AllMinFragment allMinFragment = (AllMinFragment) this.target;
                if (message.what != 3) {
                    return;
                }
                ListMarketBookResult listMarketBookResult2 = (ListMarketBookResult) message.obj;
                if (!listMarketBookResult2.getMarketBookList().isEmpty() && listMarketBookResult2.getMarketBookList().get(0) != null) {
                    List runners2 = listMarketBookResult2.getMarketBookList().get(0).getRunners();
                    allMinFragment.runnerAdapter.updatePrices(runners2);
                    allMinFragment.totalMatchedView.setText(SelveViaSettings.formatCurrencyTwoDecimals(listMarketBookResult2.getMarketBookList().get(0).getTotalMatched()));
                    return;
                }
                return;
            // Same as kind 12, applied to the ViewHost adapter and total view.
            case 14:
                ViewHost viewHost = (ViewHost) this.target;
                if (message.what != 3) {
                    return;
                }
                ListMarketBookResult listMarketBookResult3 = (ListMarketBookResult) message.obj;
                if (!listMarketBookResult3.getMarketBookList().isEmpty() && listMarketBookResult3.getMarketBookList().get(0) != null) {
                    List runners3 = listMarketBookResult3.getMarketBookList().get(0).getRunners();
                    viewHost.runnersAdapter.updatePrices(runners3);
                    viewHost.totalMatchedView.setText(SelveViaSettings.formatCurrencyTwoDecimals(listMarketBookResult3.getMarketBookList().get(0).getTotalMatched()));
                    return;
                }
                return;
            // Same as kind 12, but the total goes to the dutching fragment's
            // total-matched-at-market view.
            case 15:
                DutchingSizeFragment dutchingSizeFragment = (DutchingSizeFragment) this.target;
                if (message.what != 3) {
                    return;
                }
                ListMarketBookResult listMarketBookResult4 = (ListMarketBookResult) message.obj;
                if (!listMarketBookResult4.getMarketBookList().isEmpty() && listMarketBookResult4.getMarketBookList().get(0) != null) {
                    List runners4 = listMarketBookResult4.getMarketBookList().get(0).getRunners();
                    dutchingSizeFragment.runnersAdapter.updatePrices(runners4);
                    dutchingSizeFragment.totalMatchedAtMarketView.setText(SelveViaSettings.formatCurrencyTwoDecimals(listMarketBookResult4.getMarketBookList().get(0).getTotalMatched()));
                    return;
                }
                return;
            // Kind 16: on what 0, arg1 holds an OrderType ordinal that is mapped to the request's
            // numeric order type before the parent is closed. For example, arg1 equal to
            // MARKET_ON_CLOSE's ordinal sets orderType 4. Ordinals other than the three listed
            // leave the request untouched and keep the parent open.
            case 16:
                BetActionHandler betActionHandler = (BetActionHandler) this.target;
                PlaceOrderRequest placeOrderRequest = betActionHandler.config;
                int event = message.what;
                if (event == 0) {
                    if (message.arg1 == OrderType.LIMIT_ON_CLOSE.ordinal()) {
                        placeOrderRequest.orderType = 3;
                        betActionHandler.destroyParent();
                        return;
                    } else if (message.arg1 == OrderType.MARKET_ON_CLOSE.ordinal()) {
                        placeOrderRequest.orderType = 4;
                        betActionHandler.destroyParent();
                        return;
                    } else if (message.arg1 == OrderType.LIMIT.ordinal()) {
                        placeOrderRequest.orderType = 2;
                        betActionHandler.destroyParent();
                        return;
                    } else {
                        return;
                    }
                } else if (event == 5) {
                    Context context = betActionHandler.context;
                    Intent intent2 = new Intent(betActionHandler.context, LocalHtmlViewer.class);
                    intent2.setAction("com.selvevia.ui.SHOW_BSP_HELP");
                    context.startActivity(intent2);
                    return;
                } else {
                    return;
                }
            case 17:
                if (message.what == 0) {
                    ((BetActionHandler) this.target).destroyParent();
                    return;
                }
                return;
            case 20:
                if (message.what == 0) {
                    ((BetActionHandler) this.target).destroyParent();
                    return;
                }
                return;
            // Kind 21 loads the builder's accumulated HTML into its WebView on what 0, with no
            // base URL and UTF-8 encoding.
            case 21:
                super.handleMessage(message);
                if (message.what == 0) {
                    ((SilkFieldHtmlBuilder) this.target).webView.loadDataWithBaseURL(null, ((SilkFieldHtmlBuilder) this.target).html.toString(), "text/html", "UTF-8", null);
                    return;
                }
                return;
            // Kind 22 reports bet-list results. Every branch of the inner switch returns, so
            // control never falls through to kind 23.
            case 22:
                BetListFragment betListFragment = (BetListFragment) this.target;
                Context activity = betListFragment.getActivity();
                String logTag = betListFragment.tag;
                switch (message.what) {
                    case 0:
                        CancelOrdersReport cancelOrdersReport = (CancelOrdersReport) message.obj;
                        String errorMessage;
                        // A report that failed as a whole shows its detailed error. Otherwise the
                        // loop sums each instruction's cancelled size until the first failed
                        // instruction. That failure's error code is kept, and the partial sum is
                        // discarded.
                        if (!cancelOrdersReport.isSuccessfulReport()) {
                            errorMessage = ChartUtil.describeError(activity, cancelOrdersReport.getDetailedError());
                        } else {
                            double d = 0.0d;
                            Iterator<StatusReport> it = cancelOrdersReport.getInstructionReports().iterator();
                            String errorCode = "";
                            boolean allCancelled = true;
                            while (true) {
                                if (it.hasNext()) {
                                    CancelReport cancelReport = (CancelReport) it.next();
                                    if (!cancelReport.isSuccessfulReport()) {
                                        errorCode = cancelReport.getErrorCode();
                                        allCancelled = false;
                                        break;
                                    }
                                    d += cancelReport.getSizeCancelled();
                                } else {
                                    break;
                                }
                            }
                            // Example: two successful instructions cancelling 2.5 and 1.5 give d =
                            // 4.0, which is rounded and appended after the localized prefix and a
                            // space.
                            if (allCancelled) {
                                double roundedAmount = FormatUtils.roundAmount(d);
                                StringBuilder textBuilder = new StringBuilder();
                                Objects.requireNonNull(activity);
                                String cancelledText = StringUtils.appendDouble(roundedAmount, textBuilder.append(activity.getResources().getString(R.string.BetsCancelledForAmmount)).append(" "));
                                SnackbarHelper.showShortText(betListFragment.rootView, cancelledText);
                                OrderExpandableAdapter orderExpandableAdapter = (OrderExpandableAdapter) betListFragment.getAdapter();
                                // Only the first instruction's bet id is removed from the adapter
                                // groups.
                                long betId = ((CancelReport) cancelOrdersReport.getInstructionReports().get(0)).getInstruction().getBetId();
                                List list = orderExpandableAdapter.groups;
                                orderExpandableAdapter.removeBet(list, betId);
                                orderExpandableAdapter.groups = list;
                                Bundle bundle6 = new Bundle();
                                bundle6.putString("cancel_type", "mu_single");
                                bundle6.putInt("orders_requested", 1);
                                // Analytics records one order requested and the number of
                                // instruction reports as the cancelled count.
                                bundle6.putInt("orders_cancelled", cancelOrdersReport.getInstructionReports().size());
                                SelveVia.getAnalytics().logEvent("CancelActivityEvent", bundle6);
                                return;
                            }
                            errorMessage = ChartUtil.describeError(activity, errorCode);
                        }
                        // Shared exit for both failure paths: a colored snackbar with the
                        // described error.
                        SnackbarHelper.showColored(betListFragment.rootView, errorMessage);
                        return;
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    default:
                        // what values 1 to 10, and any not listed, are ignored for this kind.
                        return;
                    // what 11 reports a network exception: it clears current snackbars, logs the
                    // message and shows a readable description.
                    case 11:
                        SnackbarHelper.dismissAll();
                        Exception exception = (Exception) message.obj;
                        Log.e(logTag, "MODEL_EVENT_NET_REQUEST_EXCEPTION: " + exception.getMessage());
                        SnackbarHelper.showColored(betListFragment.rootView, ChartUtil.describeException(activity, exception));
                        return;
                    case 26:
                        SnackbarHelper.showSnackbar(betListFragment.rootView, betListFragment.rootView.getContext().getString(R.string.BetHasBeenUpdated), -1, null);
                        return;
                    // what 27 shows obj's text as a colored snackbar.
                    case 27:
                        String obj = message.obj.toString();
                        SnackbarHelper.showColored(betListFragment.rootView, obj);
                        return;
                    // what 28 is a group cancel that succeeded, with arg1 holding the count
                    // cancelled. It shows the count, refreshes the list and logs the group name
                    // with requested and cancelled counts.
                    case 28:
                        SnackbarHelper.dismissAll();
                        int cancelled = message.arg1;
                        Objects.requireNonNull(activity);
                        String string5 = activity.getString(R.string.CancelGroupSuccess, Integer.valueOf(cancelled));
                        SnackbarHelper.showShortText(betListFragment.rootView, string5);
                        betListFragment.refresh();
                        Bundle bundle7 = new Bundle();
                        bundle7.putString("cancel_type", "group");
                        bundle7.putString("group_name", betListFragment.groupName);
                        bundle7.putInt("orders_requested", betListFragment.ordersRequested);
                        bundle7.putInt("orders_cancelled", cancelled);
                        SelveVia.getAnalytics().logEvent("CancelActivityEvent", bundle7);
                        return;
                    // what 29 is a group cancel that stopped on an error: arg1 is how many were
                    // cancelled before it and obj the exception. It logs both, shows a
                    // partial-error message, refreshes and logs the same analytics fields as a
                    // success.
                    case 29:
                        SnackbarHelper.dismissAll();
                        int cancelledCount = message.arg1;
                        Exception cancelException = (Exception) message.obj;
                        String errorText = ChartUtil.describeException(activity, cancelException);
                        Log.e(logTag, StringUtils.newBuilderWithInt(cancelledCount, "MODEL_EVENT_GROUP_BETS_CANCEL_ERROR: cancelled=", ", error=").append(cancelException.getMessage()).toString());
                        Objects.requireNonNull(activity);
                        String string6 = activity.getString(R.string.CancelGroupPartialError, Integer.valueOf(cancelledCount), errorText);
                        SnackbarHelper.showColored(betListFragment.rootView, string6);
                        betListFragment.refresh();
                        Bundle bundle8 = new Bundle();
                        bundle8.putString("cancel_type", "group");
                        bundle8.putString("group_name", betListFragment.groupName);
                        bundle8.putInt("orders_requested", betListFragment.ordersRequested);
                        bundle8.putInt("orders_cancelled", cancelledCount);
                        SelveVia.getAnalytics().logEvent("CancelActivityEvent", bundle8);
                        return;
                }
            // Kind 23 shows the same bet-updated (26) and message-text (27) snackbars as kind 22,
            // anchored to the host's anchorView. Other what values are ignored.
            case 23:
                BetEventHost betEventHost = (BetEventHost) this.target;
                View view = betEventHost.anchorView;
                int eventCode = message.what;
                if (eventCode == 26) {
                    SnackbarHelper.showSnackbar(view, view.getContext().getString(R.string.BetHasBeenUpdated), -1, null);
                    return;
                } else if (eventCode == 27) {
                    SnackbarHelper.showColored(view, message.obj.toString());
                    return;
                } else {
                    return;
                }
            // Any kind without its own case, such as 11, 18 or 19, lands here and treats target as
            // a BetActionHandler. Only what 4 acts: it opens MUOrdersActivity for the dispatcher's
            // market id, passing betDelay and two fixed extras.
            default:
                if (message.what != 4) {
                    return;
                }
                BetActionHandler betActionHandler2 = (BetActionHandler) this.target;
                Context context2 = betActionHandler2.context;
                LadderModel ladderModel = betActionHandler2.dispatcher;
                int level = ladderModel.betDelay;
                Intent intent3 = new Intent(context2, MUOrdersActivity.class);
                intent3.putExtra("com.selvevia.betfair.1", ladderModel.marketId);
                intent3.putExtra("com.selvevia.betfair.5.1", level);
                intent3.putExtra("com.selvevia.betfair.29.1", false);
                intent3.putExtra("com.selvevia.betfair.30", 1);
                context2.startActivity(intent3);
                return;
        }
    }
}
