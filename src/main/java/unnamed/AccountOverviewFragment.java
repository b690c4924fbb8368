/*
 * Loads the account funds, details and other wallets off the main thread and shows them as titled
 * sections of text rows. refresh takes a new generation number, marks the fragment as loading and
 * runs load on a single-thread executor. The result is posted back to the main thread and dropped
 * if a newer refresh or onDestroy has moved the generation on; otherwise it is stored as sections
 * or error and drawn by show. Since the views can come and go, show draws nothing while they are
 * gone.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.selvevia.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The first tab of the account screen: the funds and the details of the logged-in account as the
 * exchange reports them (getAccountFunds, getAccountDetails), then the balances of the other
 * wallets. Each section is a title and "Label: value" rows. refresh loads them again; the host
 * hears when a load starts and ends (tab 0).
 */
public class AccountOverviewFragment extends BaseTabFragment {

    /**
     * One thread, so loads run one after another in the order refresh queued them.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Results are applied on the main thread, which is the only thread that changes the fields
     * below or the views.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Each load takes a new generation; a result of an older one is dropped. */
    public final AtomicInteger generation = new AtomicInteger(0);

    /**
     * Set in onCreateView and cleared in onDestroyView; show does nothing while they are null.
     */
    public LinearLayout rowsView;
    public TextView messageView;

