/*
 * Builds the home screen: eight fixed navigation buttons, three customizable market buttons and,
 * on each resume, a section of favorite-market buttons. onCreateView inflates the layout,
 * upper-cases the fixed labels, sets the customizable labels and wires every listener. onResume
 * clears and rebuilds the favorites and shows or hides the unmanaged markets button. The
 * preference keys fill_or_kill_10/20/30 and i1/i2/i3 are shared between
 * updateCustomizableMarketLabels and the three option objects. Favorite views get ids counted up
 * from a fixed base, so clearFavoriteButtons can find and remove them again.
 */
package com.selvevia.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.ui.controls.CustomizableMarketOptions;
import com.selvevia.ui.marketview.view.MVCViewActivity;
import com.google.android.material.button.MaterialButton;

import java.util.Objects;

import androidx.core.content.res.ResourcesCompat;

import java.util.Locale;

import unnamed.FavoriteMarket;
import prefs.Prefs;

import firstscreen.CustomizableMarketClickListener;
import firstscreen.CustomizableMarketLongClickListener;
import firstscreen.FavoriteLongClickListener;
import firstscreen.FirstScreenClickListener;
import firstscreen.FirstScreenPresenter;
import firstscreen.FirstScreenTouchListener;

import util.ViewUtils;

import base.PresenterFragment;

import support.MarketStatusChecker;
import support.MarketStatusTask;

public class FirstScreenFragment extends PresenterFragment {
    public Button unmanagedMarketsButton;
    public Button customizableButton1;
    public Button customizableButton2;
    public Button customizableButton3;
    /**
     * Dialog settings for each customizable slot. Their preference keys match the ones
     * updateCustomizableMarketLabels reads.
     */
    public CustomizableMarketOptions customizable1Options;
    public CustomizableMarketOptions customizable2Options;
    public CustomizableMarketOptions customizable3Options;
    public final String logTag = getClass().getSimpleName();

    /**
     * Builds the presenter from this fragment, its host activity and this class's canonical name,
     * and stores it in the inherited presenter field. requireActivity throws if the fragment is
     * not attached.
     */
    public final void createPresenter() {
        this.presenter = new FirstScreenPresenter(this, requireActivity(), FirstScreenFragment.class.getCanonicalName());
    }

    /**
     * Removes the favorites section that onResume adds. The title is found by id 2132082789, then
     * buttons by consecutive ids from 2132082790 until one is missing. With three favorites the
     * loop removes ids base through base+3, which includes the remove-all button, and stops at
     * base+4.
     */
    public final void clearFavoriteButtons() {
        // Lookups start from the first child of the activity's content view; the removals happen
        // on linear_layout_inner.
        View viewChildAt = ((ViewGroup) requireActivity().findViewById(android.R.id.content)).getChildAt(0);
        LinearLayout linearLayout = (LinearLayout) requireActivity().findViewById(R.id.linear_layout_inner);
        TextView textView = (TextView) viewChildAt.findViewById(2132082789);
        linearLayout.removeView(textView);
        if (textView != null) {
            Objects.toString(textView.getText());
        }
        int index = 0;
        while (true) {
            TextView textView2 = (Button) viewChildAt.findViewById(2132082790 + index);
            if (textView2 == null) {
                return;
            }
            linearLayout.removeView(textView2);
            Objects.toString(textView2.getText());
            index++;
        }
    }

