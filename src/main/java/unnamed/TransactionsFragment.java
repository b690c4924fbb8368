/*
 * Fragment that lists account transactions grouped by type, backed by the AccountData of its
 * AccountActivity. While started it is registered as a listener on that data. onStart shows loaded
 * data, shows a stored error or starts a reload. updateChart turns the current data into adapter
 * groups and then shows an empty message, an error message or the list with a count snackbar.
 * accountActivity is set only when the host is an AccountActivity, and the data-related methods do
 * nothing while it is null.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.selvevia.R;
import com.selvevia.ui.account.AccountActivity;


import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class TransactionsFragment extends BaseFragment implements ChartValueListener {

    /**
     * Count of transactions left after filtering in the latest error-free updateChart.
     */
    public int transactionCount;
    public AccountActivity accountActivity;

    @Override
    public final void refresh() {
        AccountActivity accountActivity = this.accountActivity;
        if (accountActivity != null) {
            accountActivity.requestRefresh();
        }
    }

    /**
     * Returns true, after redrawing, only when transactions are loaded and no error is stored;
     * otherwise nothing is redrawn.
     */
    public final boolean canRefresh() {
        AccountActivity accountActivity = this.accountActivity;
        if (accountActivity != null) {
            AccountData accountData = accountActivity.accountManager;
            if (accountData.transactions != null && accountData.error == null) {
                updateChart();
                return true;
            }
        }
        return false;
    }

    @Override
    public final void updateChart() {
        // Needs both the activity and an adapter; the adapter is set in onViewCreated, so earlier
        // calls are ignored.
        if (accountActivity != null && getAdapter() != null) {
            TransactionsAdapter transactionsAdapter = (TransactionsAdapter) getAdapter();
            AccountData accountData = accountActivity.accountManager;
            if (accountData.error == null) {
                List transactions = accountData.transactions;
                // A null list counts as empty; otherwise the filter receives a read-only view, so
                // it cannot change the stored list through it.
                if (transactions == null) {
                    transactions = Collections.EMPTY_LIST;
                } else {
                    transactions = Collections.unmodifiableList(transactions);
                }
                transactions = AccountData.filterTransactions(transactions);

                // Groups are reset first, so a null filtered result leaves no stale groups in the
                // adapter.
                transactionsAdapter.groups = Collections.EMPTY_LIST;
                int transactionCount = transactions != null ? transactions.size() : 0;
                if (transactions != null) {
                    transactionsAdapter.groups = transactionsAdapter.groupByType(transactions);
                }
                this.transactionCount = transactionCount;
                // An empty result shows a message. A non-empty one updates the list only once
                // viewReady is set, and a single group is expanded automatically; for example, 5
                // transactions of one type give one expanded group and a snackbar reporting 5.
                if (transactionCount == 0) {
                    showEmptyMessage(getString(R.string.NoTransactionsFoundForPeriod));
                } else if (transactionCount > 0 && viewReady) {
                    if (getAdapter().getGroupCount() == 1) {
                        listView.expandGroup(0, true);
                    }
                    showList();
                    SnackbarHelper.showShort(rootView, String.format(getString(R.string.TransactionsFoundForPeriod), transactionCount));
                }
                transactionsAdapter.notifyDataSetChanged();
            } else {
                // An expired-session error also clears the stored session token before the error
                // text is shown.
                if (FormatUtils.isSessionExpired(accountData.error)) {
                    SelveViaSettings.invalidateSessionToken2();
                }
                showEmptyMessage(ChartUtil.getErrorMessage(getActivity(), accountData.error));
            }
            // Runs after both success and error, so the loading indicator is called with
            // onDeselected(1) either way.
            ChartCallback chartCallback = this.loadingIndicator;
            if (chartCallback != null) {
                chartCallback.onDeselected(1);
            }
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Any other host leaves accountActivity null, which turns off the data handling.
        if (context instanceof AccountActivity) {
            this.accountActivity = (AccountActivity) context;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets this fragment add items to the options menu.
        setHasOptionsMenu(true);
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        this.accountActivity = null;
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (this.accountActivity != null) {
            AccountData accountData = this.accountActivity.accountManager;
            CopyOnWriteArrayList listeners = accountData.listeners;
            // CopyOnWriteArrayList accepts duplicates, so the contains check keeps a single
            // registration across repeated starts.
            if (!listeners.contains(this)) {
                listeners.add(this);
            }
            // A stored error is displayed. Missing data with no load running starts a reload. If a
            // load is already running, nothing more happens here.
            if ((accountData.transactions == null || accountData.error != null)) {
                if (accountData.error != null) {
                    updateChart();
                    return;
                }
                AccountData accountData2 = this.accountActivity.accountManager;
                if (accountData2 != null && accountData2.transactions == null && !accountData2.loading) {
                    accountData2.reload();
                    return;
                }
                return;
            }
            updateChart();
        }
    }

    @Override
    public final void onStop() {
        AccountActivity accountActivity = this.accountActivity;
        if (accountActivity != null) {
            // Removes the registration made in onStart.
            accountActivity.accountManager.listeners.remove(this);
        }
        super.onStop();
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter is created here, after the view exists; updateChart does nothing until then.
        setListAdapter(new TransactionsAdapter(this));
    }
}
