/*
 * Shows cancelled bets in an expandable grouped list fed by a SettledBetsLoader with id 0, which
 * onViewCreated starts and refresh forces to reload. Each load turns on the loading indicator in
 * slot 3, and onLoadFinished either hands the rows to the CanceledBetsAdapter, whose returned
 * count becomes the badge count, or shows an error message. The options menu reads and writes the
 * sort order, grouping, detailed-view and copy-info choices in SelveViaSettings.
 * onPrepareOptionsMenu checks the item matching each stored value, and onOptionsItemSelected
 * stores the new value and usually refreshes the adapter.
 */
package unnamed;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.selvevia.R;

import java.util.Objects;

import java.util.List;

public class CanceledBetsFragment extends BaseFragment implements LoaderManager.LoaderCallbacks {

	/**
	 * Count from the last successful load, reported by getBadgeCount and reset to 0 when the
	 * loader is reset.
	 */
	public int canceledCount;

	@Override
	public final Loader onCreateLoader(int id, Bundle args) {
		// Slot 3 marks loading; onLoadFinished ends it.
		loadingIndicator.onSelected(3);
		// Stored in activeLoader as well as being returned to the LoaderManager.
		return activeLoader = new SettledBetsLoader(getActivity(), BetStatus.CANCELLED);
	}

	@Override
	public final void refresh() {
		loadingIndicator.onSelected(3);
		// Relies on loader 0 having been created by initLoader in onViewCreated.
		LoaderManager.getInstance(this).getLoader(0).forceLoad();
	}

	@Override
	public final void onLoaderReset(Loader request) {
		Objects.toString(request);
		request.reset();
		// Clearing the count makes getBadgeCount report zero until the next load finishes.
		canceledCount = 0;
	}

	@Override
	public final void onLoadFinished(Loader request, Object data) {
		List result = (List) data;
		// The loader keeps a failure in its error field instead of delivering it as data, so the
		// result list is only used when this is null.
		final Exception exception = ((SettledBetsLoader) request).error;

		if(exception == null) {
			CanceledBetsAdapter listAdapter = (CanceledBetsAdapter) this.getAdapter();
			// Passes the adapter's own isExpanded flag back in; the returned count is kept for the
			// badge.
			canceledCount = listAdapter.setGroups(result, listAdapter.isExpanded);

			// The empty message or the list is shown only when viewReady is set; the count is
			// updated either way.
			if(canceledCount == 0 && viewReady)
				this.showEmptyMessage(getString(R.string.NoCanceledOrdersFoundForPeriod));
			else if(canceledCount > 0 && viewReady){
				// Expands the first group when grouping is none (viewtype1 is 0) or when only one
				// group exists.
				if(SelveViaSettings.getIntValue(2, "viewtype1") == 0 || getAdapter().getGroupCount() == 1){
					listView.expandGroup(0, true);
				}
				showList();
			}
			listAdapter.notifyDataSetChanged();
		} else {
			if (FormatUtils.isSessionError(exception)) {
				// A session error clears the stored session token before the message is shown.
				SelveViaSettings.invalidateSessionToken2();
			}
			showEmptyMessage(ChartUtil.getErrorMessage(getActivity(),exception));
		}
		// Reached on both the success and the error path.
		loadingIndicator.onDeselected(3);
	}

