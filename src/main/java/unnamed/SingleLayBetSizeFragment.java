/*
 * Lets the user enter a lay liability and adjust related order settings in a tab, then save them.
 * onCreateView loads a RefreshConfig from SelveViaSettings, wires views and listeners, and sets up
 * the fill-or-kill label and the persistence spinner. The fill-or-kill callback and the spinner
 * update that state, and validateLiability checks the amount field. The save action calls
 * saveAndClose only for a positive amount; it writes the state to preferences and passes control
 * to the host, which must be a SingleBetSizeActivity or the cast fails.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.ui.controls.PersistenceSpinner;
import com.selvevia.ui.marketview.view.betsize.single.SingleBetSizeActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;

public class SingleLayBetSizeFragment extends BaseTabFragment implements BetSizeChangeListener {
	public final String tag = getClass().getSimpleName();
	/**
	 * Holds edited settings from onCreateView until saveAndClose; nothing is written to
	 * preferences before a save.
	 */
	public RefreshConfig betSizeState;
	public TextInputLayout textInputLayout;
	public TextView mBetSizeAvailableToBetTextView;
	public PersistenceSpinner mPersistenceSpinner;
	public TextInputEditText mBetSizeTextView;
	public TextView mFillOrKillWarningTextView;
	public TextView fillOrKillValueView;

	@Override
	public final void onFillOrKillSelected(int value, String callCode) {
		// Only callCode "2" counts; the value updates both the label and weightDivider, which
		// saveAndClose later persists.
		if ("2".equals(callCode)) {
			showFillOrKillValue(value);
			this.betSizeState.weightDivider = value;
		}
	}

	@Override
	public final int getBadgeCount() {
		return 0;
	}

	@Override
	public final void refresh() {
		// refresh and onCreateOptionsMenu both show the same cached amount in the available-to-bet
		// view.
		this.mBetSizeAvailableToBetTextView.setText(SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.cachedRefreshValue));
	}

	@Override
	public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.single_bet_size_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);

		String stake = SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.cachedRefreshValue);
		this.mBetSizeAvailableToBetTextView.setText(stake);
	}

	public final void saveAndClose() {
		// The spinner's current choice is copied in first, so the lapseMode written below is the
		// latest selection.
		this.betSizeState.lapseMode = this.mPersistenceSpinner.getCurrentPersistense().toString();
		getContext();
		RefreshConfig defaults = new RefreshConfig();
		if (defaults != this.betSizeState) {

			// The lapse mode is stored under both "reserved2" and "w0"; onCreateView reads "w0"
			// back to set up the spinner.
			SelveViaSettings.putStringPreference("reserved2", this.betSizeState.lapseMode);
			SelveViaSettings.putStringPreference("w0", this.betSizeState.lapseMode);

			SelveViaSettings.putIntPreference(this.betSizeState.refreshRate, "refresh_rate");
			SelveViaSettings.putDoublePreference("milliseconds", this.betSizeState.baseScore);
			// The same divider is stored under two keys, and only "weight_divider" is read back in
			// onCreateView.
			SelveViaSettings.putIntPreference(this.betSizeState.weightDivider, "light_divider");
			SelveViaSettings.putIntPreference(this.betSizeState.weightDivider, "weight_divider");
		}

		((SingleBetSizeActivity) requireActivity()).confirmDisableMarketSeeder();

	}

	/**
	 * Returns the parsed liability, or -1 when parsing fails, after setting the input error or
	 * helper text and showing or hiding the fill-or-kill warning.
	 */
	public final double validateLiability(CharSequence amount) {
		String fillOrKillValue = "";
		double liability = -1.0d;
		// A ParseException is only logged, which leaves liability at -1, so the check below shows
		// the error.
		try {
			liability = SelveViaSettings.parseMoney(amount.toString());
		} catch (ParseException e) {
			Log.e("", "ParseException then validating bet amount - " + amount);
		}
		// Any value below about 0.01, including -1 from a failed parse, counts as missing.
		if (liability < 0.009999999776482582d) {
			this.textInputLayout.setErrorEnabled(true);
			textInputLayout.setError(getContext().getResources().getString(R.string.EnterLiabilityValueError));
			this.textInputLayout.setHelperText("");
		} else {
			this.textInputLayout.setErrorEnabled(false);
			this.textInputLayout.setHelperText(SelveViaSettings.formatCurrencyTwoDecimals(liability));
		}
		// The two limits are used only as text in the warning message.
		double defaultSafeLimit = SelveViaSettings.getCurrentTimeout();
		double defaultInplaySafeLimit = SelveViaSettings.getDoubleValue("currentInplayTimeout", 10.0d);
		int currentFillOrKillValue = 0;
		try {
			// The value is shown with a trailing "%"
			fillOrKillValue = this.fillOrKillValueView.getText().toString();
			// When fill-or-kill is off, the label holds a text summary, so this parse fails, is
			// logged, and leaves 0, which hides the warning; "25%" gives 25.
			currentFillOrKillValue = Integer.parseInt(fillOrKillValue.substring(0, fillOrKillValue.length() - 1));
		} catch (NumberFormatException e2) {
			Log.e(this.tag, "NumberFormatException for mFillOrKillValueTextView for string " + fillOrKillValue);
		}
		if (currentFillOrKillValue > 0) {
			this.mFillOrKillWarningTextView.setText(String.format(getResources().getString(R.string.FillOrKillWarningLabel), new Object[]{SelveViaSettings.formatCurrencyTwoDecimals(defaultSafeLimit), SelveViaSettings.formatCurrencyTwoDecimals(defaultInplaySafeLimit)}));
			this.mFillOrKillWarningTextView.setVisibility(View.VISIBLE);
		} else {
			this.mFillOrKillWarningTextView.setVisibility(View.GONE);
		}
		return liability;
	}

	public final void showFillOrKillValue(int fillOderKill) {
		// Nonzero values are shown as a percentage, e.g. 15 as "15%", the form that
		// validateLiability parses back.
		if (fillOderKill == 0) {
			this.fillOrKillValueView.setText(getResources().getString(R.string.PrefsTitleFillOrKillDisabledSummary));
		} else {
			this.fillOrKillValueView.setText(fillOderKill + "%");
		}
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mainFrame = inflater.inflate(R.layout.single_bet_size_liability_fragment, container, false);
		getActivity().getWindow().setSoftInputMode(3);
		setHasOptionsMenu(true);
		getContext();
		// Defaults when unset: baseScore 2.0 and weightDivider 0, and refreshRate is always 1.
		this.betSizeState = new RefreshConfig();
		this.betSizeState.baseScore = SelveViaSettings.getDoubleValue("milliseconds", 2.0d);
		this.betSizeState.refreshRate = 1;
		this.betSizeState.weightDivider = SelveViaSettings.getIntValue(0, "weight_divider");

		textInputLayout = (TextInputLayout) mainFrame.findViewById(R.id.liability_size_input_layout);
		mBetSizeAvailableToBetTextView = (TextView) mainFrame.findViewById(R.id.available_to_bet);
		mPersistenceSpinner = (PersistenceSpinner) mainFrame.findViewById(R.id.spinner_persistence);
		mBetSizeTextView = (TextInputEditText) mainFrame.findViewById(R.id.edit_bet_liability);
		mBetSizeTextView.setOnEditorActionListener(new EditorActionRouter(this, (byte) 1));

		TextView mCurrentWeightTextView = (TextView) mainFrame.findViewById(R.id.curr_bet_size);
		TextView fillOrKillTextView = (TextView) mainFrame.findViewById(R.id.fill_or_kill_label);
		this.mFillOrKillWarningTextView = (TextView) mainFrame.findViewById(R.id.fill_or_kill_warning_label);
		this.fillOrKillValueView = (TextView) mainFrame.findViewById(R.id.fill_or_kill_value);

		// The label is initialised from the "weight_divider" key, the same key that
		// betSizeState.weightDivider is loaded from.
		int fillOderKill = SelveViaSettings.getIntValue(0, "weight_divider");
		showFillOrKillValue(fillOderKill);

		// The value and its label share one click handler, so tapping either runs the same code.
		ClickHandler fillOrKillClickListener = new ClickHandler(this, (byte) 0);
		this.fillOrKillValueView.setOnClickListener(fillOrKillClickListener);
		fillOrKillTextView.setOnClickListener(fillOrKillClickListener);

		// Shows the stored "milliseconds" amount, or the current timeout when none is stored.
		mCurrentWeightTextView.setText(SelveViaSettings.formatCurrencyTwoDecimals(SelveViaSettings.getDoubleValue("milliseconds", SelveViaSettings.getCurrentTimeout())));

		Context appContext = SelveVia.appContext;
		this.mBetSizeTextView.requestFocus();
		this.mBetSizeTextView.postDelayed(new HandlerRunnable(appContext, this.mBetSizeTextView, (byte) 7, false), 200L);

		this.mBetSizeTextView.setOnFocusChangeListener(new AmountFocusListener(this, (byte) 4));
		this.mBetSizeTextView.addTextChangedListener(new AmountTextWatcher(this, (byte) 7));

		// Two boolean intent extras, false by default, control whether the spinner allows SP and
		// in-play choices.
		boolean configuredInplay = getActivity().getIntent().getBooleanExtra("com.selvevia.betfair.8", false);
		boolean configuredSP = getActivity().getIntent().getBooleanExtra("com.selvevia.betfair.7", false);

		this.mPersistenceSpinner.setCurrentPersistense(SelveViaSettings.getStringValue("w0", "LAPSE"));
		this.mPersistenceSpinner.boldItems = true;
		this.mPersistenceSpinner.spAllowed = configuredSP;
		this.mPersistenceSpinner.inPlayAllowed = configuredInplay;

		this.mPersistenceSpinner.refreshAdapter();

		return mainFrame;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		this.textInputLayout.removeAllViewsInLayout();
		this.textInputLayout = null;
		this.mBetSizeAvailableToBetTextView = null;
		this.mPersistenceSpinner = null;
		this.mBetSizeTextView = null;
		this.mFillOrKillWarningTextView = null;
		this.fillOrKillValueView = null;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_save) {
			Editable amount = this.mBetSizeTextView.getText();
			// Only a positive liability is saved; the item is consumed either way, so a failed
			// check leaves the screen open with its error.
			if (validateLiability(amount.toString()) > 0.0d) {
				saveAndClose();
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
