/*
 * onCreateView builds the stake tab, seeds a fresh RefreshConfig from stored preferences and wires
 * the input, the fill-or-kill row and the persistence spinner to helper listeners built with this
 * fragment. parseAmount validates the typed text and annotates the field and the fill-or-kill
 * warning. Saving validates again, and only a positive result lets submit write the config and the
 * spinner's persistence under several keys. The activity is then asked to confirm disabling the
 * market seeder. The fill-or-kill answer changes only the display and the config until a save.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevia.R;
import com.selvevia.SelveVia;
import com.selvevia.ui.controls.PersistenceSpinner;
import com.selvevia.ui.marketview.view.betsize.single.SingleBetSizeActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;

/**
 * Stake tab of the single bet size screen: the stake of a single bet, its persistence and its
 * fill-or-kill share. It loads the stake settings into betSizeSettings, checks the typed amount and
 * writes the settings back on save, as the liability tab (SingleLayBetSizeFragment) does for lays.
 */
public class SingleBetSizeFragment extends BaseTabFragment implements BetSizeChangeListener {
    /**
     * getClass() gives a subclass its own name as the log tag.
     */
    public final String tag = getClass().getSimpleName();
    /**
     * Recreated in every onCreateView; submit and onFillOrKillSelected write its fields, so it
     * must exist before either runs.
     */
    public RefreshConfig betSizeSettings;
    public TextInputLayout inputLayout;
    public TextView availableToBetView;
    public PersistenceSpinner persistenceSelector;
    public TextInputEditText input;
    public TextView fillOrKillWarningView;
    public TextView fillOrKillValueView;

    @Override
    public final void onFillOrKillSelected(int value, String callCode) {
        // Only the answer to this tab's own dialog ("1") is taken.
        if ("1".equals(callCode)) {
            showFillOrKillValue(value);
            // The value is held in the config only and reaches the preferences when the stake is
            // saved.
            this.betSizeSettings.weightDivider = value;
        }
    }

    @Override
    public final int getBadgeCount() {
        // This tab never shows a badge.
        return 0;
    }