    /** The sections of the last load, null before one has ended. */
    public List<LabeledItems> sections;
    /**
     * The failure of the last applied load; it is null after a success, or after a load that found
     * no client.
     */
    public Exception error;
    /**
     * True from refresh until its own result is applied; when a stale result is dropped, clearing
     * it is left to the newer load.
     */
    public boolean loading;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.account_overview_fragment, container, false);
        rowsView = root.findViewById(R.id.account_overview_rows);
        messageView = root.findViewById(R.id.account_overview_message);
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        rowsView = null;
        messageView = null;
    }

    @Override
    public final void onDestroy() {
        // Moving the generation on drops any result still on its way, and shutdownNow tries to
        // interrupt the running load and discards queued ones.
        generation.incrementAndGet();
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public final void onStart() {
        super.onStart();
        // The first start loads; later starts show what the last load brought.
        if (sections == null && error == null && !loading) {
            refresh();
        } else {
            show();
        }
    }

    /**
     * Counts the rows over all sections: one funds row and eight detail rows give 9 before any
     * wallet rows. It is 0 before the first load or after a failed one.
     */
    @Override
    public final int getBadgeCount() {
        int count = 0;
        if (sections != null) {
            for (LabeledItems section : sections) {
                count += section.items.size();
            }
        }
        return count;
    }

    @Override
    public final void refresh() {
        // Set first, so an onStart during the load redraws instead of starting a second load.
        loading = true;
        if (loadingIndicator != null) {
            loadingIndicator.onSelected(0);
        }
        // Two refreshes give ids 1 and 2; when the first result arrives the generation is already
        // 2, so only the second result is applied.
        final int id = generation.incrementAndGet();
        // requireContext throws if the fragment is not attached; load is given the application
        // context, which outlives this screen.
        final Context context = requireContext().getApplicationContext();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                List<LabeledItems> loaded = null;
                Exception failure = null;
                ExchangeClient client = SelveViaSettings.getRemoteClient();
                // Without a client there is nothing to show; that is an error only while the
                // app counts itself connected.
                if (client == null) {
                    if (SelveViaSettings.isRemoteConnected()) {
                        failure = new IllegalStateException("Not logged in");
                    }
                } else {
                    try {
                        loaded = load(context, client);
                    } catch (Exception e) {
                        failure = e;
                    }
                }
                final List<LabeledItems> result = loaded;
                final Exception resultError = failure;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (id != generation.get()) {
                            return;
                        }
                        // A load that returned nothing still leaves a non-null empty list, which
                        // tells onStart that a load has ended.
                        sections = result != null ? result : new ArrayList<LabeledItems>();
                        error = resultError;
                        loading = false;
                        show();
                        // The host hears the end only from the load it is waiting on, which is the
                        // current one.
                        if (loadingIndicator != null) {
                            loadingIndicator.onDeselected(0);
                        }
                    }
                });
            }
        });
    }

    /** Reads funds, details and other wallets; runs on the executor. */
    public static List<LabeledItems> load(Context context, ExchangeClient client) {
        // Both calls block. An exception from either ends the whole load, so no partial sections
        // are shown.
        AccountFundsResult funds = client.GetAccountFunds();
        AccountDetailsResult details = client.GetAccountDetails();
        List<LabeledItems> result = new ArrayList<>();

        List<String> fundRows = new ArrayList<>();
        fundRows.add(row(context, R.string.AvailableToBet, SelveViaSettings.formatCurrencyTwoDecimals(funds.getAvailableToBetBalance())));
        result.add(new LabeledItems(context.getString(R.string.AccountFundsSectionTitle), null, fundRows) {});

        List<String> detailRows = new ArrayList<>();
        // A missing first or last name prints as null, through Java string concatenation.
        detailRows.add(row(context, R.string.AccountName, details.getFirstName() + " " + details.getLastName()));
        detailRows.add(row(context, R.string.AccountCurrency, details.getCurrencyCode()));
        detailRows.add(row(context, R.string.AccountCountry, details.getCountryCode()));
        detailRows.add(row(context, R.string.AccountRegion, details.getRegion()));
        detailRows.add(row(context, R.string.AccountTimezone, details.getTimezone()));
        detailRows.add(row(context, R.string.AccountLocale, details.getLocaleCode()));
        // The rate's Double form plus a percent sign, so 2.5 gives 2.5%.
        detailRows.add(row(context, R.string.AccountDiscountRate, details.getDiscountRate() + "%"));
        detailRows.add(row(context, R.string.AccountPointsBalance, Integer.toString(details.getPointsBalance())));
        result.add(new LabeledItems(context.getString(R.string.AccountDetailsSectionTitle), null, detailRows) {});

        // The wallet service answers with an empty list when it fails; the section is then left out.
        List wallets = OtherWalletsClient.fetchOtherWallets();
        if (!wallets.isEmpty()) {
            result.add(new OtherWalletsSection(context, wallets));
        }
        return result;
    }

    private static String row(Context context, int labelId, String value) {
        return Lerp.join(context.getString(labelId) + ":", " ", value);
    }

    /** Shows the last load's sections, or its error; nothing before the view exists. */
    public final void show() {
        // The view may be gone when a posted result arrives after onDestroyView; the stored result
        // is then shown on the next onStart.
        if (rowsView == null || messageView == null) {
            return;
        }
        // Old rows are removed first so that repeated calls do not stack sections.
        rowsView.removeAllViews();
        if (error != null) {
            // An expired session also clears the stored token, as on the other tabs.
            if (FormatUtils.isSessionExpired(error)) {
                SelveViaSettings.invalidateSessionToken2();
            }
            messageView.setText(ChartUtil.getErrorMessage(getActivity(), error));
            messageView.setVisibility(View.VISIBLE);
            return;
        }
        messageView.setVisibility(View.GONE);
        if (sections == null) {
            return;
        }
        Context context = rowsView.getContext();
        for (LabeledItems section : sections) {
            TextView title = new TextView(context);
            TextViewCompat.setTextAppearance(title, R.style.TextAppearance_Material3_TitleMedium);
            title.setText(section.name);
            // A 16 dp top gap converted to pixels, truncated, giving 32 px at density 2.0.
            title.setPadding(0, (int) (16 * context.getResources().getDisplayMetrics().density), 0, 0);
            rowsView.addView(title);
            for (Object item : section.items) {
                TextView row = new TextView(context);
                TextViewCompat.setTextAppearance(row, R.style.TextAppearance_Material3_BodyLarge);
                // Every item must be a CharSequence; the rows built by load are Strings.
                row.setText((CharSequence) item);
                rowsView.addView(row);
            }
        }
    }
}
