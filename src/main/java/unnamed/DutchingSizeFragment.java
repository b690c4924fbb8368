/*
 * Lets the user spread one stake over several runners of a market and place all the bets at once.
 * The market key, flags, max winners and runner list come from the hosting activity's intent, and
 * the runners are shown by a RunnerOddsAdapter that also builds their place instructions. The
 * place menu action checks the amount, saves mode, amount and persistence to settings, keeps only
 * instructions with a positive size and sends them on a PlaceOrdersThread. While the fragment is
 * resumed, an OddsRefresher runs on a scheduled executor, and onPause stops it. onDestroyView
 * clears the view fields and both handlers, so they are usable only between onCreateView and
 * onDestroyView.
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

public class DutchingSizeFragment extends BaseTabFragment {

    public final String logTag = getClass().getSimpleName();

    /**
     * Raw list taken from a parcelable array-list extra; its size is shown as the runner count and
     * it is passed to the adapter.
     */
    public ArrayList runners;
    public int maxWinners;

    public TextView totalMatchedAtMarketView;
    public TextView availableToBetView;
    public TextView maxWinnersView;
    public TextView runnersCountView;
    public PersistenceSpinner persistenceSpinner;
    public AppCompatSpinner dutchingModeSpinner;
    public TextInputLayout amountLayout;
    public MaterialButton incButton;
    public MaterialButton decButton;
    public EditText amountEdit;

    /**
     * These three are created in onResume and cancelled, shut down and nulled in onPause.
     */
    public OddsRefresher priceRefresher;
    public ScheduledFuture refreshTask;
    public ScheduledExecutorService refreshExecutor;

    public BODMarketCatalogue marketCatalogue;
    /**
     * Read from an int extra with default -1, and only used as the duration argument of the
     * placing snackbar.
     */
    public int marketType;
    /**
     * Copied into persistenceSpinner.inPlayAllowed in onCreateView.
     */
    public boolean useLimitFlag;
    /**
     * Copied into persistenceSpinner.spAllowed in onCreateView.
     */
    public boolean useCancelFlag;
    /**
     * Both handlers are set to null in onDestroyView and rebuilt in onCreateView.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    public Handler uiHandler = new Handler(Looper.getMainLooper());

    public RunnerOddsAdapter runnersAdapter;
    /**
     * Set to the number of instructions in the last request that was sent.
     */
    public int pendingBetCount;

    /**
     * Returns -1 when the text can't be parsed, otherwise the parsed amount. Any result under
     * 0.01, -1 included, puts an error on the layout; otherwise the helper text shows the amount
     * formatted to two decimals.
     */
    public final double validateAmount(CharSequence s) {
        double amount = -1;

        try {
            amount = SelveViaSettings.parseMoney(s.toString());
        }
        catch (ParseException pe) {
            Log.e(logTag, "ParseException then validating funds amount - " + s);
            amount = -1;
        }

        if (amount < 0.01) {
            amountLayout.setErrorEnabled(true);
            amountLayout.setError(getContext().getResources().getString(R.string.AmountError));
        }
        else {
            amountLayout.setErrorEnabled(false);
            amountLayout.setHelperText(SelveViaSettings.formatCurrencyTwoDecimals(amount));
        }

        return amount;
    }


    /**
     * The tab never shows a badge.
     */
    @Override
    public final int getBadgeCount() {
        return 0;
    }

    @Override
    public final void refresh() {
        // Shows the cached available funds with two decimals; availableToBetView must already be
        // bound by onCreateView.
        availableToBetView.setText(SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.cachedRefreshValue));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        // The menu is inflated with the activity's inflater rather than the one passed in.
        getActivity().getMenuInflater().inflate(
                R.menu.multiple_bets_size_back_menu, menu);

        super.onCreateOptionsMenu(menu, menuInflater);

        String stringValue = SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.cachedRefreshValue);
        availableToBetView.setText(stringValue);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(
                R.layout.multiple_bets_size_dutching_fragment, container, false);

        this.setHasOptionsMenu(true);

        // onDestroyView nulls the handlers, so a view recreated for the same fragment needs new
        // ones.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        if (uiHandler == null) {
            uiHandler = new Handler(Looper.getMainLooper());
        }

        totalMatchedAtMarketView = (TextView) view.findViewById(R.id.total_matched_at_market_value);
        availableToBetView = (TextView) view.findViewById(R.id.available_to_bet);
        maxWinnersView = (TextView) view.findViewById(R.id.max_winners_value);
        runnersCountView = (TextView) view.findViewById(R.id.number_of_runners_value);

        // The market catalogue is looked up by a key from the intent.
        String marketKey = this.requireActivity().getIntent().getStringExtra("intent_catalog_key");
        marketCatalogue = CatalogueStore.getCatalogue(marketKey);
        marketType = this.requireActivity().getIntent().getIntExtra("com.selvevia.betfair.5.1", -1);
        useLimitFlag = this.requireActivity().getIntent().getBooleanExtra("com.selvevia.betfair.8", false);
        useCancelFlag = this.requireActivity().getIntent().getBooleanExtra("com.selvevia.betfair.7", false);
        maxWinners = this.requireActivity().getIntent().getIntExtra("com.selvevia.betfair.34", 1);
        runners = (ArrayList) this.requireActivity().getIntent().getParcelableArrayListExtra("com.selvevia.betfair.35");
        persistenceSpinner = (PersistenceSpinner) view.findViewById(R.id.spinner_persistence);
        // Persistence defaults to "LAPSE" and is read from the "w2" key, the same key written when
        // bets are placed.
        persistenceSpinner.setCurrentPersistense(SelveViaSettings.getStringValue("w2", "LAPSE"));

        persistenceSpinner.boldItems = true;
        persistenceSpinner.spAllowed = this.useCancelFlag;
        persistenceSpinner.inPlayAllowed = this.useLimitFlag;
        persistenceSpinner.refreshAdapter();

        dutchingModeSpinner = (AppCompatSpinner) view.findViewById(R.id.spinner_dutching_mode);

        // Building our SpinnerItem list, consisting of a ModeItem and a string.
        ArrayList<ModeItem> al = new ArrayList<>(2);
        // ModeItem codes 0 and 1 match the values stored under "bookmaking"; labels come from the
        // first two entries of the string array.
        ModeItem bookmakingXponentString = new ModeItem(0, getResources().getStringArray(R.array.ArrayDutchingModes)[0]);
        ModeItem bookmakingUniformBet = new ModeItem(1, getResources().getStringArray(R.array.ArrayDutchingModes)[1]);
        al.add(bookmakingXponentString);
        al.add(bookmakingUniformBet);

        ArrayAdapter<ModeItem> mAdapter = new ArrayAdapter<ModeItem>(getContext(), R.layout.my_simple_spinner_item_bold, al);
        mAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dutchingModeSpinner.setAdapter(mAdapter);

        // Set the value of our spinner to the previous value - if there is one.
        int mode = SelveViaSettings.getIntValue(0, "bookmaking");
        // A stored mode other than 0 or 1 leaves the spinner on its first item.
        if (mode == 0) {
            int spinnerPosition = mAdapter.getPosition(bookmakingXponentString);
            dutchingModeSpinner.setSelection(spinnerPosition);
        } else if (mode == 1) {
            int spinnerPosition = mAdapter.getPosition(bookmakingUniformBet);
            dutchingModeSpinner.setSelection(spinnerPosition);
        }

        // listen for a change in our selected mode
        dutchingModeSpinner.setOnItemSelectedListener(new ModeSelectListener(this, (byte) 5));

        // Amount input field
        amountLayout = (TextInputLayout) view.findViewById(R.id.ll_amount);
        amountEdit = (EditText) view.findViewById(R.id.dutching_mode_amount);

        // For a mode other than 0 or 1 the field stays empty and the adapter starts with an amount
        // of 0.
        double amount = 0;

        // Each mode keeps its own remembered stake: mode 0 under "bookmaking2" (default 20.0) and
        // mode 1 under "bookmaking3" (default 2.0), the keys written when bets are placed.
        if (mode == 0) {
            amount = SelveViaSettings.getDoubleValue("bookmaking2", 20.0);

            amountEdit.setText(SelveViaSettings.formatDecimal(amount));
        } else if (mode == 1) {
            amount = SelveViaSettings.getDoubleValue("bookmaking3", 2.0);

            amountEdit.setText(SelveViaSettings.formatDecimal(amount));
        }

        amountEdit.setOnFocusChangeListener(new AmountFocusListener(this, (byte) 2));
        amountEdit.addTextChangedListener(new AmountTextWatcher(this, (byte) 5));

        maxWinnersView.setText(Integer.toString(this.maxWinners));
        // runners must be non-null here, so the runners extra has to be present in the intent.
        runnersCountView.setText(Integer.toString(runners.size()));

        // setup the recycler view
        RecyclerView rv = (RecyclerView) view.findViewById(R.id.runners_recycler_view);
        TextView marketTotalCommited = (TextView) view.findViewById(R.id.total_wager);

        runnersAdapter = new RunnerOddsAdapter(getContext(), marketTotalCommited, marketCatalogue, runners, mode, amount);
        runnersAdapter.setMarketMode(mode);
        rv.setAdapter(runnersAdapter);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));

        // wire up the buttons
        MaterialButton btnAdjust = (MaterialButton) view.findViewById(R.id.button_adjust);
        // The byte tells each shared listener class which action to run; the increment click uses
        // IndexedClickListener 1 and the decrement click uses ButtonClickListener 1.
        btnAdjust.setOnClickListener(new IndexedClickListener(this, (byte) 0));

        MaterialButton btnCurrentPrices = (MaterialButton) view.findViewById(R.id.button_current_prices);
        btnCurrentPrices.setOnClickListener(new ButtonClickListener(this, (byte) 0));

        incButton = (MaterialButton) view.findViewById(R.id.button_inc);
        incButton.setOnClickListener(new IndexedClickListener(this, (byte) 1));
        incButton.setOnLongClickListener(new ButtonLongClickListener(this, (byte) 0));
        incButton.setOnTouchListener(new ButtonTouchListener(this, (byte) 0));

        decButton = (MaterialButton) view.findViewById(R.id.button_dec);
        decButton.setOnClickListener(new ButtonClickListener(this, (byte) 1));
        decButton.setOnLongClickListener(new ButtonLongClickListener(this, (byte) 1));
        decButton.setOnTouchListener(new ButtonTouchListener(this, (byte) 1));

        return view;
    }

    @Override
    public final void onDestroyView() {
        // Pending callbacks are removed before each handler is nulled, so nothing queued runs
        // against the cleared views.
        super.onDestroyView();

        totalMatchedAtMarketView = null;
        availableToBetView = null;
        maxWinnersView = null;
        runnersCountView = null;
        persistenceSpinner = null;
        dutchingModeSpinner = null;
        amountLayout = null;
        runnersAdapter = null;
        amountEdit = null;
        uiHandler.removeCallbacksAndMessages(null);
        uiHandler = null;
        mainHandler.removeCallbacksAndMessages(null);
        mainHandler = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
        case R.id.action_place:
            // validate amount one last time
            if (validateAmount(amountEdit.getText()) > 0) {

                // Writes 0 under the "multi" key on every placement.
                SelveViaSettings.putIntPreference(0, "multi");

                // Save last bookmaking mode.
                ModeItem mi = (ModeItem) dutchingModeSpinner.getSelectedItem();
                byte selectedBMode = mi.code;
                SelveViaSettings.putIntPreference((int) selectedBMode, "bookmaking");

                // Only a positive amount is remembered, and only under the key of the selected
                // mode.
                double enteredAmount = validateAmount(amountEdit.getText());
                if (enteredAmount > 0) {
                    if (selectedBMode == 0) {
                        SelveViaSettings.putDoublePreference("bookmaking2", enteredAmount);
                    }
                    else if (selectedBMode == 1) {
                        SelveViaSettings.putDoublePreference("bookmaking3", enteredAmount);
                    }
                }

                // Save last persistence type.
                SelveViaSettings.putStringPreference("w2", persistenceSpinner.getCurrentPersistense().name());

                // if all is good, construct the place bet request
                // NB Instruction requests have already been built behind the scenes, just lump them together
                PlaceBetRequest asyncPlaceBetReq = new PlaceBetRequest(marketCatalogue.marketId);
                // Provide a customer strategy reference
                asyncPlaceBetReq.setCustomerStrategyRef(SelveViaSettings.getGreenUpTag());

                // get the runner instructions out of the adapter
                ArrayList runnerInstructions = runnersAdapter.getPlaceOrders();

                // Runners with no stake are skipped, and every instruction that is kept gets the
                // persistence chosen now, not the one it was built with.
                for (PlaceInstruction instruction : (ArrayList<PlaceInstruction>) runnerInstructions) {
                    if (instruction.getLimitOrder().getSize() > 0) {
                        instruction.getLimitOrder().setPersistenceType(persistenceSpinner.getCurrentPersistense());
                        asyncPlaceBetReq.addPlaceInstruction(instruction);
                    }
                }

                PlaceOrdersThread pot;
                PlaceBetHandler betHandler;

                // If no runner has a positive size, nothing is sent and no snackbar is shown.
                if (asyncPlaceBetReq.getAllPlaceInstructionsSize() > 0) {
                    pendingBetCount = asyncPlaceBetReq.getAllPlaceInstructionsSize();
                    betHandler = new PlaceBetHandler(this, Looper.getMainLooper());
                    pot = new PlaceOrdersThread(betHandler, asyncPlaceBetReq, false);

                    pot.start();

                    String message = getActivity().getString(R.string.PlacingBetProgressTitle);
                    // The snackbar is found through the activity's root coordinator layout and
                    // uses marketType as its duration.
                    SnackbarHelper.showWithDuration(getActivity().findViewById(R.id.root_coordinator_layout), message, marketType);
                }
            }

            // The item is consumed even when the amount fails validation.
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();

        if (refreshTask != null) {
            // cancel(true) interrupts a refresh that is running, and shutdownNow stops the
            // executor; both are nulled so onResume starts fresh.
            refreshTask.cancel(true);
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
        // Refresh results are delivered through a ClickListenerFactory with code 15 on the main
        // looper.
        priceRefresher = new OddsRefresher(new ClickListenerFactory(this, Looper.getMainLooper(), (byte) 15));
        // A new single-thread executor is created on every resume, and onPause shuts it down.
        refreshExecutor = Executors.newScheduledThreadPool(1);
        String refreshedCurrency = SelveViaSettings.getStringValue("stringElement", "");

        // The refresher's currency is replaced only when a non-empty value is stored.
        if (!TextUtils.isEmpty(refreshedCurrency)) {
            priceRefresher.currencyCode = refreshedCurrency;
        }
        priceRefresher.includeTraded = false;
        priceRefresher.marketId = marketCatalogue.marketId;

        // The first refresh runs at once, and each later one starts 1000 ms after the previous one
        // ends, so a slow call pushes back the next.
        refreshTask = refreshExecutor.scheduleWithFixedDelay(priceRefresher, 0, 1000, TimeUnit.MILLISECONDS);
    }
}
