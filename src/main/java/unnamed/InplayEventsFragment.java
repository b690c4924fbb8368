/*
 * Builds the first screen. onCreateView inflates the layout, upper-cases the button labels and
 * labels the three customizable market buttons from stored indexes. It also wires the buttons to
 * listener objects that are given this fragment. onResume rebuilds the favorite-market rows at
 * runtime, with ids counting up from BUTTON_ID_BASE, after first removing the previous set, and it
 * shows or hides the unmanaged markets button. Loads go through one activity-scoped
 * EventsViewModel, whose result, loading, error and message LiveData are observed in
 * onViewCreated. loadEvents and showInplayFilterGuide check SelveViaSettings.hasSessionToken first
 * and show a NoSession dialog instead when there is no token.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketFilter;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import java.util.Locale;

public class InplayEventsFragment extends androidx.fragment.app.Fragment {

	/**
	 * Set in onCreateView. Its visibility and click listener are set again on every onResume from
	 * a preference.
	 */
	public Button unmanagedMarketsButton;

	/**
	 * The three customizable buttons are assigned in onCreateView and labelled by
	 * updateCustomizableMarketButtons. They are null until the view exists, so that method must
	 * not run earlier.
	 */
	public Button customizableMarket1Button;
	public Button customizableMarket2Button;
	public Button customizableMarket3Button;

	// First id of the views added at runtime for the favorite markets
	public static final int BUTTON_ID_BASE = 2132082689 + 100;

	/**
	 * Takes the view model from the activity's store, not the fragment's, so every fragment of the
	 * same activity gets the same instance and it outlives this fragment. The key is built like
	 * ViewModelProvider's default key: the prefix plus the canonical class name. A plain
	 * provider.get(EventsViewModel.class) elsewhere therefore resolves to the same object.
	 */
	public final EventsViewModel getEventsViewModel() {
		ComponentActivity activity = requireActivity();
		ViewModelStore viewModelStore = activity.getViewModelStore();
		ViewModelProvider.Factory factory = activity.getDefaultViewModelProviderFactory();
		ViewModelProvider provider = new ViewModelProvider(viewModelStore, factory);
		Class<EventsViewModel> modelClass = EventsViewModel.class;
		String qualifiedName = modelClass.getCanonicalName();
		if (qualifiedName != null) {
			return provider.get("androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(qualifiedName), modelClass);
		}
		// A class with no qualified name cannot form the key.
		throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
	}

	/**
	 * Without a session token only the NoSession dialog is shown and nothing is loaded. Otherwise
	 * a MarketCatalogueFetcher for the given event type is handed to the view model together with
	 * the LoadingEvents string.
	 */
	public final void loadEvents(long eventTypeId, String eventTypeName) {
		if (!SelveViaSettings.hasSessionToken()) {
			DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, false, null).show(getChildFragmentManager(), "dialog");
			return;
		}

		MarketCatalogueFetcher loadAction = new MarketCatalogueFetcher(eventTypeId, eventTypeName);
		getEventsViewModel().load(R.string.LoadingEvents, loadAction);
	}

	/**
	 * Uses the same session check as loadEvents. With a session, the LoadEventsTask either runs at
	 * once or, while the i15 preference is true (it is read with true as its default), is deferred
	 * behind a guide dialog. In that case the task is wrapped in a ClickListenerFactory on the
	 * main looper, and the dialog also receives the i15 key.
	 */
	public final void showInplayFilterGuide(int marketFilter1, int marketFilter2) {
		if (!SelveViaSettings.hasSessionToken()) {
			DialogFactory.newDialog(null, 0, 0,
					R.string.NoSessionTitle, R.string.NoSession, null, false, null).show(getChildFragmentManager(), "dialog");
		} else {
			LoadEventsTask ok = new LoadEventsTask(this, marketFilter1, marketFilter2);

			if (SelveViaSettings.getBooleanValue("i15", true)) {

				ConfirmDialogFragment dialogFragment = DialogFactory.newDialog(new ClickListenerFactory(Looper.getMainLooper(), ok, (byte) 4), 0, 0,
						R.string.InplayFilterGuideTitle, R.string.InplayFilterGuideMessage, null, true, "i15");

				// The dialog may have no arguments yet, so a Bundle is created and attached first.
				// Without this, putBoolean would be called on null.
				Bundle args = dialogFragment.getArguments();
				if (args == null) {
					args = new Bundle();
					dialogFragment.setArguments(args);
				}
				args.putBoolean("htmlMessage", true);
				dialogFragment.show(getChildFragmentManager(), "dialog");
			} else {
				// With the guide turned off, the task runs immediately on the calling thread.
				ok.run();
			}
		}
	}

	/**
	 * Follows the same pattern as loadEvents but has no session check. The request, filter, data
	 * source and title go into one CustomizedMarketAction, and buttonIndex is passed as load's
	 * first argument.
	 */
	public final void loadCustomizedMarket(int buttonIndex, ListEventTypesRequest listEventTypesRequest, BODMarketFilter bodMarketFilter, int marketDataSource,
	                                 String eventsTitle) {
		CustomizedMarketAction action = new CustomizedMarketAction(listEventTypesRequest, bodMarketFilter, marketDataSource, eventsTitle);
		getEventsViewModel().load(buttonIndex, action);
	}

	/**
	 * Removes the views that onResume added and relies on their ids being consecutive:
	 * BUTTON_ID_BASE for the headline, then one id per favorite, then the remove-all button. The
	 * search starts from the first child of the activity's content view. From id 1 upward, the
	 * first missing view ends the loop. Example: three favorites gave ids base to base+4
	 * (headline, three rows, remove-all), so base+1 to base+4 are removed and the missing base+5
	 * stops the loop.
	 */
	public final void removeFavoriteButtons() {
		View root = requireActivity().findViewById(android.R.id.content);
		View rootView = ((ViewGroup) root).getChildAt(0);
		LinearLayout linearLayoutInner = (LinearLayout) requireActivity().findViewById(R.id.linear_layout_inner);

		for (int id = 0; ; ++id) {
			// Id 0 is the headline TextView, which exists only when there are favorites, so a
			// missing view here must not end the loop.
			if (id == 0) {
				TextView view = rootView.findViewById(BUTTON_ID_BASE + id);
				linearLayoutInner.removeView(view);
				if (view != null) {
					Objects.toString(view.getText());
				}
			} else {
				Button button = rootView.findViewById(BUTTON_ID_BASE + id);
				if (button == null) {
					break;
				}
				linearLayoutInner.removeView(button);
				Objects.toString(button.getText());
			}
		}
	}

	/**
	 * Labels the three customizable buttons from the indexes stored under fill_or_kill_10,
	 * fill_or_kill_20 and fill_or_kill_30. Each index points into ArrayCustomizableMarketsEntries,
	 * and the i1, i2 and i3 flags add an Inplaynowmarkets line.
	 */
	public final void updateCustomizableMarketButtons() {
		Context context = requireContext();
		Resources resources = context.getResources();
		CharSequence[] entries = resources.getTextArray(R.array.ArrayCustomizableMarketsEntries);

		// Valid indexes run from 0 to maxValue. Reads pass -1 as the default, so -1 marks an unset
		// slot.
		int maxValue = entries.length - 1;
		int defaultIndex = -1;

		int marketIndex1 = SelveViaSettings.getIntValue(defaultIndex, "fill_or_kill_10");
		boolean isInplay1 = SelveViaSettings.getBooleanValue("i1", false);

		// An unset or too large index is replaced by entry 0 and written back, so the next read
		// finds a valid value. Example: five entries give maxValue 4, so a stored 7 becomes 0.
		if ((marketIndex1 == defaultIndex) || (marketIndex1 > maxValue)) {
			marketIndex1 = 0;

			SelveViaSettings.putIntPreference(marketIndex1, "fill_or_kill_10");
		}

		CharSequence title1 = entries[marketIndex1];
		// When the in-play flag is off this string is empty, but it is still passed through
		// formatSummary at 0.75f and appended.
		String inplayTitle1 = isInplay1 ? ("\n" + requireContext().getString(R.string.Inplaynowmarkets)) : "";

		SpannableStringBuilder builder1 = new SpannableStringBuilder(title1);
		CharSequence summaryContent1 = inplayTitle1;
		CharSequence summary1 = FormatUtils.formatSummary(0.75f, summaryContent1);
		builder1.append(summary1);

		this.customizableMarket1Button.setText(builder1, TextView.BufferType.SPANNABLE);


		int marketIndex2 = SelveViaSettings.getIntValue(defaultIndex, "fill_or_kill_20");
		boolean isInplay2 = SelveViaSettings.getBooleanValue("i2", false);

		// Same repair as for the first button, but the fallback is entry 1.
		if ((marketIndex2 == defaultIndex) || (marketIndex2 > maxValue)) {
			marketIndex2 = 1;

			SelveViaSettings.putIntPreference(marketIndex2, "fill_or_kill_20");
		}

		CharSequence title2 = entries[marketIndex2];
		String inplayTitle2 = isInplay2 ? ("\n" + requireContext().getString(R.string.Inplaynowmarkets)) : "";

		SpannableStringBuilder builder2 = new SpannableStringBuilder(title2);
		CharSequence summaryContent2 = inplayTitle2;
		CharSequence summary2 = FormatUtils.formatSummary(0.75f, summaryContent2);
		builder2.append(summary2);

		this.customizableMarket2Button.setText(builder2, TextView.BufferType.SPANNABLE);


		int marketIndex3 = SelveViaSettings.getIntValue(defaultIndex, "fill_or_kill_30");
		boolean isInplay3 = SelveViaSettings.getBooleanValue("i3", false);

		CharSequence title3;

		// Unlike the first two slots, the third has no default market. An invalid index is stored
		// as -1, and the button shows the generic CustomizedMarketsButtonTitle with no in-play
		// line.
		if ((marketIndex3 == defaultIndex) || (marketIndex3 > maxValue)) {
			SelveViaSettings.putIntPreference(defaultIndex, "fill_or_kill_30");

			title3 = new SpannableStringBuilder(requireContext().getString(R.string.CustomizedMarketsButtonTitle));
		} else {
			// Reloads the same entries array and builds the title the same way as for the first
			// two buttons.
			Resources resources1 = context.getResources();
			title3 = resources1.getTextArray(R.array.ArrayCustomizableMarketsEntries)[marketIndex3];

			SpannableStringBuilder builder3 = new SpannableStringBuilder(title3);
			String inplayTitle3 = isInplay3 ? ("\n" + requireContext().getString(R.string.Inplaynowmarkets)) : "";
			CharSequence summary3 = FormatUtils.formatSummary(0.75f, inplayTitle3);
			builder3.append(summary3);
			title3 = builder3;
		}

		this.customizableMarket3Button.setText(title3, TextView.BufferType.SPANNABLE);
	}

	/**
	 * Inflates the layout without attaching it to container and returns the root LinearLayout.
	 */
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.first_screen_fragment, container, false);

		Button loginButton = view.findViewById(R.id.button_login);
		// Each label is upper-cased in code with the default locale, replacing the text the layout
		// set.
		loginButton.setText(loginButton.getText().toString().toUpperCase(Locale.getDefault()));

		Button popularEventsButton = view.findViewById(R.id.button_all_events);
		popularEventsButton.setText(popularEventsButton.getText().toString().toUpperCase(Locale.getDefault()));

		Button whereTheMoneyButton = view.findViewById(R.id.button_where_is_the_money);
		whereTheMoneyButton.setText(whereTheMoneyButton.getText().toString().toUpperCase(Locale.getDefault()));

		Button whereTheNoMoneyButton = view.findViewById(R.id.button_where_is_no_money);
		whereTheNoMoneyButton.setText(whereTheNoMoneyButton.getText().toString().toUpperCase(Locale.getDefault()));

		Button logoutButton = view.findViewById(R.id.button_logout);
		logoutButton.setText(logoutButton.getText().toString().toUpperCase(Locale.getDefault()));

		Button inplaySoonMarketsButton = view.findViewById(R.id.button_inplaysoonmarkets);
		inplaySoonMarketsButton.setText(inplaySoonMarketsButton.getText().toString().toUpperCase(Locale.getDefault()));

		Button inplayNowMarketsButton = view.findViewById(R.id.button_inplaynow_markets);
		inplayNowMarketsButton.setText(inplayNowMarketsButton.getText().toString().toUpperCase(Locale.getDefault()));

		Button inplayVideoButton = view.findViewById(R.id.button_inplay_video);
		inplayVideoButton.setText(inplayVideoButton.getText().toString().toUpperCase(Locale.getDefault()));

		Button inplayStatsButton = view.findViewById(R.id.button_inplay_stats);
		inplayStatsButton.setText(inplayStatsButton.getText().toString().toUpperCase(Locale.getDefault()));


		Button startTodayButton = view.findViewById(R.id.button_starttoday);
		startTodayButton.setText(startTodayButton.getText().toString().toUpperCase(Locale.getDefault()));

		Button startTomorrowButton = view.findViewById(R.id.button_starttomorrow);
		startTomorrowButton.setText(startTomorrowButton.getText().toString().toUpperCase(Locale.getDefault()));

		MaterialButton myHorseRacingTodayButton = view.findViewById(R.id.button_horseracing_today);
		myHorseRacingTodayButton.setText(myHorseRacingTodayButton.getText().toString().toUpperCase(Locale.getDefault()));

		// A result of -1 from getIconResource leaves the layout's own icon in place.
		int horseRacingIcon = FormatUtils.getIconResource(true, 13L);
		if (horseRacingIcon != -1) {
			myHorseRacingTodayButton.setIconResource(horseRacingIcon);
		}

		MaterialButton myGreyhoundTodayButton = view.findViewById(R.id.button_greyhound_today);
		myGreyhoundTodayButton.setText(myGreyhoundTodayButton.getText().toString().toUpperCase(Locale.getDefault()));

		int greyhoundIcon = FormatUtils.getIconResource(true, 15L);
		if (greyhoundIcon != -1) {
			myGreyhoundTodayButton.setIconResource(greyhoundIcon);
		}

		// These fields must be assigned before updateCustomizableMarketButtons, which writes into
		// them.
		this.unmanagedMarketsButton = view.findViewById(R.id.button_unmanaged_markets);
		this.customizableMarket1Button = view.findViewById(R.id.button_customizable_market1);
		this.customizableMarket2Button = view.findViewById(R.id.button_customizable_market2);
		this.customizableMarket3Button = view.findViewById(R.id.button_customizable_market3);

		updateCustomizableMarketButtons();

		this.customizableMarket1Button.setOnLongClickListener(new MarketLongClickListener(this, (byte) 2));
		this.customizableMarket2Button.setOnLongClickListener(new MarketLongClickListener(this, (byte) 0));
		this.customizableMarket3Button.setOnLongClickListener(new MarketLongClickListener(this, (byte) 1));

		this.customizableMarket1Button.setOnClickListener(new MarketTypeClickListener(this, 0));
		this.customizableMarket2Button.setOnClickListener(new MarketTypeClickListener(this, 1));

		// The third customizable button behaves differently while no market is stored for it
		int marketIndex3 = SelveViaSettings.getIntValue(-1, "fill_or_kill_30");

		// The preference is read after updateCustomizableMarketButtons has already turned a
		// missing or out-of-range index into -1, so -1 covers both cases. The button then gets an
		// EventsMenuClickListener of kind 3 instead of a MarketTypeClickListener for slot 2. This
		// choice is made only when the view is created; onResume does not revisit it.
		View.OnClickListener clickListener;
		if (marketIndex3 == -1) {
			clickListener = new EventsMenuClickListener(this, (byte) 3);
		} else {
			clickListener = new MarketTypeClickListener(this, 2);
		}

		this.customizableMarket3Button.setOnClickListener(clickListener);

		// The label has two lines: the title, then the summary passed through formatSummary at
		// 0.75f.
		SpannableStringBuilder summary = new SpannableStringBuilder(getString(R.string.UnmanagedMarketsButtonTitle));
		summary.append("\n").append(FormatUtils.formatSummary(0.75f, getString(R.string.UnmanagedMarketsButtonTitleSummary)));

		this.unmanagedMarketsButton.setGravity(Gravity.CENTER);
		this.unmanagedMarketsButton.setText(summary, TextView.BufferType.SPANNABLE);

		TextView responsible = view.findViewById(R.id.gamble_responsibly);
		// LinkMovementMethod makes links in this text clickable.
		responsible.setMovementMethod(LinkMovementMethod.getInstance());

		popularEventsButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 4)); // All Events
		whereTheMoneyButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 5)); // Where is the Money?
		whereTheNoMoneyButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 6)); // Where is the NO Money?

		// These two buttons get touch listeners rather than click listeners, with kinds 0 and 1.
		inplaySoonMarketsButton.setOnTouchListener(new MarketsTouchListener(this, (byte) 0));
		inplayNowMarketsButton.setOnTouchListener(new MarketsTouchListener(this, (byte) 1));

		inplayVideoButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 7));
		inplayStatsButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 10));

		startTodayButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 11));
		startTomorrowButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 12));
		myHorseRacingTodayButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 13));
		myGreyhoundTodayButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 0));

		logoutButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 1));
		loginButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 2));

		return view;
	}

	/**
	 * Runs on every resume, so the favorite views are removed first and then rebuilt from
	 * SelveViaSettings.getMarkets(). Without the removal, each resume would add another copy.
	 */
	@Override
	public final void onResume() {
		super.onResume();

		removeFavoriteButtons();

		LinearLayout linearLayoutInner = (LinearLayout) requireActivity().findViewById(R.id.linear_layout_inner);

		int i;
		FavoriteMarket[] favoriteMarkets = SelveViaSettings.getMarkets();
		int length = favoriteMarkets.length;

		// The headline and rows are built only when the first stored market has a positive id.
		// Later entries are not checked.
		if (favoriteMarkets.length > 0 && favoriteMarkets[0].marketId > 0) {
			TextView headline = new TextView(getActivity());
			LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			);
			headline.setLayoutParams(params1);
			// These padding values, like the margins below, are raw pixels, not dp.
			headline.setPadding(0, 10, 0, 10);
			headline.setGravity(17);
			headline.setText(getResources().getString(R.string.FavoriteMarketsTitle));
			// The headline takes BUTTON_ID_BASE, and the rows take base+1 upward in list order.
			headline.setId(BUTTON_ID_BASE);
			linearLayoutInner.addView(headline);

			for (i = 0; i < favoriteMarkets.length; ++i) {
				FavoriteMarket favoriteMarket = favoriteMarkets[i];
				int buttonId = BUTTON_ID_BASE + i + 1;

				MaterialButton btn = new MaterialButton(requireActivity());
				final String PATTERN_WITH_SLASH = "%s / %s";

				String buttonTitle = String.format(PATTERN_WITH_SLASH, favoriteMarket.eventName, favoriteMarket.marketName);
				// Match-odds titles get a trailing newline. The same check below submits an
				// OddsTask to OddsBinder.EXECUTOR for this button, with the NotAvailable text, " -
				// " and the MarketAlreadyClosed text.
				if (BODMarketCatalogue.isMatchOddsName(favoriteMarket.marketName)) {
					buttonTitle += "\n";
				}

				btn.setText(buttonTitle);
				btn.setTag(favoriteMarket);
				btn.setId(buttonId);

				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT
				);
				params2.setMargins(0, 5, 0, 5);
				btn.setLayoutParams(params2);

				// mutate() gives this button its own drawable state, so the tint does not change
				// the drawable shared by other users of the same resource. The tint is the theme's
				// colorOnPrimary, resolved through references.
				Drawable drawable = getResources().getDrawable(R.drawable.ic_round_star_24, null);
				if (drawable != null) {
					drawable = drawable.mutate();
					TypedValue typedValue = new TypedValue();
					requireContext().getTheme().resolveAttribute(com.google.android.material.R.attr.colorOnPrimary, typedValue, true);
					int color = typedValue.data;
					drawable.setTint(color);
				}
				// A null drawable leaves the start position empty.
				btn.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

				btn.setOnClickListener(new ChildClickListener(this, favoriteMarket, (byte) 7));

				btn.setOnLongClickListener(new LongClickAction(this, btn, (byte) 1));

				if (BODMarketCatalogue.isMatchOddsName(favoriteMarket.marketName)) {
					String NotAvailable_prices = getResources().getString(R.string.NotAvailable);
					String NotAvailable_diff = " - ";
					String MarketAlreadyClosed_status = getString(R.string.MarketAlreadyClosed);
					OddsBinder oddsBinder = new OddsBinder(btn, NotAvailable_prices, NotAvailable_diff, MarketAlreadyClosed_status, false);
					OddsBinder.EXECUTOR.submit(new OddsTask(oddsBinder, favoriteMarket.marketId, null, (byte) 1));
				}

				linearLayoutInner.addView(btn);

				Objects.toString(btn.getText());
			}

			// The remove-all button appears only with two or more favorites. It takes the id right
			// after the last row, which keeps the ids consecutive for removeFavoriteButtons.
			// Example: four favorites put it at base+5.
			if (favoriteMarkets.length > 1) {
				int buttonId = BUTTON_ID_BASE + favoriteMarkets.length + 1;

				MaterialButton button = new MaterialButton(requireActivity());

				button.setText(R.string.RemoveAllFavoritesButtonTitle);
				button.setId(buttonId);

				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT
				);
				params.setMargins(0, 5, 0, 5);
				button.setLayoutParams(params);

				button.setOnClickListener(new EventsMenuClickListener(this, (byte) 9));

				linearLayoutInner.addView(button);

				Objects.toString(button.getText());
			}

		}

		// Unmanaged markets button

		boolean enableUnmanagedMarkets = SelveViaSettings.getBooleanPreference(R.string.PrefsEnableUnmanagedMarketsKey, R.bool.PrefsEnableUnmanagedMarketsDefault);
		// Checked on every resume, so a changed preference takes effect the next time the fragment
		// resumes. The click listener is attached only while the button is enabled.
		if (enableUnmanagedMarkets) {
			this.unmanagedMarketsButton.setVisibility(View.VISIBLE);
			this.unmanagedMarketsButton.setOnClickListener(new EventsMenuClickListener(this, (byte) 8));
		} else {
			this.unmanagedMarketsButton.setVisibility(View.GONE);
		}
	}

	/**
	 * The observers use the view lifecycle owner, so they are removed when the view is destroyed
	 * and registered again for the next view, rather than piling up.
	 */
	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		LoadingViewModel eventsViewModel = getEventsViewModel();
		// action1 is never observed directly; it becomes the target of the SnackbarDismisser that
		// observes messageLiveData.
		final SnackbarDismisser action1 = new SnackbarDismisser(this, (byte) 19);

		eventsViewModel.resultLiveData.observe(getViewLifecycleOwner(),
				new ViewModelObserver(eventsViewModel, this, (byte) 2));

		eventsViewModel.loadingLiveData.observe(getViewLifecycleOwner(),
				new UploadTask(R.string.LoadingEvents, eventsViewModel, this));

		eventsViewModel.errorLiveData.observe(getViewLifecycleOwner(), new SnackbarDismisser(this, (byte) 1));
		eventsViewModel.messageLiveData.observe(getViewLifecycleOwner(), new SnackbarDismisser(action1, (byte) 2));
	}
}
