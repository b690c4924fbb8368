/*
 * Runs one page of the multiple bets screen. onCreateView reads the market, runners and limits
 * from the activity's intent, restores the remembered mode, amount and persistence, and builds the
 * runner list adapter. Amount edits and mode changes are pushed into that adapter so its stakes
 * are recalculated. Between onResume and onPause a single-thread scheduler runs an OddsRefresher
 * every second, and its results return on the main looper through ClickListenerFactory. The place
 * action saves the page's settings and sends the adapter's instructions that have a positive size
 * on a PlaceOrdersThread.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.ui.controls.PersistenceSpinner;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * A price page of the multiple bets screen (MultipleBetsSizeActivity) that places one bet on each
 * included runner: the stakes are worked out from the amount for the chosen mode (one of two, each
 * with its own remembered amount), prices are refreshed every second while the page shows, and
 * placing sends the bets with a positive stake and remembers the page, the mode, its amount and
 * the persistence. Each page gives its layout and menu, the ids of its mode spinner and amount
 * field, its two modes and their names, its setting keys, its number in the "multi" setting, the
 * ClickListenerFactory kind that hands it the refreshed prices, and its price buttons.
 */
public abstract class MultipleBetsPage extends BaseTabFragment {
    public final int layoutId;
    public final int menuId;
    public final int modeSpinnerId;
    public final int amountEditId;
    public final int modeNamesId;
    public final int firstMode;
    public final int secondMode;
    public final String modeKey;
    public final String firstAmountKey;
    public final String secondAmountKey;
    public final String persistenceKey;
    public final int multiPage;
    public final byte refreshKind;
    /**
     * Taken from the runtime class, so each subclass logs under its own simple name.
     */
    public final String logTag = getClass().getSimpleName();
    public BODMarketCatalogue market;
    public ArrayList runners;
    public int maxWinners;
    public int noticeDuration;
    /**
     * Set to the number of instructions in the last request sent by the place action.
     */
    public int pendingBetCount;
    public TextView totalMatchedView;
    public TextView availableToBetView;
    public AppCompatSpinner modeSpinner;
    public TextInputLayout amountLayout;
    public EditText amountEdit;
    public PersistenceSpinner persistenceSelector;
    public RunnerOddsAdapter runnersAdapter;
    public OddsRefresher priceRefresher;
    public ScheduledExecutorService refreshExecutor;
    /**
     * The scheduled refresh run; it is non-null only between onResume and onPause.
     */
    public ScheduledFuture refreshTask;
    /**
     * Runs the held-button repeats on the UI thread. Because removeCallbacksAndMessages(null)
     * clears everything posted here, this handler should carry only those repeats.
     */
    public final Handler repeatHandler = new Handler(Looper.getMainLooper());

    public MultipleBetsPage(int layoutId, int menuId, int modeSpinnerId, int amountEditId, int modeNamesId,
                            int firstMode, int secondMode, String modeKey, String firstAmountKey,
                            String secondAmountKey, String persistenceKey, int multiPage, byte refreshKind) {
        this.layoutId = layoutId;
        this.menuId = menuId;
        this.modeSpinnerId = modeSpinnerId;
        this.amountEditId = amountEditId;
        this.modeNamesId = modeNamesId;
        this.firstMode = firstMode;
        this.secondMode = secondMode;
        this.modeKey = modeKey;
        this.firstAmountKey = firstAmountKey;
        this.secondAmountKey = secondAmountKey;
        this.persistenceKey = persistenceKey;
        this.multiPage = multiPage;
        this.refreshKind = refreshKind;
    }

    /** Sets up the page's own price buttons. */
    public abstract void bindPriceButtons(View view);

    /** The handler told of the placing's outcome, made for this page. */
    public abstract PlaceBetHandler newPlaceBetHandler();

