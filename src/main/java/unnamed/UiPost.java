/*
 * Packs a target, an argument and a kind into a Runnable that can be handed to runOnUiThread or a
 * Handler and later dispatched by kind. Most kinds set spannable text on a view, show or dismiss
 * dialogs, or merge data into an adapter. Kind 8 builds an error dialog and posts a new UiPost of
 * kind 7 to show it. Kind 19 requests market books batch by batch and posts the collected statuses
 * to the main looper through a MainThreadTask. Any kind without a case throws
 * IllegalArgumentException.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.R;
import com.selvevia.ui.FirstScreenActivity;
import com.selvevia.ui.subscription.StripePaymentWebViewActivity;
import com.selvevia.ui.subscription.SubscriptionActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One runnable that dispatches on kind, so each target and argument pair must have the types its
 * case casts to; a mismatch throws ClassCastException when it runs. Kinds 1 to 6, 9 and 21 to 24,
 * 27 and above ran library internals (a serial executor, Guava, the activity's back dispatcher,
 * Crashlytics, the transport scheduler, Material buttons, Remote Config, font callbacks and view
 * tags) that the libraries used here do not have; those branches are left out.
 */
public final class UiPost implements Runnable {

	public final Object target;
	public final Object argument;
	public final byte kind;

	public UiPost(Object target, Object argument, byte kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public void run() {
		switch (kind) {
			case 0:
				((BaseExpandableAdapter) target).openEventMarkets((Bet) argument);
				break;
			case 7: {
				final FirstScreenActivity activity = (FirstScreenActivity) target;
				final androidx.fragment.app.DialogFragment dialogFragment = (ErrorDialogFragment) argument;
				// The dialog is shown only while the activity is alive and its fragment manager
				// has not saved state, because committing a fragment after state save makes the
				// fragment manager throw.
				if (!activity.isFinishing() && !activity.isDestroyed() && !activity.getSupportFragmentManager().isStateSaved()) {
					dialogFragment.show(activity.getSupportFragmentManager(), "dialog");
				}
			}
				break;
			case 8: {
				final FirstScreenActivity firstScreenActivity = (FirstScreenActivity) target;
				final Exception e1 = (Exception) argument;
				Log.e(firstScreenActivity.tag, "Balance/Account details request exception", e1);
				// The fragment is built from the exception with a null first argument, and the
				// shown-or-not decision is left to kind 7 on the UI thread.
				ErrorDialogFragment newFragment2 = ErrorDialogFragment.newInstance(null, e1);
				firstScreenActivity.runOnUiThread(new UiPost(firstScreenActivity, newFragment2, (byte) 7));
			}
				break;
			case 10:
				((TextViewHolder) target).textView.setText((CharSequence) argument, TextView.BufferType.SPANNABLE);
				break;
			case 11:
				((LiveStatusView) target).textView.setText((CharSequence) argument, TextView.BufferType.SPANNABLE);
				break;
			case 12:
				((LiveStatusView) target).textView.setText((CharSequence) argument, TextView.BufferType.SPANNABLE);
				break;
			case 13: {
				final LiveStatusView liveStatusView = (LiveStatusView) target;
				final CharSequence charSequence = (CharSequence) argument;
				charSequence.toString();
				liveStatusView.textView.setText(charSequence, TextView.BufferType.SPANNABLE);
			}
				break;
			case 14: {
				final LiveStatusView liveStatusView = (LiveStatusView) target;
				final CharSequence charSequence = (CharSequence) argument;
				charSequence.toString();
				liveStatusView.textView.setText(charSequence, TextView.BufferType.SPANNABLE);
			}
				break;
			case 15:
				((StatsPresenter) target).textView.setText((CharSequence) argument, TextView.BufferType.SPANNABLE);
				break;
			case 16:
				((OddsBinder) target).loadCatalogue((ListMarketCatalogueRequest) argument);
				break;
			case 17:
				BetUtils.fetchLivescores((List) target, (ResultConsumer) argument);
				break;
			case 18: {
				BaseExpandableAdapter ad = (BaseExpandableAdapter) target;
				Map<Long, EventInfo> obj = (Map<Long, EventInfo>) argument;
				// Entries with keys already in the cache are overwritten before the adapter
				// redraws.
				ad.cache.putAll(obj);
				ad.notifyDataSetChanged();
			}
			break;
			case 19: {
				final List<Long> marketIds = (List<Long>) target;
				final RefreshCallback fetchParams = (RefreshCallback) argument;
				// Both parts of the callback pair are forwarded unchanged to the MainThreadTask
				// that delivers the result.
				final List pending = (List) fetchParams.second;
				final java.util.function.Supplier resultSupplier = (java.util.function.Supplier) fetchParams.first;
				final HashMap statuses = new HashMap<>();
				int batchEnd;
				// market books are requested in batches of 100 ids
				for (int batchStart = 0; batchStart < marketIds.size(); batchStart = batchEnd) {
					batchEnd = batchStart + 100;
					// Math.min keeps the last sublist inside the list; for example, 250 ids give
					// batches 0 to 99, 100 to 199 and 200 to 249.
					final List<Long> batch = marketIds.subList(batchStart, Math.min(batchEnd, marketIds.size()));
					try {
						final ApiClient client = SelveViaSettings.getRemoteClient();
						// A missing client stops all further batches, but the statuses already
						// collected are still posted, so the receiver is called back in either
						// case.
						if (client == null) {
							Log.w("MUMarketStatusFetcher", "fetch: client is null, aborting");
							statuses.size();
							new Handler(Looper.getMainLooper()).post(new MainThreadTask(resultSupplier, statuses, pending, (byte) 6));
							return;
						}
						final ListMarketBookRequest request = new ListMarketBookRequest();
						// The request locale comes from the stored user language preference, or
						// its default.
						request.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
						for (Long marketId : batch) {
							request.addMarketId(marketId.longValue());
						}
						batch.size();
						for (MarketBookState book : client.ListMarketBook(request).getMarketBookList()) {
							book.getMarketId();
							MarketStatus status = book.getStatus();
							String suspendReason = book.getSuspendReason();
							boolean inplay = book.isInplay();
							int betDelay = book.getBetDelay();
							MarketStatusInfo info = new MarketStatusInfo(status, suspendReason, inplay, betDelay);
							// Statuses are keyed by market id, so a book returned again in a later
							// batch replaces the earlier entry.
							statuses.put(book.getMarketId(), info);
						}
					} catch (Exception e) {
						// A failed batch is only logged, so its markets are absent from the map
						// while the remaining batches still run.
						Log.e("MUMarketStatusFetcher", "Error fetching market status batch", e);
					}
				}
				statuses.size();
				statuses.size();
				new Handler(Looper.getMainLooper()).post(new MainThreadTask(resultSupplier, statuses, pending, (byte) 6));
			}
				break;
			case 20:
				((MarketViewFragment) target).adjustBottomSheetPeek((LinearLayout) argument);
				break;
			case 25: {
				final StripePaymentWebViewActivity stripeWebViewActivity = (StripePaymentWebViewActivity) target;
				final Exception ex = (Exception) argument;
				// Nothing is done once the activity is inactive, and activity is checked again
				// after the failure report, before the error dialog runnable is posted.
				if (stripeWebViewActivity.isActive()) {
					stripeWebViewActivity.showProgress(null, false);
					String tmpErrorMsg = ChartUtil.getErrorMessage(stripeWebViewActivity, ex);
					stripeWebViewActivity.reportActivationFailure("SUB_ACT_WEBVIEW", tmpErrorMsg);
					if (stripeWebViewActivity.isActive()) {
						stripeWebViewActivity.runOnUiThread(new StripeDialogRunnable(stripeWebViewActivity, tmpErrorMsg, (byte) 1));
					}
				}
			}
				break;
			case 26: {
				final Transform transform = (Transform) target;
				final SubscriptionActivity activity = transform.activity;
				// When the activity is not finishing, the dialog passed as the argument is
				// dismissed and a confirmation alert is shown whose OK button is handled by a
				// ThemeChoiceListener on the same Transform.
				if (!activity.isFinishing()) {
					((android.app.Dialog) argument).dismiss();
					AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
					alertDialog.setMessage(R.string.SubscriptionActivated);
					alertDialog.setPositiveButton(R.string.OK, new ThemeChoiceListener(transform, (byte) 6));
					alertDialog.show();
				}
			}
				break;
			default:
				throw new IllegalArgumentException("UiPost kind " + kind);
		}

	}
}