    @Override
    public final void refresh() {
        // Shows the available amount already cached in the settings; no request is made here.
        this.availableToBetView.setText(SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.cachedRefreshValue));
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.single_bet_size_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        // Calling refresh here updates the available amount each time the menu is built.
        refresh();
    }

    /** Stores the edited stake settings as the single bet settings and closes the screen. */
    public final void submit() {
        // The spinner's current persistence replaces the loaded lapse mode before anything is
        // written.
        this.betSizeSettings.lapseMode = this.persistenceSelector.getCurrentPersistense().toString();
        // The stake's persistence is the current one and also this tab's own, as for the liability.
        SelveViaSettings.putStringPreference("reserved2", this.betSizeSettings.lapseMode);
        SelveViaSettings.putStringPreference("w1", this.betSizeSettings.lapseMode);
        // refreshRate is always 0 as set in onCreateView, so a save from this tab stores 0 under
        // refresh_rate.
        SelveViaSettings.putIntPreference(this.betSizeSettings.refreshRate, "refresh_rate");
        SelveViaSettings.putDoublePreference("greenupValue", this.betSizeSettings.baseScore);
        // The same fill-or-kill value is written under two keys.
        SelveViaSettings.putIntPreference(this.betSizeSettings.weightDivider, "divider");
        SelveViaSettings.putIntPreference(this.betSizeSettings.weightDivider, "weight_divider");

        ((SingleBetSizeActivity) requireActivity()).confirmDisableMarketSeeder();
    }

    /**
     * Returns the parsed stake, or -1.0 when the text cannot be parsed, and shows the error or the
     * formatted amount under the field and the fill-or-kill warning.
     */
    public final double parseAmount(String amount) {
        // -1.0 remains only when parsing throws.
        double stake = -1.0d;
        try {
            stake = SelveViaSettings.parseMoney(amount);
        } catch (ParseException e) {
            Log.e(this.tag, "ParseException then validating bet amount - " + amount);
        }
        // For example, the text "abc" fails to parse and stays -1.0, so the error shows with an
        // empty helper and saving is refused.
        if (stake < 0.01d) {
            this.inputLayout.setErrorEnabled(true);
            this.inputLayout.setError(getResources().getString(R.string.EnterStakeValueError));
            this.inputLayout.setHelperText("");
        } else {
            this.inputLayout.setErrorEnabled(false);
            // A valid entry shows its amount with two decimals as helper text, for example 5 as
            // 5.00.
            this.inputLayout.setHelperText(SelveViaSettings.formatCurrencyTwoDecimals(stake));
        }
        // The warning depends only on the stored fill-or-kill share, not on the typed stake: any
        // share above 0 shows it.
        if (this.betSizeSettings.weightDivider > 0) {
            this.fillOrKillWarningView.setText(String.format(getResources().getString(R.string.FillOrKillWarningLabel),
                    SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.getCurrentTimeout()),
                    SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.getDoubleValue("currentInplayTimeout", 10.0d))));
            this.fillOrKillWarningView.setVisibility(View.VISIBLE);
        } else {
            this.fillOrKillWarningView.setVisibility(View.GONE);
        }
        return stake;
    }

    /** 0 shows the "disabled" summary, any other value a percentage. */
    public final void showFillOrKillValue(int fillOrKill) {
        if (fillOrKill == 0) {
            this.fillOrKillValueView.setText(getResources().getString(R.string.PrefsTitleFillOrKillDisabledSummary));
        } else {
            // For example, 25 is shown as "25%".
            this.fillOrKillValueView.setText(fillOrKill + "%");
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mainFrame = inflater.inflate(R.layout.single_bet_size_fragment, container, false);
        // Without this, onCreateOptionsMenu is not called and the save item never appears.
        setHasOptionsMenu(true);
        this.betSizeSettings = new RefreshConfig();
        // The default is 2.0 when nothing is stored.
        this.betSizeSettings.baseScore = SelveViaSettings.getDoubleValue("greenupValue", 2.0d);
        // Saving from this tab makes the stake the single bet size.
        this.betSizeSettings.refreshRate = 0;
        // An unset share reads as 0, which shows the disabled summary below.
        this.betSizeSettings.weightDivider = SelveViaSettings.getIntValue(0, "divider");

        this.inputLayout = (TextInputLayout) mainFrame.findViewById(R.id.stake_size_input_layout);
        this.availableToBetView = (TextView) mainFrame.findViewById(R.id.available_to_bet);
        this.persistenceSelector = (PersistenceSpinner) mainFrame.findViewById(R.id.spinner_persistence);
        this.input = (TextInputEditText) mainFrame.findViewById(R.id.edit_bet_size);
        this.input.setOnEditorActionListener(new EditorActionRouter(this, (byte) 2));

        TextView currentSizeView = (TextView) mainFrame.findViewById(R.id.curr_bet_size);
        TextView fillOrKillLabelView = (TextView) mainFrame.findViewById(R.id.fill_or_kill_label);
        this.fillOrKillWarningView = (TextView) mainFrame.findViewById(R.id.fill_or_kill_warning_label);
        this.fillOrKillValueView = (TextView) mainFrame.findViewById(R.id.fill_or_kill_value);
        // This must follow the lookup of fillOrKillValueView above, because it writes to that
        // view.
        showFillOrKillValue(this.betSizeSettings.weightDivider);

        // One listener serves both the value and its label, so taps on either are handled alike.
        ClickHandler fillOrKillClickListener = new ClickHandler(this, (byte) 1);
        this.fillOrKillValueView.setOnClickListener(fillOrKillClickListener);
        fillOrKillLabelView.setOnClickListener(fillOrKillClickListener);

        currentSizeView.setText(SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.getDoubleValue("greenupValue", SelveViaSettings.getCurrentTimeout())));

        Context appContext = SelveVia.appContext;
        // The field takes focus at once; the runnable, built with the application context, runs
        // 200 ms later through the view's handler.
        this.input.requestFocus();
        this.input.postDelayed(new HandlerRunnable(appContext, this.input, (byte) 7, false), 200L);
        this.input.setOnFocusChangeListener(new AmountFocusListener(this, (byte) 3));
        this.input.addTextChangedListener(new AmountTextWatcher(this, (byte) 6));

        // Both flags are false when the starting intent lacks them, so SP and in-play stay
        // disallowed unless the caller passes true.
        boolean configuredInplay = requireActivity().getIntent().getBooleanExtra("com.selvevia.betfair.8", false);
        boolean configuredSP = requireActivity().getIntent().getBooleanExtra("com.selvevia.betfair.7", false);
        // LAPSE is used when no stake persistence is stored under w1.
        this.persistenceSelector.setCurrentPersistense(SelveViaSettings.getStringValue("w1", "LAPSE"));
        this.persistenceSelector.boldItems = true;
        this.persistenceSelector.spAllowed = configuredSP;
        this.persistenceSelector.inPlayAllowed = configuredInplay;
        // refreshAdapter runs last, after every flag it may read has been set.
        this.persistenceSelector.refreshAdapter();
        return mainFrame;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_save) {
            // Only a positive stake saves; an invalid entry leaves its error showing.
            if (parseAmount(this.input.getText().toString()) > 0.0d) {
                submit();
            }
            // The save item is consumed whether or not the stake was valid; other items go to the
            // superclass.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