    /** The parsed amount, or -1 when it does not parse; under 0.01 the field shows an error. */
    public final double validateAmount(CharSequence s) {
        double amount = -1.0d;
        try {
            // A ParseException leaves the amount at -1, so unparsable text takes the error branch
            // below.
            amount = SelveViaSettings.parseMoney(s.toString());
        } catch (ParseException e) {
            Log.e(this.logTag, "ParseException then validating funds amount - " + s);
        }
        // For example, "0.004" parses to 0.004 and shows the error, while "5" clears it and puts
        // the formatted amount in the helper text. Callers decide validity by testing the result
        // against 0.
        if (amount < 0.01d) {
            this.amountLayout.setErrorEnabled(true);
            this.amountLayout.setError(getResources().getString(R.string.AmountError));
        } else {
            this.amountLayout.setErrorEnabled(false);
            this.amountLayout.setHelperText(SelveViaSettings.formatCurrencyTwoDecimals(amount));
        }
        return amount;
    }

    /** The amount remembered for the mode. */
    public final double storedAmount(int mode) {
        // Any mode other than firstMode reads the second key. The defaults are 20 for the first
        // mode and 2 for the second.
        return mode == this.firstMode ? SelveViaSettings.getDoubleValue(this.firstAmountKey, 20.0d) : SelveViaSettings.getDoubleValue(this.secondAmountKey, 2.0d);
    }

    /** Moves every included row's price one tick up or down each 100 ms while a button is held. */
    public final void repeatStep(final boolean up) {
        // The first step runs as soon as the handler takes it. Each step then reposts itself 100
        // ms later, and the chain ends only when the handler's callbacks are removed by the
        // release listener or onPause.
        this.repeatHandler.post(new Runnable() {
            @Override
            public void run() {
                // Ends the chain instead of rescheduling when there is no adapter.
                if (runnersAdapter == null) {
                    return;
                }
                if (up) {
                    runnersAdapter.incrementPrices();
                } else {
                    runnersAdapter.decrementPrices();
                }
                repeatHandler.postDelayed(this, 100L);
            }
        });
    }

    @Override
    public final int getBadgeCount() {
        // This page never contributes to the tab badge.
        return 0;
    }

    @Override
    public final void refresh() {
        // Shows the value already cached in the settings; nothing is fetched here.
        this.availableToBetView.setText(SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.cachedRefreshValue));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(this.menuId, menu);
        super.onCreateOptionsMenu(menu, menuInflater);
        // Called after inflation, so the available-to-bet text is brought up to date each time the
        // menu is built.
        refresh();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(this.layoutId, container, false);
        // Without this, onCreateOptionsMenu and the place action would never be called for this
        // fragment.
        setHasOptionsMenu(true);
        this.totalMatchedView = (TextView) view.findViewById(R.id.total_matched_at_market_value);
        this.availableToBetView = (TextView) view.findViewById(R.id.available_to_bet);
        this.market = CatalogueStore.getCatalogue(requireActivity().getIntent().getStringExtra("intent_catalog_key"));
        // The default of -1 is passed unchanged to the snackbar duration when placing.
        this.noticeDuration = requireActivity().getIntent().getIntExtra("com.selvevia.betfair.5.1", -1);
        boolean inPlayAllowed = requireActivity().getIntent().getBooleanExtra("com.selvevia.betfair.8", false);
        boolean spAllowed = requireActivity().getIntent().getBooleanExtra("com.selvevia.betfair.7", false);
        // The default is 1 when the intent has no value.
        this.maxWinners = requireActivity().getIntent().getIntExtra("com.selvevia.betfair.34", 1);
        // runners.size() is read below, so the activity must supply this list.
        this.runners = requireActivity().getIntent().getParcelableArrayListExtra("com.selvevia.betfair.35");

        this.persistenceSelector = (PersistenceSpinner) view.findViewById(R.id.spinner_persistence);
        // LAPSE is used when no persistence has been stored for this page.
        this.persistenceSelector.setCurrentPersistense(SelveViaSettings.getStringValue(this.persistenceKey, "LAPSE"));
        this.persistenceSelector.boldItems = true;
        this.persistenceSelector.spAllowed = spAllowed;
        this.persistenceSelector.inPlayAllowed = inPlayAllowed;
        // Called after the bold and permission flags are assigned, so they are in place when the
        // adapter is rebuilt.
        this.persistenceSelector.refreshAdapter();

