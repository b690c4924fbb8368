/*
 * Checks the settings screen against the store that SelveViaSettings reads and writes. Each test
 * stores the values it needs before launch, because the store keeps values between tests. It then
 * finds rows through the preference adapter, taps rows or dialog buttons, and reads back both the
 * store and the rows' titles and summaries. Rows inside a folded category are not in the list, so
 * a test either stores the category as open first or opens it by tapping.
 */
package com.selvevia.ui.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.StandInSession;
import com.selvevia.ui.ToggleLadderDialogPreference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.BetSizePreferenceDialog;
import unnamed.LadderDepthPreferenceDialog;
import unnamed.NumberPickerDialog;
import unnamed.SelveViaSettings;
import unnamed.SettingsFragment;

/**
 * The settings screen as the drawer opens it: its rows show the stored settings, and what the user
 * changes on it is what the rest of the app reads through SelveViaSettings.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    /**
     * Offline, because the screen only reads and writes settings and makes no exchange calls.
     */
    @Rule
    public final StandInSession session = StandInSession.offline();

    /**
     * setup() takes the activity to resumed, so the settings fragment exists as soon as this
     * returns.
     */
    private static ActivityController<AppSettingsActivity> launch() {
        // The drawer's settings row starts the activity with a plain intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSettingsActivity.class);
        return Robolectric.buildActivity(AppSettingsActivity.class, intent).setup();
    }

    private static SettingsFragment fragment(AppSettingsActivity activity) {
        // The settings fragment is looked up in the activity's R.id.content container.
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Scrolls the settings list to the row of the key and returns that row's view. */
    private static View row(PreferenceFragmentCompat fragment, String key) {
        RecyclerView list = fragment.getListView();
        // Adapter position of the key's preference. Only shown rows are in the adapter, so a key
        // inside a folded category has no row here.
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Measuring and laying out the list at a fixed 1080 by 1920 makes the RecyclerView bind
        // the row scrolled to. Without it findViewHolderForAdapterPosition finds no holder and the
        // assertion fails.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row for " + key, holder);
        return holder.itemView;
    }

    private static String title(View row) {
        return ((TextView) row.findViewById(android.R.id.title)).getText().toString();
    }

    private static String summary(View row) {
        return ((TextView) row.findViewById(android.R.id.summary)).getText().toString();
    }

    @Test
    public void theScreenShowsTheStoredSettingsAndStoresWhatTheUserChanges() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // The settings store outlives a test, so the values this test reads are set first.
        SelveViaSettings.putIntPreference(3, context.getString(R.string.PrefsLadderDepthKey));
        SelveViaSettings.putBooleanPreference(context.getString(R.string.PrefsShowTradedKey), true);
        // The ladder category is stored as folded, so the test can check that a tap on its header
        // opens it.
        SelveViaSettings.putBooleanPreference(SelveViaSettings.getCategoryExpandedKey("settings_category_ladder"), false);
        try (ActivityController<AppSettingsActivity> controller = launch()) {
            AppSettingsActivity activity = controller.get();
            SettingsFragment settings = fragment(activity);
            String traded = activity.getString(R.string.PrefsShowTradedKey);
            String depth = activity.getString(R.string.PrefsLadderDepthKey);

            // The ladder category starts folded; a tap on it opens it.
            View ladder = row(settings, "settings_category_ladder");
            assertEquals(activity.getString(R.string.PrefsCategoryLadder), title(ladder));
            ladder.performClick();
            shadowOf(Looper.getMainLooper()).idle();

            View depthRow = row(settings, depth);
            assertEquals(activity.getString(R.string.PrefsLadderDepthTitle), title(depthRow));
            // The summary is the format string with the stored depth, 3, filled in.
            assertEquals(String.format(activity.getString(R.string.PrefsLadderDepthIsSetSummary), 3), summary(depthRow));

            // The switch shows the stored value and a tap stores the new one.
            SwitchPreferenceCompat tradedSwitch = settings.findPreference(traded);
            assertTrue(tradedSwitch.isChecked());
            row(settings, traded).performClick();
            // One tap on the switch flips the stored true to false, and the getter now reads the
            // stored value instead of the default.
            assertFalse(SelveViaSettings.getBooleanPreferenceOrDefault(R.string.PrefsShowTradedKey, R.bool.PrefsShowTradedDefault));

            // The ladder depth goes through its picker dialog.
            row(settings, depth).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            LadderDepthPreferenceDialog dialog = (LadderDepthPreferenceDialog)
                    activity.getSupportFragmentManager().findFragmentByTag("LadderDepthNumberPickerPreference");
            assertNotNull(dialog);
            // The picker opens at the stored depth of 3, and 7 is picked before OK.
            assertEquals(3, dialog.depthPicker.getValue());
            dialog.depthPicker.setValue(7);
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            // After OK the store holds 7, and the row's summary is rebuilt with 7.
            assertEquals(7, SelveViaSettings.getLadderDepth());
            assertEquals(String.format(activity.getString(R.string.PrefsLadderDepthIsSetSummary), 7), summary(row(settings, depth)));
        }
    }

    @Test
    public void resetToDefaultsPutsEveryShownSettingBackToItsDefault() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        // Each shown setting gets a value different from its default, so the reset has something
        // to undo.
        SelveViaSettings.putBooleanPreference(context.getString(R.string.PrefsShowTradedKey), false);
        SelveViaSettings.putIntPreference(7, context.getString(R.string.PrefsLadderDepthKey));
        SelveViaSettings.putStringPreference(context.getString(R.string.PrefsWeightOfMoneyKey), "WEIGHT_OF_MONEY_NONE");
        // The theme mode is no row of the screen and stays.
        SelveViaSettings.putStringPreference("pref_theme_mode", "dark");
        try (ActivityController<AppSettingsActivity> controller = launch()) {
            AppSettingsActivity activity = controller.get();
            row(fragment(activity), "reset_to_defaults").performClick();
            // The reset row shows a plain AlertDialog rather than a dialog fragment, so it is
            // taken from ShadowDialog.
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            // Each setting now equals its resource default: the switch is true again, and ladder
            // depth and weight of money read their default values.
            assertTrue(SelveViaSettings.getBooleanPreferenceOrDefault(R.string.PrefsShowTradedKey, R.bool.PrefsShowTradedDefault));
            assertEquals(context.getResources().getInteger(R.integer.PrefsLadderDepthDefault), SelveViaSettings.getLadderDepth());
            assertEquals(context.getString(R.string.PrefsWeightOfMoneyDefault),
                    SelveViaSettings.getStringPreference(R.string.PrefsWeightOfMoneyKey, R.string.PrefsWeightOfMoneyDefault));
            // The default "system" would only come back if the key had been removed. Reading
            // "dark" shows the reset left this key as it was.
            assertEquals("dark", SelveViaSettings.getStringValue("pref_theme_mode", "system"));
        }
    }

    /** Stores the category as open, as a tap on it on an earlier visit leaves it. */
    private static void opened(String category) {
        // Must be called before launch(), so the category's rows are in the list when the screen
        // is built.
        SelveViaSettings.putBooleanPreference(SelveViaSettings.getCategoryExpandedKey(category), true);
    }

    private static void ok(androidx.fragment.app.DialogFragment dialog) {
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The idle lets the dialog's result reach the preference and its row before the test reads
        // them back.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theVolumeKeyStakeIsTypedInTheBetSizeDialogAndStoredAsTheAmountTheAppBets() {
        opened("settings_category_volume_buttons");
        try (ActivityController<AppSettingsActivity> controller = launch()) {
            AppSettingsActivity activity = controller.get();
            SettingsFragment settings = fragment(activity);
            String stake = activity.getString(R.string.PrefsVolumeUpBetSizeKey);
            // The stake row is off until the volume-up key gets an action.
            assertFalse(settings.findPreference(stake).isEnabled());
            // Opens the volume-up action list; choosing item 1 is what enables the stake row in
            // this test.
            row(settings, activity.getString(R.string.PrefsVolumeUpButtonActionKey)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(((AlertDialog) ShadowDialog.getLatestDialog()).getListView()).performItemClick(1);
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(settings.findPreference(stake).isEnabled());

            row(settings, stake).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            BetSizePreferenceDialog dialog = (BetSizePreferenceDialog)
                    activity.getSupportFragmentManager().findFragmentByTag("BetSizeDialog");
            View okButton = ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE);
            // With "0" the OK button is disabled, so a zero stake cannot be stored.
            dialog.betSizeEdit.setText("0");
            assertFalse(okButton.isEnabled());
            // A decimal comma, as the keyboard gives it in a German, Spanish, ... app.
            dialog.betSizeEdit.setText("12,5");
            // "12,5" enables OK, and the stored value is exactly 12.5.
            assertTrue(okButton.isEnabled());
            ok(dialog);

            // The volume key's bet reads this amount.
            assertEquals(12.5, SelveViaSettings.getStoredDouble(stake), 0.0);
            // The summary shows the stored amount through the same two-decimal currency formatter.
            assertEquals(SelveViaSettings.formatCurrencyTwoDecimals(12.5), summary(row(settings, stake)));
        }
    }

    @Test
    public void theSeederSpreadPickerShowsOddSpreadsAndStoresThePickedOne() {
        opened("settings_category_market_seeder");
        try (ActivityController<AppSettingsActivity> controller = launch()) {
            AppSettingsActivity activity = controller.get();
            SettingsFragment settings = fragment(activity);
            String spread = activity.getString(R.string.PrefsMarketSeederSpreadKey);
            row(settings, spread).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            NumberPickerDialog dialog = (NumberPickerDialog)
                    activity.getSupportFragmentManager().findFragmentByTag("MarketSeeder_" + spread);
            // The wheel shows the spreads 1, 3, 5, ...; the stored default 1 is its first place.
            assertEquals("5", dialog.picker.getDisplayedValues()[2]);
            assertEquals(0, dialog.picker.getValue());
            // Position 2 stores 2 x 2 + 1 = 5, as both the stored value and the summary show.
            dialog.picker.setValue(2);
            ok(dialog);

            assertEquals(5, SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsMarketSeederSpreadKey, R.integer.PrefsMarketSeederSpreadDefault));
            assertEquals(activity.getString(R.string.PrefsSummaryMarketSeederSpread, 5), summary(row(settings, spread)));
        }
    }

    @Test
    public void aTapInTheLadderLayoutDialogSwapsBackAndLayForTheLadders() {
        opened("settings_category_ladder");
        try (ActivityController<AppSettingsActivity> controller = launch()) {
            AppSettingsActivity activity = controller.get();
            row(fragment(activity), activity.getString(R.string.PrefsLadderLayoutKey)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ToggleLadderDialogPreference dialog = (ToggleLadderDialogPreference)
                    activity.getSupportFragmentManager().findFragmentByTag("ToggleLadderPreference");
            // The left side starts as BACK, matching the stored 0 that the last assertion expects
            // again.
            assertEquals(activity.getString(R.string.BACK), dialog.leftView.getText().toString());

            // A tap on either side swaps the two sides and stores the new layout at once, without
            // an OK button.
            dialog.leftView.performClick();
            assertEquals(activity.getString(R.string.LAY), dialog.leftView.getText().toString());
            // The price ladders read the layout from here: 1 puts lay on the left.
            assertEquals(1, SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsLadderLayoutKey, R.integer.PrefsLadderLayoutDefault));

            // A tap on the right side swaps back to BACK on the left and stores 0.
            dialog.rightView.performClick();
            assertEquals(activity.getString(R.string.BACK), dialog.leftView.getText().toString());
            assertEquals(0, SelveViaSettings.getIntPreferenceOrDefault(R.string.PrefsLadderLayoutKey, R.integer.PrefsLadderLayoutDefault));
        }
    }

    @Test
    public void theMenuExpandsAndCollapsesEveryCategoryAndRemembersIt() {
        try (ActivityController<AppSettingsActivity> controller = launch()) {
            AppSettingsActivity activity = controller.get();
            // The idle lets the toolbar menu be inflated before findItem is called on it.
            shadowOf(Looper.getMainLooper()).idle();
            Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
            String markets = SelveViaSettings.getCategoryExpandedKey("settings_category_markets");
            String traded = activity.getString(R.string.PrefsShowTradedKey);
            assertEquals(activity.getString(R.string.ExpandAll), menu.findItem(R.id.app_settings_expand_collapse).getTitle().toString());

            // First use: every category is opened, the title turns to CollapseAll, and each
            // category's open state is stored.
            menu.performIdentifierAction(R.id.app_settings_expand_collapse, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.CollapseAll), menu.findItem(R.id.app_settings_expand_collapse).getTitle().toString());
            // The traded row can only be found because expanding added the hidden rows to the
            // list.
            assertEquals(activity.getString(R.string.PrefsShowTradedTitle), title(row(fragment(activity), traded)));
            assertTrue(SelveViaSettings.getBooleanValue(markets, false));

            menu.performIdentifierAction(R.id.app_settings_expand_collapse, 0);
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(activity.getString(R.string.ExpandAll), menu.findItem(R.id.app_settings_expand_collapse).getTitle().toString());
            assertFalse(fragment(activity).findPreference(traded).isVisible());
            // Reading with the default true shows the store now explicitly holds false for the
            // markets category.
            assertFalse(SelveViaSettings.getBooleanValue(markets, true));
        }
    }
}
