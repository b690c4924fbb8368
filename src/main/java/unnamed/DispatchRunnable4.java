/*
 * Runs one of several actions on target, chosen by the type byte, with arg passed through. The
 * actions are: delivering an empty balance chart if the generation still matches, loading every
 * account-statement page from the exchange and posting the result back, refreshing a market view's
 * bottom sheet, selecting a price-ladder row, and reporting a font load failure. Type values
 * without a case do nothing. Case 1 makes blocking exchange calls and returns its outcome through
 * the target's handler.
 */
package unnamed;

import android.util.TypedValue;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.priceladder.PriceLadderView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;

import java.util.ArrayList;
import java.util.Collections;

public final class DispatchRunnable4 implements Runnable {
	public final byte type;
	public final Object target;
	public final int arg;
	
	public DispatchRunnable4(Object target, int arg, byte type) {
		this.type = type;
		this.target = target;
		this.arg = arg;
	}

	@Override
	public final void run() {
  		byte option = type;
  		int arg = this.arg;
  		Object target = this.target;
  		switch (option) {
  		case 0:
			BalanceChartController loader = (BalanceChartController) target;
			// Delivers only when no newer request has changed the generation since this runnable
			// was created; a stale runnable does nothing.
			if (arg == loader.generation.get()) {
				TypedValue typedValue = new TypedValue();
				// The resolved theme color in typedValue.data becomes the chart line color.
				loader.context.getTheme().resolveAttribute(R.attr.chartLineColor, typedValue, true);
				loader.deliver(new ArrayList<>(), arg, typedValue.data);
			}
			return;
  		case 1: {
  			AccountData bt = (AccountData) target;
			ExchangeClient client = SelveViaSettings.getRemoteClient();
			Throwable error = null;
			CompletionState result;
			if (client == null) {
				// With no client the result is empty, and it carries an error only when
				// isRemoteConnected reports true.
				result = new CompletionState(Collections.emptyList(), null, null, SelveViaSettings.isRemoteConnected() ? new IllegalStateException("Not logged in") : null);
			} else {
				ArrayList accountStatementList = new ArrayList<>();
				// now becomes the range start and now2 the end; both begin at the current time.
				LocalDateTime now = LocalDateTime.now();
				LocalDateTime now2 = LocalDateTime.now();
				try {

					AccountStatementResult page;
					TransactionQuery request = new TransactionQuery();

					int daysOrMonths = SelveViaSettings.getIntValue(0, "wager");
					// The stored choice sets the start: 7 days, 1 or 3 months, or 3 or 6 hours
					// back, today's or yesterday's midnight, or stored dates for 8; 5 and unknown
					// values leave start equal to end.
					switch (daysOrMonths) {
						case 0:
							now = now.minusDays(7);
							break;
						case 1:
							now = now.minusMonths(1);
							break;
						case 2:
							now = now.minusMonths(3);
							break;
						case 3:
							now = now.minusHours(3);
							break;
						case 4:
							now = now.minusHours(6);
							break;
						case 6:
							now = LocalDate.now().atStartOfDay();
							break;
						case 7:
							now = LocalDate.now().atStartOfDay().minusDays(1);
							break;
						case 8:
							long dateFromMillis = SelveViaSettings.getLongValue(0L, "weight_divider2");
							long dateToMillis = SelveViaSettings.getLongValue(0L, "weight_divider3");
							// Custom dates are read as UTC epoch milliseconds.
							now = Instant.ofEpochMilli(dateFromMillis).atZone(ZoneOffset.UTC).toLocalDateTime();
							now2 = Instant.ofEpochMilli(dateToMillis).atZone(ZoneOffset.UTC).toLocalDateTime();
							// The end moves one day later, so an end of midnight on the 10th
							// covers up to midnight on the 11th.
							now2 = now2.plusDays(1);
							break;
						default:
							break;
					}

					request.setDateFrom(now);
					request.setDateTo(now2);

					request.setWallet(Wallet.UK);
					request.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
					request.setIncludeItem(IncludeItemFilter.ALL);
					int index = 0;
					// Pages with a start index advanced by each page's size; pages of 100, 100 and
					// 40 fetch from 0, 100 and 200, then stop when isMoreAvailable is false.
					do {
						request.setStartRecordToFetch(index);
						page = client.GetAccountStatement(request);
						accountStatementList.addAll(page.getAccountStatementList());
						index += page.getAccountStatementList().size();
						page.isMoreAvailable();
						// see if there are any more items to load
					} while (page.isMoreAvailable());

				} catch (Exception e) {
					// On failure, the records fetched so far are still returned together with the
					// error.
					error = e;
					// The exchange's faults (ApiResponse, thrown undeclared by the client) are also printed.
					if (e instanceof ApiResponse) {
						e.printStackTrace();
					}
				}

				accountStatementList.size();
				result = new CompletionState(accountStatementList, now, now2, error);
			}
			// The outcome goes back through the target's handler with the same arg.
			bt.handler.post(new CallbackRunnable(bt, arg, result, (byte) 0));
			return;
  		}
  		case 2:
  			FragmentHolder fragmentHolder = (FragmentHolder) target;
  			MarketViewFragment marketViewFragment = (MarketViewFragment) fragmentHolder.fragment;
			// Does nothing once the fragment is detached or its views are gone.
			if (!marketViewFragment.isAdded() || marketViewFragment.rootView == null || marketViewFragment.bottomSheetViewPager == null) {
				return;
			}
			marketViewFragment.updateBottomSheetContent();
			BottomSheetBehavior behavior = marketViewFragment.bottomSheetBehavior;
			if (behavior != null) {
				// The tab change is reported with the sheet's current state only when a behavior
				// exists.
				marketViewFragment.onTabChanged(arg, behavior.getState());
			}
			return;
		case 4:
			final PriceLadderView priceLadderView = (PriceLadderView) target;
			priceLadderView.setSelection(arg);
			return;
		case 5:
			((ResourcesCompat.FontCallback) target).onFontRetrievalFailed(arg);
			return;
  		}
	}

}