        this.modeSpinner = (AppCompatSpinner) view.findViewById(this.modeSpinnerId);
        final ArrayList modes = new ArrayList(2);
        // Entry 0 of the names array labels the first mode and entry 1 the second, so the array
        // needs at least two entries.
        final ModeItem modeA = new ModeItem(this.firstMode, getResources().getStringArray(this.modeNamesId)[0]);
        final ModeItem modeB = new ModeItem(this.secondMode, getResources().getStringArray(this.modeNamesId)[1]);
        modes.add(modeA);
        modes.add(modeB);
        ArrayAdapter modeAdapter = new ArrayAdapter(requireContext(), R.layout.my_simple_spinner_item_bold, modes);
        modeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        this.modeSpinner.setAdapter(modeAdapter);
        // The first mode is the default when nothing is stored.
        int mode = SelveViaSettings.getIntValue(this.firstMode, this.modeKey);
        // Any stored value other than secondMode selects position 0. For example, with modes 0 and
        // 1, a stored 7 shows position 0 and works as mode 0.
        this.modeSpinner.setSelection(mode == this.secondMode ? 1 : 0);
        mode = mode == this.secondMode ? this.secondMode : this.firstMode;

        this.amountLayout = (TextInputLayout) view.findViewById(R.id.ll_amount);
        this.amountEdit = (EditText) view.findViewById(this.amountEditId);
        // The field starts with the amount remembered for the restored mode, which is also the
        // adapter's starting stake.
        double amount = storedAmount(mode);
        this.amountEdit.setText(SelveViaSettings.formatDecimal(amount));
        // Validating on focus loss shows the error even when the text was never edited.
        this.amountEdit.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) {
                validateAmount(this.amountEdit.getText());
            }
        });
        this.amountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a positive result reaches the model. A parse failure returns -1, which
                // keeps the previous stake while the field shows the error.
                double value = validateAmount(s);
                if (value > 0.0d && runnersAdapter != null) {
                    runnersAdapter.model.totalStake = value;
                    runnersAdapter.recalculate();
                }
            }
        });
        ((TextView) view.findViewById(R.id.max_winners_value)).setText(Integer.toString(this.maxWinners));
        ((TextView) view.findViewById(R.id.number_of_runners_value)).setText(Integer.toString(this.runners.size()));

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.runners_recycler_view);
        // The adapter writes the total wager into the given view and starts with the restored mode
        // and amount.
        this.runnersAdapter = new RunnerOddsAdapter(requireContext(), (TextView) view.findViewById(R.id.total_wager), this.market, this.runners, mode, amount);
        recyclerView.setAdapter(this.runnersAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));

        this.modeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
                ModeItem item = (ModeItem) parent.getItemAtPosition(position);
                // Setting the text triggers afterTextChanged, so the stake is recalculated once
                // under the old mode before setMarketMode switches it.
                amountEdit.setText(SelveViaSettings.formatDecimal(storedAmount(item.code)));
                runnersAdapter.setMarketMode(item.code);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Called after runnersAdapter is created, so the subclass's buttons can use it.
        bindPriceButtons(view);
        MaterialButton incButton = (MaterialButton) view.findViewById(R.id.button_inc);
        incButton.setOnClickListener(v -> this.runnersAdapter.incrementPrices());
        // Returning true consumes the long press, so the click listener does not also step once
        // more on release.
        incButton.setOnLongClickListener(v -> {
            repeatStep(true);
            return true;
        });
        MaterialButton decButton = (MaterialButton) view.findViewById(R.id.button_dec);
        decButton.setOnClickListener(v -> this.runnersAdapter.decrementPrices());
        decButton.setOnLongClickListener(v -> {
            repeatStep(false);
            return true;
        });
        // Returning false leaves the click and long-click handling to go ahead. Lifting the finger
        // or cancelling the touch stops any running repeat.
        View.OnTouchListener release = (v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                this.repeatHandler.removeCallbacksAndMessages(null);
            }
            return false;
        };
        incButton.setOnTouchListener(release);
        decButton.setOnTouchListener(release);
        return view;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_place) {
            // An amount that does not parse returns -1, so the action is consumed and nothing is
            // saved or sent.
            if (validateAmount(this.amountEdit.getText()) > 0.0d) {
                // Records this page's number so the screen can reopen on it.
                SelveViaSettings.putIntPreference(this.multiPage, "multi");
                ModeItem modeItem = (ModeItem) this.modeSpinner.getSelectedItem();
                SelveViaSettings.putIntPreference(modeItem.code, this.modeKey);
                // The stored amount goes under the key of the selected mode, so each mode keeps
                // its own amount.
                SelveViaSettings.putDoublePreference(modeItem.code == this.firstMode ? this.firstAmountKey : this.secondAmountKey, validateAmount(this.amountEdit.getText()));
                SelveViaSettings.putStringPreference(this.persistenceKey, this.persistenceSelector.getCurrentPersistense().name());
                PlaceBetRequest request = new PlaceBetRequest(this.market.marketId);
                request.setCustomerStrategyRef(SelveViaSettings.getGreenUpTag());
                for (Object next : this.runnersAdapter.getPlaceOrders()) {
                    PlaceInstruction instruction = (PlaceInstruction) next;
                    // Rows whose worked-out stake is 0 are left out of the request.
                    if (instruction.getLimitOrder().getSize() > 0.0d) {
                        // Every sent bet uses the persistence chosen on the page, whatever the
                        // adapter set.
                        instruction.getLimitOrder().setPersistenceType(this.persistenceSelector.getCurrentPersistense());
                        request.addPlaceInstruction(instruction);
                    }
                }
                // When no row has a positive stake, nothing is sent and no notice shows, although
                // the settings above are already saved.
                if (request.getAllPlaceInstructionsSize() > 0) {
                    this.pendingBetCount = request.getAllPlaceInstructionsSize();
                    // The outcome goes to a handler made freshly by the subclass.
                    new PlaceOrdersThread(newPlaceBetHandler(), request, false).start();
                    SnackbarHelper.showWithDuration(requireActivity().findViewById(R.id.root_coordinator_layout), getString(R.string.PlacingBetProgressTitle), this.noticeDuration);
                }
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Every resource started in onResume is stopped here, so nothing keeps polling while the page
     * is hidden.
     */
    @Override
    public final void onPause() {
        super.onPause();
        if (this.refreshTask != null) {
            // cancel(true) may interrupt a refresh that is running.
            this.refreshTask.cancel(true);
            this.refreshTask = null;
        }
        if (this.refreshExecutor != null) {
            this.refreshExecutor.shutdownNow();
            // Cleared so the null checks hold if onPause runs again before onResume.
            this.refreshExecutor = null;
        }
        this.repeatHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A new refresher is made on every resume; its results come back on the main looper tagged
        // with this page's refresh kind.
        this.priceRefresher = new OddsRefresher(new ClickListenerFactory(this, Looper.getMainLooper(), this.refreshKind));
        this.refreshExecutor = Executors.newScheduledThreadPool(1);
        String currency = SelveViaSettings.getStringValue("stringElement", "");
        // An empty stored value leaves the refresher's own currency code unchanged.
        if (!TextUtils.isEmpty(currency)) {
            this.priceRefresher.currencyCode = currency;
        }
        this.priceRefresher.marketId = this.market.marketId;
        // The first refresh runs at once, and each later one starts 1000 ms after the previous one
        // ends, so a slow refresh never overlaps the next.
        this.refreshTask = this.refreshExecutor.scheduleWithFixedDelay(this.priceRefresher, 0, 1000, TimeUnit.MILLISECONDS);
    }
}