    /**
     * Sets the three customizable labels from preferences. Each slot's market value indexes
     * ArrayCustomizableMarketsEntries directly, so stored values must be valid indexes. When the
     * slot's in-play flag is on, a newline and the in-play text are appended after passing through
     * ViewUtils.relativeSize with 0.75f.
     */
    public final void updateCustomizableMarketLabels() {
        int market_1_setting = Prefs.getInt(requireContext(), "fill_or_kill_10", -1);
        boolean inplay_1_setting = Prefs.getBoolean(requireContext(), "i1", false);
        // On first use slot 1 stores and uses index 0. For example, with nothing saved and i1
        // true, the label is entry 0, a newline, then the Inplaynowmarkets text.
        if (market_1_setting == -1) {
            Prefs.putInt(requireContext(), "fill_or_kill_10", 0);
            market_1_setting = 0;
        }
        CharSequence[] textArray = requireContext().getResources().getTextArray(R.array.ArrayCustomizableMarketsEntries);
        SpannableStringBuilder spannableStringBuilderAppend = new SpannableStringBuilder(textArray[market_1_setting]);
        // An off in-play flag gives an empty suffix, so only the entry text shows.
        CharSequence inplaySuffix = ViewUtils.relativeSize(0.75f, inplay_1_setting ? "\n" + requireContext().getString(R.string.Inplaynowmarkets) : "");
        spannableStringBuilderAppend.append(inplaySuffix);
        this.customizableButton1.setText(spannableStringBuilderAppend, TextView.BufferType.SPANNABLE);
        int market_2_setting = Prefs.getInt(requireContext(), "fill_or_kill_20", -1);
        boolean inplay_2_setting = Prefs.getBoolean(requireContext(), "i2", false);
        // Slot 2 defaults to index 1 and saves it the same way.
        if (market_2_setting == -1) {
            market_2_setting = 1;
            Prefs.putInt(requireContext(), "fill_or_kill_20", 1);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(requireContext().getResources().getTextArray(R.array.ArrayCustomizableMarketsEntries)[market_2_setting]);
        CharSequence inplaySuffix2 = ViewUtils.relativeSize(0.75f, inplay_2_setting ? "\n" + requireContext().getString(R.string.Inplaynowmarkets) : "");
        spannableStringBuilder.append(inplaySuffix2);
        this.customizableButton2.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        int market_3_setting = Prefs.getInt(requireContext(), "fill_or_kill_30", -1);
        boolean inplay_3_setting = Prefs.getBoolean(requireContext(), "i3", false);
        // Slot 3 has no default. While its value is -1 it shows the generic
        // CustomizedMarketsButtonTitle text with no in-play suffix, and onCreateView gives it a
        // different click listener.
        SpannableStringBuilder spannableStringBuilderAppend2 = market_3_setting == -1 ? new SpannableStringBuilder(requireContext().getString(R.string.CustomizedMarketsButtonTitle)) : new SpannableStringBuilder(requireContext().getResources().getTextArray(R.array.ArrayCustomizableMarketsEntries)[market_3_setting]);
        if (market_3_setting != -1) {
            CharSequence inplaySuffix3 = ViewUtils.relativeSize(0.75f, inplay_3_setting ? "\n" + requireContext().getString(R.string.Inplaynowmarkets) : "");
            spannableStringBuilderAppend2.append(inplaySuffix3);
        }
        this.customizableButton3.setText(spannableStringBuilderAppend2, TextView.BufferType.SPANNABLE);
    }

    @Override
    public final void onResume() {
        // The favorites are rebuilt on every resume; clearing first keeps repeated resumes from
        // stacking duplicate buttons.
        super.onResume();
        clearFavoriteButtons();
        LinearLayout linearLayout = (LinearLayout) requireActivity().findViewById(R.id.linear_layout_inner);
        // The stored order of favorites fixes both button order and button ids.
        FavoriteMarket[] favoriteMarkets = Prefs.getFavoriteMarkets(getActivity());
        int length = favoriteMarkets.length;
        // The section appears only when the first stored favorite has a positive market id;
        // otherwise no title or buttons are added.
        if (favoriteMarkets.length > 0 && favoriteMarkets[0].marketId > 0) {
            TextView textView = new TextView(getActivity());
            // Full width and content height: -1 and -2 are the LayoutParams values for
            // match_parent and wrap_content.
            textView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
            textView.setPadding(0, 10, 0, 10);
            textView.setGravity(17);
            textView.setText(getResources().getString(R.string.FavoriteMarketsTitle));
            // clearFavoriteButtons removes the title by this id.
            textView.setId(2132082789);
            linearLayout.addView(textView);
            for (int index = 0; index < favoriteMarkets.length; index++) {
                FavoriteMarket favoriteMarket = favoriteMarkets[index];
                // Favorite i gets id 2132082790 + i, so the ids form the unbroken run that
                // clearFavoriteButtons walks.
                int buttonId = index + 2132082790;
                MaterialButton materialButton = new MaterialButton(requireActivity());
                String str = favoriteMarket.eventName + " / " + favoriteMarket.marketName;
                // Markets that need a status check get a trailing newline, which gives the button
                // a second line. Below, a MarketStatusTask for the market id is submitted to the
                // shared executor together with the button and the not-available and closed texts.
                if (BODMarketCatalogue.isStatusCheckNeeded(favoriteMarket.marketName)) {
                    str = str + "\n";
                }
                materialButton.setText(str);
                // The favorite is stored as the button's tag, and its FavoriteLongClickListener
                // receives the button itself.
                materialButton.setTag(favoriteMarket);
                materialButton.setId(buttonId);
                // Each button is full width with 5-pixel top and bottom margins and a star outline
                // drawable on its left.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, -2);
                layoutParams.setMargins(0, 5, 0, 5);
                materialButton.setLayoutParams(layoutParams);
                Resources resources = getResources();
                materialButton.setCompoundDrawablesWithIntrinsicBounds(ResourcesCompat.getDrawable(resources, R.drawable.ic_round_star_outline_24, null), null, null, null);
                // A tap opens MVCViewActivity with the favorite's market id, event id and price as
                // extras.
                materialButton.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), MVCViewActivity.class);
                    intent.putExtra("com.selvevia.betfair.1", favoriteMarket.marketId);
                    intent.putExtra("com.selvevia.betfair.5", favoriteMarket.eventId);
                    intent.putExtra("com.selvevia.betfair.10", favoriteMarket.price);
                    startActivity(intent);
                });
                materialButton.setOnLongClickListener(new FavoriteLongClickListener(this, materialButton));
                if (BODMarketCatalogue.isStatusCheckNeeded(favoriteMarket.marketName)) {
                    MarketStatusChecker statusChecker = new MarketStatusChecker(materialButton, getResources().getString(R.string.NotAvailable), " - ", getString(R.string.MarketAlreadyClosed), false, null);
                    long marketId = favoriteMarket.marketId;
                    MarketStatusChecker.executor.submit(new MarketStatusTask(statusChecker, marketId, null));
                }
                linearLayout.addView(materialButton);
                Objects.toString(materialButton.getText());
            }
            // Remove-all appears only for two or more favorites. Its id, base plus length, follows
            // the last favorite's id (2132082792 for two favorites), so clearFavoriteButtons
            // removes it too.
            if (favoriteMarkets.length > 1) {
                int length2 = 2132082790 + favoriteMarkets.length;
                MaterialButton materialButton2 = new MaterialButton(requireActivity());
                materialButton2.setText(R.string.RemoveAllFavoritesButtonTitle);
                materialButton2.setId(length2);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(-1, -2);
                layoutParams2.setMargins(0, 5, 0, 5);
                materialButton2.setLayoutParams(layoutParams2);
                materialButton2.setOnClickListener(new FirstScreenClickListener(this, 5));
                linearLayout.addView(materialButton2);
                Objects.toString(materialButton2.getText());
            }
        }
        // The unmanaged markets button is shown and wired only when its preference is on;
        // otherwise the preference's resource default applies.
        if (Prefs.getBooleanPref(getContext(), R.string.PrefsEnableUnmanagedMarketsKey, R.bool.PrefsEnableUnmanagedMarketsDefault)) {
            this.unmanagedMarketsButton.setVisibility(View.VISIBLE);
            this.unmanagedMarketsButton.setOnClickListener(new FirstScreenClickListener(this, 4));
        } else {
            this.unmanagedMarketsButton.setVisibility(View.GONE);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // The layout is inflated without attaching it to the container, and the returned view
        // becomes the fragment's view.
        LinearLayout linearLayout = (LinearLayout) layoutInflater.inflate(R.layout.first_screen_fragment, viewGroup, false);
        Button button = (Button) linearLayout.findViewById(R.id.button_login);
        // The eight fixed buttons have their resource text upper-cased using the device's default
        // locale.
        button.setText(button.getText().toString().toUpperCase(Locale.getDefault()));
        Button button2 = (Button) linearLayout.findViewById(R.id.button_all_events);
        button2.setText(button2.getText().toString().toUpperCase(Locale.getDefault()));
        Button button3 = (Button) linearLayout.findViewById(R.id.button_where_is_the_money);
        button3.setText(button3.getText().toString().toUpperCase(Locale.getDefault()));
        Button button4 = (Button) linearLayout.findViewById(R.id.button_logout);
        button4.setText(button4.getText().toString().toUpperCase(Locale.getDefault()));
        Button button5 = (Button) linearLayout.findViewById(R.id.button_inplaysoonmarkets);
        button5.setText(button5.getText().toString().toUpperCase(Locale.getDefault()));
        Button button6 = (Button) linearLayout.findViewById(R.id.button_inplaynow_markets);
        button6.setText(button6.getText().toString().toUpperCase(Locale.getDefault()));
        Button button7 = (Button) linearLayout.findViewById(R.id.button_starttoday);
        button7.setText(button7.getText().toString().toUpperCase(Locale.getDefault()));
        Button button8 = (Button) linearLayout.findViewById(R.id.button_starttomorrow);
        button8.setText(button8.getText().toString().toUpperCase(Locale.getDefault()));
        // onResume toggles the unmanaged button, and updateCustomizableMarketLabels writes the
        // three customizable labels, so these fields must be set first.
        this.unmanagedMarketsButton = (Button) linearLayout.findViewById(R.id.button_unmanaged_markets);
        this.customizableButton1 = (Button) linearLayout.findViewById(R.id.button_customizable_market1);
        this.customizableButton2 = (Button) linearLayout.findViewById(R.id.button_customizable_market2);
        this.customizableButton3 = (Button) linearLayout.findViewById(R.id.button_customizable_market3);
        updateCustomizableMarketLabels();
        // All three slots' options share a title, in-play title and entries array, and name this
        // fragment as listener. They differ only in their market and in-play preference keys, and
        // each slot's long-click listener gets index 0, 1 or 2.
        CustomizableMarketOptions customizableMarketOptions = new CustomizableMarketOptions();
        customizableMarketOptions.titleRes = R.string.SelectMarketsToShowOnly;
        this.customizable1Options = customizableMarketOptions;
        customizableMarketOptions.inplayPrefKey = "i1";
        this.customizable1Options.inplayTitleRes = R.string.InplayOnly;
        this.customizable1Options.marketPrefKey = "fill_or_kill_10";
        this.customizable1Options.entriesRes = R.array.ArrayCustomizableMarketsEntries;
        this.customizable1Options.listener = this;
        this.customizableButton1.setOnLongClickListener(new CustomizableMarketLongClickListener(this, 0));
        CustomizableMarketOptions customizableMarketOptions2 = new CustomizableMarketOptions();
        customizableMarketOptions2.titleRes = R.string.SelectMarketsToShowOnly;
        this.customizable2Options = customizableMarketOptions2;
        customizableMarketOptions2.inplayPrefKey = "i2";
        this.customizable2Options.inplayTitleRes = R.string.InplayOnly;
        this.customizable2Options.marketPrefKey = "fill_or_kill_20";
        this.customizable2Options.entriesRes = R.array.ArrayCustomizableMarketsEntries;
        this.customizable2Options.listener = this;
        this.customizableButton2.setOnLongClickListener(new CustomizableMarketLongClickListener(this, 1));
        CustomizableMarketOptions customizableMarketOptions3 = new CustomizableMarketOptions();
        customizableMarketOptions3.titleRes = R.string.SelectMarketsToShowOnly;
        this.customizable3Options = customizableMarketOptions3;
        customizableMarketOptions3.inplayPrefKey = "i3";
        this.customizable3Options.inplayTitleRes = R.string.InplayOnly;
        this.customizable3Options.marketPrefKey = "fill_or_kill_30";
        this.customizable3Options.entriesRes = R.array.ArrayCustomizableMarketsEntries;
        this.customizable3Options.listener = this;
        this.customizableButton3.setOnLongClickListener(new CustomizableMarketLongClickListener(this, 2));
        this.customizableButton1.setOnClickListener(new CustomizableMarketClickListener(this, 0));
        this.customizableButton2.setOnClickListener(new CustomizableMarketClickListener(this, 1));
        // Slot 3's click listener is chosen only here: a FirstScreenClickListener while
        // fill_or_kill_30 is unset (-1), otherwise a CustomizableMarketClickListener for index 2,
        // like the first two slots.
        this.customizableButton3.setOnClickListener(Prefs.getInt(getContext(), "fill_or_kill_30", -1) == -1 ? new FirstScreenClickListener(this, 8) : new CustomizableMarketClickListener(this, 2));
        // The unmanaged markets label has two lines: the title, a newline, then the summary passed
        // through ViewUtils.relativeSize with 0.75f.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(requireContext().getString(R.string.UnmanagedMarketsButtonTitle));
        spannableStringBuilder.append((CharSequence) "\n");
        spannableStringBuilder.append(ViewUtils.relativeSize(0.75f, requireContext().getString(R.string.UnmanagedMarketsButtonTitleSummary)));
        this.unmanagedMarketsButton.setGravity(17);
        this.unmanagedMarketsButton.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
        ((TextView) linearLayout.findViewById(R.id.gamble_responsibly)).setMovementMethod(LinkMovementMethod.getInstance());
        // The remaining fixed buttons share listener classes that take this fragment and a
        // distinct integer. The two in-play buttons get touch listeners rather than click
        // listeners.
        button2.setOnClickListener(new FirstScreenClickListener(this, 0));
        button3.setOnClickListener(new FirstScreenClickListener(this, 1));
        button5.setOnTouchListener(new FirstScreenTouchListener(this, 0));
        button6.setOnTouchListener(new FirstScreenTouchListener(this, 1));
        button7.setOnClickListener(new FirstScreenClickListener(this, 2));
        button8.setOnClickListener(new FirstScreenClickListener(this, 3));
        button4.setOnClickListener(new FirstScreenClickListener(this, 6));
        button.setOnClickListener(new FirstScreenClickListener(this, 7));
        return linearLayout;
    }
}
