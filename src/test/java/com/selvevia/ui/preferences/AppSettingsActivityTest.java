package com.selvevia.ui.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroupAdapter;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.StandInSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import unnamed.LadderDepthPreferenceDialog;
import unnamed.SelveViaSettings;
import unnamed.SettingsFragment;

/**
 * The settings screen as the drawer opens it: its rows show the stored settings, and what the user
 * changes on it is what the rest of the app reads through SelveViaSettings.
 */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsActivityTest {

    @Rule
    public final StandInSession session = StandInSession.offline();

    private static ActivityController<AppSettingsActivity> launch() {
        // The drawer's settings row starts the activity with a plain intent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AppSettingsActivity.class);
        return Robolectric.buildActivity(AppSettingsActivity.class, intent).setup();
    }

    private static SettingsFragment fragment(AppSettingsActivity activity) {
        return (SettingsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    /** Scrolls the settings list to the row of the key and returns that row's view. */
    private static View row(PreferenceFragmentCompat fragment, String key) {
        RecyclerView list = fragment.getListView();
        int position = ((PreferenceGroupAdapter) list.getAdapter()).getPreferenceAdapterPosition(key);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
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
            assertEquals(String.format(activity.getString(R.string.PrefsLadderDepthIsSetSummary), 3), summary(depthRow));

            // The switch shows the stored value and a tap stores the new one.
            SwitchPreferenceCompat tradedSwitch = settings.findPreference(traded);
            assertTrue(tradedSwitch.isChecked());
            row(settings, traded).performClick();
            assertFalse(SelveViaSettings.getBooleanPreferenceOrDefault(R.string.PrefsShowTradedKey, R.bool.PrefsShowTradedDefault));

            // The ladder depth goes through its picker dialog.
            row(settings, depth).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            LadderDepthPreferenceDialog dialog = (LadderDepthPreferenceDialog)
                    activity.getSupportFragmentManager().findFragmentByTag("LadderDepthNumberPickerPreference");
            assertNotNull(dialog);
            assertEquals(3, dialog.depthPicker.getValue());
            dialog.depthPicker.setValue(7);
            ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(7, SelveViaSettings.getLadderDepth());
            assertEquals(String.format(activity.getString(R.string.PrefsLadderDepthIsSetSummary), 7), summary(row(settings, depth)));
        }
    }

    @Test
    public void resetToDefaultsPutsEveryShownSettingBackToItsDefault() {
        android.content.Context context = RuntimeEnvironment.getApplication();
        SelveViaSettings.putBooleanPreference(context.getString(R.string.PrefsShowTradedKey), false);
        SelveViaSettings.putIntPreference(7, context.getString(R.string.PrefsLadderDepthKey));
        SelveViaSettings.putStringPreference(context.getString(R.string.PrefsWeightOfMoneyKey), "WEIGHT_OF_MONEY_NONE");
        // The theme mode is no row of the screen and stays.
        SelveViaSettings.putStringPreference("pref_theme_mode", "dark");
        try (ActivityController<AppSettingsActivity> controller = launch()) {
            AppSettingsActivity activity = controller.get();
            row(fragment(activity), "reset_to_defaults").performClick();
            AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
            confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();

            assertTrue(SelveViaSettings.getBooleanPreferenceOrDefault(R.string.PrefsShowTradedKey, R.bool.PrefsShowTradedDefault));
            assertEquals(context.getResources().getInteger(R.integer.PrefsLadderDepthDefault), SelveViaSettings.getLadderDepth());
            assertEquals(context.getString(R.string.PrefsWeightOfMoneyDefault),
                    SelveViaSettings.getStringPreference(R.string.PrefsWeightOfMoneyKey, R.string.PrefsWeightOfMoneyDefault));
            assertEquals("dark", SelveViaSettings.getStringValue("pref_theme_mode", "system"));
        }
    }
}
