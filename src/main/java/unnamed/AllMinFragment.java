/*
 * Shows one market's runners, lets the user pick one of two staking modes with an amount and a
 * persistence type, and places the resulting orders. onCreateView reads the market and runner data
 * from the activity's intent and builds every view. It restores the saved mode, amount and
 * persistence, and hands runners, mode and amount to RunnerOddsAdapter, which produces the place
 * instructions. The place menu action saves the current choices and sends the instructions with a
 * positive size on a background thread. Between onResume and onPause, an OddsRefresher runs about
 * once a second on a single-thread executor for the same market id.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.ui.controls.PersistenceSpinner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class AllMinFragment extends BaseTabFragment {

    public final String logTag = this.getClass().getSimpleName();


    public BODMarketCatalogue marketCatalogue;

    public TextView totalMatchedView;

    public TextView availableToBetView;

    public TextView maxWinnersView;

    public TextView numberOfRunnersView;

    /**
     * Parcelable list read from the intent; onCreateView calls size() on it, so the view cannot be
     * built when that extra is absent.
     */
    public ArrayList runners;

    public EditText amountField;

    public AppCompatSpinner modeSpinner;

    public int maxWinners;

    public PersistenceSpinner persistenceSpinner;

    public boolean inplayOnly;

    public boolean cancelOnFull;

    public int intentSize;

    /**
     * Set to the number of instructions in the request just handed to PlaceOrdersThread.
     */
    public int pendingBetCount;

    public RunnerOddsAdapter runnerAdapter;

    public OddsRefresher oddsRefresher;

    public ScheduledExecutorService refreshExecutor;

    public ScheduledFuture refreshTask;

    public TextInputLayout amountLayout;

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public MaterialButton incrementButton;

    public MaterialButton decrementButton;

    public final Handler refreshHandler = new Handler(Looper.getMainLooper());

    /**
     * Returns the parsed amount, or -1.0 when parsing fails, and shows either an error or the
     * formatted amount as helper text; for example "abc" gives -1.0 and the error string.
     */
    public final double validateAmount(CharSequence s) {
        double round = -1.0;
        try {
            round = SelveViaSettings.parseMoney(s.toString());
        } catch (ParseException e) {

            Log.e(logTag, "ParseException then validating funds amount - " + ((Object) s));
        }
        // Any value below one cent, including the -1.0 parse-failure marker, shows the error, but
        // the raw value is still returned to the caller.
        if (round < 0.01) {
            amountLayout.setErrorEnabled(true);
            amountLayout.setError(getContext().getResources().getString(R.string.AmountError));
        } else {
            amountLayout.setErrorEnabled(false);
            amountLayout.setHelperText(SelveViaSettings.formatCurrencyTwoDecimals(round));
        }
        return round;
    }


    @Override
    public final int getBadgeCount() {
        return 0;
    }

    @Override
    public final void refresh() {
        // Shows the shared cached value from SelveViaSettings without fetching anything.
        availableToBetView.setText(SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.cachedRefreshValue));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // Inflates through the activity's inflater; the next lines use availableToBetView, so the
        // view from onCreateView must already exist.
        getActivity().getMenuInflater().inflate(R.menu.multiple_bets_size_lay_menu, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
        availableToBetView.setText(SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.cachedRefreshValue));
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.multiple_bets_size_all_min_fragment, viewGroup, false);
        setHasOptionsMenu(true);
        totalMatchedView = (TextView) inflate.findViewById(R.id.total_matched_at_market_value);
        availableToBetView = (TextView) inflate.findViewById(R.id.available_to_bet);
        maxWinnersView = (TextView) inflate.findViewById(R.id.max_winners_value);
        numberOfRunnersView = (TextView) inflate.findViewById(R.id.number_of_runners_value);
        // The market is looked up in CatalogueStore under a key carried by the intent; onResume
        // and placing both read its marketId, so a missing entry fails there.
        marketCatalogue = CatalogueStore.get(requireActivity().getIntent().getStringExtra("intent_catalog_key"));
        intentSize = getActivity().getIntent().getIntExtra("com.selvevia.betfair.5.1", -1);
        inplayOnly = getActivity().getIntent().getBooleanExtra("com.selvevia.betfair.8", false);
        cancelOnFull = getActivity().getIntent().getBooleanExtra("com.selvevia.betfair.7", false);
        maxWinners = getActivity().getIntent().getIntExtra("com.selvevia.betfair.34", 1);
        runners = getActivity().getIntent().getParcelableArrayListExtra("com.selvevia.betfair.35");


        persistenceSpinner = (PersistenceSpinner) inflate.findViewById(R.id.spinner_persistence);
        // Persistence is restored from preference "w5" (default "LAPSE"); refreshAdapter comes
        // after the flags are set so the adapter is rebuilt with them.
        persistenceSpinner.setCurrentPersistense(SelveViaSettings.getStringValue("w5", "LAPSE"));

        persistenceSpinner.boldItems = true;
        persistenceSpinner.spAllowed = cancelOnFull;
        persistenceSpinner.inPlayAllowed = inplayOnly;
        persistenceSpinner.refreshAdapter();

        modeSpinner = (AppCompatSpinner) inflate.findViewById(R.id.spinner_all_min_mode);
        // The two modes carry codes 6 and 7 and take their labels from entries 0 and 1 of the same
        // string array.
        ArrayList arrayList = new ArrayList(2);
        ModeItem modeItem = new ModeItem(6, getResources().getStringArray(R.array.ArrayAllMinModes)[0]);
        ModeItem modeItem2 = new ModeItem(7, getResources().getStringArray(R.array.ArrayAllMinModes)[1]);
        arrayList.add(modeItem);
        arrayList.add(modeItem2);
        ArrayAdapter arrayAdapter = new ArrayAdapter(getContext(), R.layout.my_simple_spinner_item_bold, arrayList);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        modeSpinner.setAdapter(arrayAdapter);



        // The saved mode defaults to 6; any other stored value leaves the spinner on its first
        // item and the amount field empty.
        int newSelectedMode = SelveViaSettings.getIntValue(6, "bookmaking21");
        if (newSelectedMode == 6) {
            modeSpinner.setSelection(arrayAdapter.getPosition(modeItem));
        } else if (newSelectedMode == 7) {
            modeSpinner.setSelection(arrayAdapter.getPosition(modeItem2));
        }
        modeSpinner.setOnItemSelectedListener(new SpinnerSelectionListener(this, (byte) 3));

        // The amount handed to the runner adapter; it stays 0.0 when the saved mode is neither 6
        // nor 7.
        double d = 0.0d;

        amountLayout = (TextInputLayout) inflate.findViewById(R.id.ll_amount);
        amountField = (EditText) inflate.findViewById(R.id.all_min_mode_amount);
        if (newSelectedMode == 6) {
            // Each mode keeps its own saved amount: 20.0 by default for mode 6 under
            // "bookmaking22", 2.0 for mode 7 under "bookmaking23".
            double doubleValue = SelveViaSettings.getDoubleValue("bookmaking22", 20.0d);
            amountField.setText(SelveViaSettings.formatDecimal(doubleValue));
            d = doubleValue;
        } else if (newSelectedMode == 7) {
            double doubleValue2 = SelveViaSettings.getDoubleValue("bookmaking23", 2.0d);
            amountField.setText(SelveViaSettings.formatDecimal(doubleValue2));
            d = doubleValue2;
        }
        amountField.setOnFocusChangeListener(new AmountFocusListener(this, (byte) 0));
        amountField.addTextChangedListener(new AmountTextWatcher(this, (byte) 3));
        maxWinnersView.setText(Integer.toString(maxWinners));
        numberOfRunnersView.setText(Integer.toString(runners.size()));
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.runners_recycler_view);
        TextView textView = (TextView) inflate.findViewById(R.id.total_wager);
        // The adapter receives the mode twice, in its constructor and through setMarketMode;
        // getPlaceOrders on it later supplies the instructions to send.
        runnerAdapter = new RunnerOddsAdapter(getContext(), textView, marketCatalogue, runners, newSelectedMode, d);
        runnerAdapter.setMarketMode(newSelectedMode);
        recyclerView.setAdapter(runnerAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        ((MaterialButton) inflate.findViewById(R.id.button_min_price)).setOnClickListener(new StepClickListener(this, (byte) 0));
        // Increment and decrement share the long-click and touch listener classes, told apart only
        // by the byte passed, 0 or 1.
        incrementButton = (MaterialButton) inflate.findViewById(R.id.button_inc);
        incrementButton.setOnClickListener(new ClickDispatcher(this, (byte) 7));
        incrementButton.setOnLongClickListener(new StepLongClickListener(this, (byte) 0));
        incrementButton.setOnTouchListener(new StepTouchListener(this, (byte) 0));
        decrementButton = (MaterialButton) inflate.findViewById(R.id.button_dec);
        decrementButton.setOnClickListener(new StepClickListener(this, (byte) 1));
        decrementButton.setOnLongClickListener(new StepLongClickListener(this, (byte) 1));
        decrementButton.setOnTouchListener(new StepTouchListener(this, (byte) 1));


        return inflate;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.action_place) {
            // Placing only proceeds when the parsed amount is above zero; otherwise the item is
            // still consumed and nothing is saved.
            if (validateAmount(amountField.getText()) > 0.0d) {
                SelveViaSettings.putIntPreference(3, "multi");
                ModeItem modeItem = (ModeItem) modeSpinner.getSelectedItem();
                // The selected mode's code is saved so the next onCreateView restores the same
                // mode and its amount.
                SelveViaSettings.putIntPreference(modeItem.code, "bookmaking21");
                // The amount is parsed again and saved under the key for the selected mode, 6 or
                // 7.
                double validateAmount = validateAmount(amountField.getText());
                if (validateAmount > 0.0d) {
                    byte b = modeItem.code;
                    if (b == 6) {
                        SelveViaSettings.putDoublePreference("bookmaking22", validateAmount);
                    } else if (b == 7) {
                        SelveViaSettings.putDoublePreference("bookmaking23", validateAmount);
                    }
                }
                SelveViaSettings.putStringPreference("w5", persistenceSpinner.getCurrentPersistense().name());
                PlaceBetRequest placeBetRequest = new PlaceBetRequest(marketCatalogue.marketId);
                placeBetRequest.setCustomerStrategyRef(SelveViaSettings.getGreenUpTag());
                // Only instructions whose limit size is above zero are sent, each first given the
                // persistence currently chosen in the spinner.
                for (Object instruction : runnerAdapter.getPlaceOrders()) {
                    PlaceInstruction next = (PlaceInstruction) instruction;
                    if (next.getLimitOrder().getSize() > 0.0d) {
                        next.getLimitOrder().setPersistenceType(persistenceSpinner.getCurrentPersistense());
                        placeBetRequest.addPlaceInstruction(next);
                    }
                }
                // When every size is zero the request is dropped, so no thread starts and no
                // progress message appears.
                if (placeBetRequest.getAllPlaceInstructionsSize() > 0) {
                    pendingBetCount = placeBetRequest.getAllPlaceInstructionsSize();
                    // Orders are sent off the main thread; the result comes back to this fragment
                    // through PlaceBetHandler on the main looper.
                    new PlaceOrdersThread(new PlaceBetHandler(this, Looper.getMainLooper()), placeBetRequest, false).start();
                    SnackbarHelper.showWithDuration(getActivity().findViewById(R.id.root_coordinator_layout), getActivity().getString(R.string.PlacingBetProgressTitle), intentSize);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Cancelling with interruption and then shutting the executor down stops refreshing while
        // paused; both fields are cleared because onResume creates new ones.
        ScheduledFuture scheduledFuture = refreshTask;
        if (scheduledFuture != null) {
            scheduledFuture.cancel(true);
            refreshTask = null;
        }
        if (refreshExecutor != null) {
            refreshExecutor.shutdownNow();
            refreshExecutor = null;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new refresher is built on each resume, so settings changed while paused, such as the
        // stored currency string, apply to it.
        oddsRefresher = new OddsRefresher(new ClickListenerFactory(this, Looper.getMainLooper(), (byte) 13));
        refreshExecutor = Executors.newScheduledThreadPool(1);
        String stringElement = SelveViaSettings.getStringValue("stringElement", "");
        if (!TextUtils.isEmpty(stringElement)) {
            // The currency code is overridden only when a non-empty value is stored.
            oddsRefresher.currencyCode = stringElement;
        }
        oddsRefresher.includeTraded = false;
        oddsRefresher.marketId = marketCatalogue.marketId;
        // First run is immediate, then each run starts 1000 ms after the previous one ends, on the
        // executor's single thread.
        refreshTask = (ScheduledFuture) refreshExecutor.scheduleWithFixedDelay(oddsRefresher, 0, 1000, TimeUnit.MILLISECONDS);
    }


}