	@Override
	public final int getBadgeCount() {
		return canceledCount;
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this, the menu callbacks below are not called for this fragment.
		setHasOptionsMenu(true);
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.canceled_bets_fragment_menu, menu);
		AppBarUtils.applyMenuStyle(menu);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public final void onPrepareOptionsMenu(Menu menu) {

		MenuItem item = null;
		// Sort values map to items as 64 placement time, 128 amount, 256 price, 2048 cancelled
		// time; any other value leaves order at -1 and checks nothing.
		int requestWith = SelveViaSettings.getIntValue(
                2048,
                "i10");

		int order = -1;

		if(64 == requestWith) {
			order = R.id.submenu_sort_by_placement_time;
		} else if(128 == requestWith) {
			order = R.id.submenu_sort_by_amount;
		} else if(256 == requestWith) {
			order = R.id.submenu_sort_by_price;
		} else if(2048 == requestWith) {
			order = R.id.submenu_sort_by_canceled_time;
		}
		if(order > -1) {
			item = menu.findItem(order);
			item.setChecked(true);
		}

		requestWith = SelveViaSettings.getIntValue(2,
                "viewtype1"
				);

		// Grouping values map as 0 none, 1 event, 2 sport, 3 market, 10 cancellation date.
		if(1 == requestWith) {
			order = R.id.submenu_group_by_event;
		} else if(requestWith == 0) {
			order = R.id.submenu_group_by_none;
		} else if(2 == requestWith) {
			order = R.id.submenu_group_by_sport;
		} else if(3 == requestWith) {
			order = R.id.submenu_group_by_market;
		} else if(10 == requestWith) {
			order = R.id.submenu_group_by_cancellation_date;
		}

		if(order > -1) {
			item = menu.findItem(order);
			item.setChecked(true);
		}

		// The detailed-view item's check state mirrors the viewtype7 flag.
		boolean detailedView = SelveViaSettings.getBooleanValue("viewtype7", false);
		item = menu.findItem(R.id.mu_bets_detailed_view);
		item.setChecked(detailedView);

		// Only the value 5 maps to an item, copy info.
		order = SelveViaSettings.getIntValue(5, "viewtype93");
		requestWith = -1;
		if(5 == order) {
			requestWith = R.id.submenu_copy_info;
		}

		if(requestWith > -1) {
			item = menu.findItem(requestWith);
			// Copy info is the only lookup here that allows the item to be missing from the menu.
			if(item != null) {
				item.setChecked(true);
			}
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// Tries the sort, grouping, copy-info and detailed-view items in turn, using -1 to mean no
		// match; the first match stores its value and returns true, and any other item returns
		// false.
		boolean setHandled = false;

		int optionInt = -1;
		int id = item.getItemId();

		if(id == R.id.submenu_sort_by_placement_time) {
			optionInt = 64;
		} else if(id == R.id.submenu_sort_by_canceled_time) {
			optionInt = 2048;
		} else if(id == R.id.submenu_sort_by_amount) {
			optionInt = 128;
		} else if(id == R.id.submenu_sort_by_price) {
			optionInt = 256;
		}

		if(optionInt > -1) {
			// For example, choosing sort by amount stores 128 under i10, which
			// onPrepareOptionsMenu later maps back to the amount item.
			SelveViaSettings.putIntPreference(optionInt, "i10");
			item.setChecked(!item.isChecked());
			((EventListAdapter) this.getAdapter()).refresh();

			setHandled = true;

		} else {

			optionInt = -1;

			if(id == R.id.submenu_group_by_none) {
				optionInt = 0;
			} else if(id == R.id.submenu_group_by_event) {
				optionInt = 1;
			} else if(id == R.id.submenu_group_by_market) {
				optionInt = 3;
			} else if(id == R.id.submenu_group_by_sport) {
				optionInt = 2;
			} else if(id == R.id.submenu_group_by_cancellation_date) {
				optionInt = 10;
			}

			if(optionInt > -1) {
				SelveViaSettings.putIntPreference(optionInt, "viewtype1");
				item.setChecked(!item.isChecked());

				((EventListAdapter) this.getAdapter()).refresh();
				setHandled = true;

			} else {

				optionInt = -1;

				if(id == R.id.submenu_copy_info) {
					optionInt = 5;
				}

				if(optionInt > -1) {
					SelveViaSettings.putIntPreference(optionInt,
                            "viewtype93"
					);
					// Unlike the other choices, copy info stores its value without refreshing the
					// adapter.
					item.setChecked(!item.isChecked());

					setHandled = true;
				} else {
					optionInt = -1;

					if(id == R.id.mu_bets_detailed_view) {
						// Here 0 only marks that the item matched; the stored value is the
						// inverted check state.
						optionInt = 0;
					}
					if(optionInt > -1) {
						// Stores the opposite of the current check and then flips the item to
						// match, so an unchecked item saves true and becomes checked.
						SelveViaSettings.putBooleanPreference("viewtype7",
								!item.isChecked()
						);
						item.setChecked(!item.isChecked());
						((EventListAdapter) this.getAdapter()).refresh();
						setHandled = true;
					}
				}
			}
		}

		return setHandled;
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// Loader set up before the adapter; completion casts getAdapter to CanceledBetsAdapter.
		LoaderManager.getInstance(this).initLoader(0, null, this);

		CanceledBetsAdapter listAdapter = new CanceledBetsAdapter(this);
		this.setListAdapter(listAdapter);
	}
}
