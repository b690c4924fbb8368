/*
 * Builds the settings screen from the settings_screen XML, optionally starting at a nested screen
 * named by rootKey, and binds each known preference to one SettingsDataStore over the
 * SharedPreferences from SelveViaSettings, seeding its shown value from SelveViaSettings. Helper
 * objects such as BettingPreferencesHandler, VolumeButtonSummaryProvider and ConfirmToggleListener
 * supply summaries and react to changes. Custom preference types open their own dialog fragments
 * in onDisplayPreferenceDialog, three of them reporting back through fragment result listeners.
 * The run-in-background switch mirrors the battery-optimization exemption on create and resume,
 * and onDestroyView drops the stores and detaches them from the preferences.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.preference.EditTextPreference;
import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceManager;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreferenceCompat;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.ui.ToggleLadderDialogPreference;
import com.selvevia.ui.preferences.AutomaticGreenupTicksNumberPickerPreference;
import com.selvevia.ui.preferences.BetSizePreference;
import com.selvevia.ui.preferences.ExpandablePreferenceCategory;
import com.selvevia.ui.preferences.LadderDepthNumberPickerPreference;
import com.selvevia.ui.preferences.MarketSeederBackTotalStakePreference;
import com.selvevia.ui.preferences.MarketSeederLayTotalLiabilityPreference;
import com.selvevia.ui.preferences.MarketSeederNumberPickerPreference;
import com.selvevia.ui.preferences.ToggleLadderPreference;

import java.util.function.Predicate;

/**
 * Preference fragment whose bound preferences read and write through preferenceDataStore rather
 * than the default SharedPreferences, so the data store fields must be set before any bind helper
 * runs.
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    public static final int REQUEST_CODE_NONE = 0;

    /**
     * Taken from the runtime class, so a subclass instance reports its own name.
     */
    public final String simpleName = getClass().getSimpleName();

    /**
     * Set in onCreatePreferences and cleared in onDestroyView; it is the backing store handed to
     * preferenceDataStore.
     */
    public SharedPreferences preferenceStore;
    /**
     * One data store instance shared by every preference bound in onCreatePreferences; the bind
     * helpers read this field, so it is null before creation and after the view is destroyed.
     */
    public SettingsDataStore preferenceDataStore;

    /**
     * Inflates the hierarchy, chooses the root, then binds preferences group by group; each lookup
     * tolerates a missing key by skipping that preference, so a trimmed XML layout still loads.
     */
    @Override
    public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // Both fields are assigned first because bindSwitchPreference,
        // bindSwitchPreferenceWithDialog and bindLadderColorPreference read preferenceDataStore
        // when called below.
        preferenceStore = SelveViaSettings.getPreferences();
        preferenceDataStore = new SettingsDataStore();
        preferenceDataStore.store = preferenceStore;
        PreferenceManager preferenceManager = getPreferenceManager();
        // With no preference manager nothing is inflated or bound; the else branch only logs a
        // warning.
        if (preferenceManager != null) {
            Context context = requireContext();
            // Passing a null root makes inflation build a fresh PreferenceScreen on each call
            // rather than merging into an existing one.
            PreferenceScreen screen = preferenceManager.inflateFromResource(context, R.xml.settings_screen, null);
            Preference rawScreen;
            // A null rootKey means the whole inflated screen is shown; otherwise the key selects a
            // nested screen inside it.
            if (rootKey == null) {
                // Use the top-level configuration screen.
                rawScreen = screen;
            } else {
                // Search the configuration hierarchy.
                rawScreen = screen.findPreference(rootKey);
                // Also true when findPreference finds nothing, since instanceof is false for null;
                // returning here leaves no screen set and skips all bindings below.
                if (!(rawScreen instanceof PreferenceScreen)) {
                    ErrorLog.logError("Preference object with key "
                            + rootKey + " is not a PreferenceScreen");
                    return;
                }
            }
            setPreferenceScreen((PreferenceScreen) rawScreen);

            // Runs before the key and summary strings below are read with getString.
            FormatUtils.applyLocale(requireContext());

            // Pattern used for most list preferences: attach the data store first, then setValue,
            // so that when the preference persists the seeded value goes through
            // preferenceDataStore; SimpleSummaryProvider then shows the selected entry's label.
            ListPreference languagePreference =
                    findPreference(getString(R.string.PrefsUserLanguageKey));
            if (languagePreference != null) {
                languagePreference.setPreferenceDataStore(preferenceDataStore);
                languagePreference.setValue(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
                languagePreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
            }

            ListPreference marketRefreshPeriodPreference =
                    findPreference(getString(R.string.PrefsMarketRefreshTimeKey));
            if (marketRefreshPeriodPreference != null) {
                marketRefreshPeriodPreference.setPreferenceDataStore(preferenceDataStore);
                marketRefreshPeriodPreference.setValue(SelveViaSettings.getStringPreference(R.string.PrefsMarketRefreshTimeKey, R.string.PrefsMarketRefreshTimeDefault));
                marketRefreshPeriodPreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
            }

            ListPreference ladderDepthHeightPreference =
                    findPreference(getString(R.string.PrefsPriceGridViewCellHeightKey));
            if (ladderDepthHeightPreference != null) {
                ladderDepthHeightPreference.setPreferenceDataStore(preferenceDataStore);
                ladderDepthHeightPreference.setValue(SelveViaSettings.getStringPreference(R.string.PrefsPriceGridViewCellHeightKey, R.string.PrefsPriceGridViewCellHeightDefault));
                ladderDepthHeightPreference.setSummaryProvider(ListPreference.SimpleSummaryProvider.getInstance());
            }

            // The summary is the version name string resource prefixed with "SelveVia v.".
            Preference versionPref = findPreference(getString(R.string.PrefsVersionsList));
            if (versionPref != null) {
                Context appContext = requireContext();
                String versionName = appContext.getString(R.string.SelveViaVersionName);
                String summary = "SelveVia v." + versionName;
                if (!TextUtils.equals(summary, versionPref.getSummary())) {
                    versionPref.setSummary(summary);
                }
            }

            // Clicks on the about header are handled by AboutClickListener, which receives the
            // shared click state, a main-thread handler and an expand listener.
            Preference aboutKey = findPreference(getString(R.string.PrefsAboutHeaderKey));
            if (aboutKey != null) {
                // Single-element arrays give the listener mutable click time and click count that
                // survive between clicks, since locals captured by another object must stay final.
                final long[] lastClickTimeArr = {0};
                final int[] clicks = {0};
                Looper looper = Looper.getMainLooper();
                // Bound to the main looper, so work the listener posts through it runs on the UI
                // thread.
                final Handler handler = new Handler(looper);
                // Built with mode 1 here, while the category listener near the end of this method
                // uses mode 0.
                final ExpandListener listener = new ExpandListener(this, (byte) 1);
                aboutKey.setOnPreferenceClickListener(new AboutClickListener(this, lastClickTimeArr, clicks, handler, listener, aboutKey));
            }

            // Offset betting type gets separate handler instances for its summary (mode 4) and its
            // change listener (mode 3).
            final ListPreference offsetBettingTypePreference =
                    findPreference(getString(R.string.PrefsAutomaticOffsetBettingTypeKey));
            final BettingPreferencesHandler offsetBettingTypeListener =
                    new BettingPreferencesHandler(this, (byte) 3);
            final BettingPreferencesHandler summaryProvider =
                    new BettingPreferencesHandler(this, (byte) 4);
            if (offsetBettingTypePreference != null) {
                offsetBettingTypePreference.setPreferenceDataStore(preferenceDataStore);
                offsetBettingTypePreference.setSummaryProvider(summaryProvider);
                offsetBettingTypePreference.setValue(SelveViaSettings.getOffsetBettingType());
                offsetBettingTypePreference.setOnPreferenceChangeListener(offsetBettingTypeListener);
            }
            // The greenup ticks picker and the persistence list below are enabled only while
            // SelveViaSettings reports offset betting on; their state is set once here from the
            // stored setting.
            AutomaticGreenupTicksNumberPickerPreference greenupAtTicksPreference =
                    findPreference(getString(R.string.PrefsAutomaticOffsetBettingTicksKey));
            if (greenupAtTicksPreference != null) {
                greenupAtTicksPreference.setPreferenceDataStore(preferenceDataStore);
                greenupAtTicksPreference.setEnabled(SelveViaSettings.isOffsetBetting());
            }
            ListPreference offsetPersistencePreference =
                    findPreference(getString(R.string.PrefsAutomaticOffsetBettingPersistenceKey));
            final BettingPreferencesHandler persistenceSummaryProvider =
                    new BettingPreferencesHandler(this, (byte) 0);
            if (offsetPersistencePreference != null) {
                offsetPersistencePreference.setPreferenceDataStore(preferenceDataStore);
                offsetPersistencePreference.setSummaryProvider(persistenceSummaryProvider);
                // Keys and defaults are read from the application context, the same context
                // SelveViaSettings lookups elsewhere in this method use.
                Context appContext = SelveVia.appContext;
                String key = appContext.getString(R.string.PrefsAutomaticOffsetBettingPersistenceKey);
                String defaultValue = appContext.getString(R.string.PrefsAutomaticOffsetBettingPersistenceDefault);
                String existing = SelveViaSettings.getStringValue(key, defaultValue);
                offsetPersistencePreference.setValue(existing);
                offsetPersistencePreference.setEnabled(SelveViaSettings.isOffsetBetting());
            }

            // These market seeder pickers only get the data store here; no value, summary or
            // listener is set for them in this method.
            final int[] marketSeederPreferenceIds = new int[]{
                    R.string.PrefsMarketSeederSpreadKey,
                    R.string.PrefsMarketSeederBackLevelsKey,
                    R.string.PrefsMarketSeederBackStepKey,
                    R.string.PrefsMarketSeederLayLevelsKey,
                    R.string.PrefsMarketSeederLayStepKey
            };
            for (int prefId : marketSeederPreferenceIds) {
                Preference preference = findPreference(getString(prefId));
                if (preference != null) {
                    preference.setPreferenceDataStore(preferenceDataStore);
                }
            }

            // The total stake and total liability preferences open BetSizePreferenceDialog through
            // onDisplayPreferenceDialog; here they only receive the data store.
            final int[] marketSeederBetSizePreferenceIds = new int[]{
                    R.string.PrefsMarketSeederBackTotalStakeKey,
                    R.string.PrefsMarketSeederLayTotalLiabilityKey
            };
            for (int prefId : marketSeederBetSizePreferenceIds) {
                Preference pref = findPreference(getString(prefId));
                if (pref != null) pref.setPreferenceDataStore(preferenceDataStore);
            }

            ListPreference marketSeederOrderPersistencePreference =
                    findPreference(getString(R.string.PrefsMarketSeederPersistenceKey));
            if (marketSeederOrderPersistencePreference != null) {
                marketSeederOrderPersistencePreference.setPreferenceDataStore(preferenceDataStore);
                // The no-argument ChangeListener serves as a summary provider, while
                // onDisplayPreferenceDialog uses the ChangeListener(this) form as a fragment
                // result listener.
                marketSeederOrderPersistencePreference.setSummaryProvider(new ChangeListener());
                Context appContext = SelveVia.appContext;
                String key = appContext.getString(R.string.PrefsMarketSeederPersistenceKey);
                String defaultValue = appContext.getString(R.string.PrefsMarketSeederPersistenceDefault);
                String existing = SelveViaSettings.getStringValue(key, defaultValue);
                marketSeederOrderPersistencePreference.setValue(existing);
            }

            ListPreference weightOfMoneyPreference =
                    findPreference(getString(R.string.PrefsWeightOfMoneyKey));
            if (weightOfMoneyPreference != null) {
                weightOfMoneyPreference.setPreferenceDataStore(preferenceDataStore);
                // Weight of money uses BettingPreferencesHandler mode 1 as its summary provider
                // and is seeded like the other list preferences.
                weightOfMoneyPreference.setSummaryProvider(new BettingPreferencesHandler(this, (byte) 1));
                Context appContext = SelveVia.appContext;
                String key = appContext.getString(R.string.PrefsWeightOfMoneyKey);
                String defaultValue = appContext.getString(R.string.PrefsWeightOfMoneyDefault);
                String existing = SelveViaSettings.getStringValue(key, defaultValue);
                weightOfMoneyPreference.setValue(existing);
            }

            // The values and entries arrays are read in parallel by index; the loop runs over the
            // entries length, so the values array must have at least as many items or indexing
            // throws.
            String[] colorKeys = getResources().getStringArray(R.array.PrefsArrayLadderUnmatchedColorValues);
            String[] unmatchedColorEntries = getResources().getStringArray(R.array.PrefsArrayLadderUnmatchedColorEntries);
            CharSequence[] tintedEntries = new CharSequence[unmatchedColorEntries.length];
            for (int index = 0; index < unmatchedColorEntries.length; index++) {
                String colorKey = colorKeys[index];
                ColorSetting setting = ColorSetting.DEFAULT;
                // A null value or a name that is not a ColorSetting constant falls back to
                // ColorSetting.DEFAULT, because valueOf throws IllegalArgumentException for
                // unknown names.
                if (colorKey != null) {
                    try {
                        setting = ColorSetting.valueOf(colorKey);
                    } catch (IllegalArgumentException ignored) {
                        // unknown values keep the default color
                    }
                }
                // When the setting resolves to no color the entry keeps its plain text; otherwise
                // the entry text is rendered in the resolved color, so a list whose values name a
                // known color shows each label tinted in that color.
                Integer resolvedColor = setting.resolve(requireContext());
                if (resolvedColor == null) {
                    tintedEntries[index] = unmatchedColorEntries[index];
                } else {
                    String text = unmatchedColorEntries[index];
                    tintedEntries[index] = FormatUtils.colorText(resolvedColor, FormatUtils.parseColor(text));
                }
            }

            // Both unmatched-order color lists share the same tinted entries array and differ only
            // in key and subject string.
            bindLadderColorPreference(R.string.PrefsLadderUnmatchedAutoGreenupColorKey, R.string.LadderHighlightSubject_AutoGreenup, tintedEntries);
            bindLadderColorPreference(R.string.PrefsLadderUnmatchedMarketSeederColorKey, R.string.LadderHighlightSubject_MarketSeeder, tintedEntries);

            ListPreference volumeUpButtonActionPreference =
                    findPreference(getString(R.string.PrefsVolumeUpButtonActionKey));
            ListPreference volumeDownButtonActionPreference =
                    findPreference(getString(R.string.PrefsVolumeDownButtonActionKey));
            EditTextPreference volumeUpBetSizePreference =
                    findPreference(getString(R.string.PrefsVolumeUpBetSizeKey));
            EditTextPreference volumeDownBetSizePreference =
                    findPreference(getString(R.string.PrefsVolumeDownBetSizeKey));
            ListPreference volumeUpPersistencePreference =
                    findPreference(getString(R.string.PrefsVolumeUpButtonPersistenceKey));
            ListPreference volumeDownPersistencePreference =
                    findPreference(getString(R.string.PrefsVolumeDownButtonPersistenceKey));
            // This variable first binds the volume-up bet size (key PrefsVolumeUpBetSizeKey) and
            // is then reused for the volume-down bet size; both texts are seeded from storage with
            // an empty-string default.
            EditTextPreference volumeDownBetSize =
                    findPreference(getString(R.string.PrefsVolumeUpBetSizeKey));
            if (volumeDownBetSize != null) {
                volumeDownBetSize.setPreferenceDataStore(preferenceDataStore);
                volumeDownBetSize.setText(SelveViaSettings.getStringValue(
                        getString(R.string.PrefsVolumeUpBetSizeKey), ""));
            }
            volumeDownBetSize =
                    findPreference(getString(R.string.PrefsVolumeDownBetSizeKey));
            if (volumeDownBetSize != null) {
                volumeDownBetSize.setPreferenceDataStore(preferenceDataStore);
                volumeDownBetSize.setText(SelveViaSettings.getStringValue(
                        getString(R.string.PrefsVolumeDownBetSizeKey), ""));
            }
            // One provider instance serves as summary provider for both action lists and both
            // persistence lists, and is given references to all four.
            final VolumeButtonSummaryProvider volumeButtonActionListener =
                    new VolumeButtonSummaryProvider(this, volumeUpButtonActionPreference, volumeDownButtonActionPreference,
                            volumeUpPersistencePreference, volumeDownPersistencePreference);
            // Volume-up is seeded from the stored action string with its resource default, while
            // volume-down below reads SelveViaSettings.getVolumeDownAction.
            if (volumeUpButtonActionPreference != null) {
                Context appContext = SelveVia.appContext;
                String value = SelveViaSettings.getStringValue(appContext.getString(R.string.PrefsVolumeUpButtonActionKey),
                        appContext.getString(R.string.PrefsVolumeUpButtonActionKeyDefault));
                volumeUpButtonActionPreference.setPreferenceDataStore(preferenceDataStore);
                volumeUpButtonActionPreference.setSummaryProvider(volumeButtonActionListener);
                // The value is set before the change listener is attached, so seeding does not run
                // VolumeActionPreferenceListener.
                volumeUpButtonActionPreference.setValue(value);
                volumeUpButtonActionPreference.setOnPreferenceChangeListener(
                        new VolumeActionPreferenceListener(volumeUpBetSizePreference, volumeUpPersistencePreference, (byte) 0));
                // The bet size and persistence preferences are disabled while the action is
                // "VOLUME_BET_ACTION_NONE" and enabled for any other action value.
                if (volumeUpBetSizePreference != null)
                    volumeUpBetSizePreference.setEnabled(!value.equals("VOLUME_BET_ACTION_NONE"));
                if (volumeUpPersistencePreference != null) {
                    volumeUpPersistencePreference.setEnabled(!value.equals("VOLUME_BET_ACTION_NONE"));
                    volumeUpPersistencePreference.setPreferenceDataStore(preferenceDataStore);
                    volumeUpPersistencePreference.setSummaryProvider(volumeButtonActionListener);
                    appContext = SelveVia.appContext;
                    String key = appContext.getString(R.string.PrefsVolumeUpButtonPersistenceKey);
                    String defaultValue = appContext.getString(R.string.PrefsVolumeButtonPersistenceDefault);
                    String existing = SelveViaSettings.getStringValue(key, defaultValue);
                    volumeUpPersistencePreference.setValue(existing);
                }
            }
            // Same sequence as volume-up, with listener mode 1 instead of 0 and the volume-down
            // bet size and persistence preferences.
            if (volumeDownButtonActionPreference != null) {
                String value = SelveViaSettings.getVolumeDownAction();
                volumeDownButtonActionPreference.setPreferenceDataStore(preferenceDataStore);
                volumeDownButtonActionPreference.setSummaryProvider(volumeButtonActionListener);
                volumeDownButtonActionPreference.setValue(SelveViaSettings.getVolumeDownAction());
                // Built and attached after setValue, so the seeded value is in place before this
                // listener is registered.
                VolumeActionPreferenceListener listener = new VolumeActionPreferenceListener(volumeDownBetSizePreference, volumeDownPersistencePreference, (byte) 1);
                volumeDownButtonActionPreference.setOnPreferenceChangeListener(listener);
                if (volumeDownBetSizePreference != null)
                    volumeDownBetSizePreference.setEnabled(!value.equals("VOLUME_BET_ACTION_NONE"));
                if (volumeDownPersistencePreference != null) {
                    volumeDownPersistencePreference.setEnabled(!value.equals("VOLUME_BET_ACTION_NONE"));
                    volumeDownPersistencePreference.setPreferenceDataStore(preferenceDataStore);
                    volumeDownPersistencePreference.setSummaryProvider(volumeButtonActionListener);
                    Context appContext = SelveVia.appContext;
                    String key = appContext.getString(R.string.PrefsVolumeDownButtonPersistenceKey);
                    String defaultValue = appContext.getString(R.string.PrefsVolumeButtonPersistenceDefault);
                    String existing = SelveViaSettings.getStringValue(key, defaultValue);
                    volumeDownPersistencePreference.setValue(existing);
                }
            }

            // Each call binds one switch to the data store and seeds its checked state from the
            // stored boolean or its bool resource default; keys absent from the screen are
            // skipped.
            bindSwitchPreference(R.string.PrefsShowTradedKey, R.bool.PrefsShowTradedDefault);
            bindSwitchPreference(R.string.PrefsSlideToBestOnRunnerChangeKey, R.bool.PrefsSlideToBestOnRunnerChangeDefault);
            bindSwitchPreference(R.string.PrefsHideBottomPanelKey, R.bool.PrefsHideBottomPanelDefault);
            bindSwitchPreference(R.string.PrefsConfirmBetActionKey, R.bool.PrefsConfirmBetActionDefault);
            bindSwitchPreference(R.string.PrefsConfirmCancelActionKey, R.bool.PrefsConfirmCancelActionDefault);
            bindSwitchPreference(R.string.PrefsConfirmGreenupActionKey, R.bool.PrefsConfirmGreenupActionDefault);
            bindSwitchPreference(R.string.PrefsBSPKey, R.bool.PrefsBSPDefault);
            bindSwitchPreference(R.string.PrefsEnableUnmanagedMarketsKey, R.bool.PrefsEnableUnmanagedMarketsDefault);
            bindSwitchPreference(R.string.PrefsHandicapSingleLineMarketsKey, R.bool.PrefsHandicapSingleLineEnabledDefault);
            bindSwitchPreference(R.string.PrefsHandicapDoubleLineMarketsKey, R.bool.PrefsHandicapDoubleLineEnabledDefault);
            bindSwitchPreference(R.string.PrefsLineMarketsKey, R.bool.PrefsLineMarketsEnabledDefault);
            bindSwitchPreference(R.string.PrefsAutoUpdateWifiOnlyKey, R.bool.PrefsAutoUpdateWifiOnlyDefault);
            bindSwitchPreference(R.string.PrefsAutoUpdateKey, R.bool.PrefsBewVersionUpdateFoundNotificationDefault);
            bindSwitchPreference(R.string.PrefsShowBalanceOnLoginKey, R.bool.PrefsShowBalanceOnLoginDefault);
            bindSwitchPreference(R.string.PrefsTapAndDragToReplaceKey, R.bool.PrefsTapAndDragToReplaceDefault);
            bindSwitchPreference(R.string.PrefsDoubleTapToEditBetKey, R.bool.PrefsDoubleTapToEditBetDefault);
            bindSwitchPreference(R.string.PrefsConfirmReplaceActionKey, R.bool.PrefsConfirmReplaceActionDefault);
            bindSwitchPreference(R.string.PrefsConfirmMarketSeederPlacementKey, R.bool.PrefsConfirmMarketSeederPlacementDefault);
            bindSwitchPreference(R.string.PrefsMarketSeederCancelOnNextPlacementKey, R.bool.PrefsMarketSeederCancelOnNextPlacementDefault);
            bindSwitchPreference(R.string.PrefsDisplayOwnerNameKey, R.bool.PrefsDisplayOwnerNameDefault);
            bindSwitchPreference(R.string.PrefsShowCurrencySymbolKey, R.bool.PrefsShowCurrencySymbolDefault);
            bindSwitchPreference(R.string.PrefsShowFarStartingPriceKey, R.bool.PrefsShowFarStartingPriceDefault);

            // This switch gets no data store; its checked state comes from the system
            // battery-optimization exemption for this package rather than from stored settings.
            final SwitchPreferenceCompat allowRunInBackgroundPreference =
                    findPreference(getString(R.string.PrefsAllowRunInBackgroundKey));
            if (allowRunInBackgroundPreference != null) {
                PowerManager powerManager = (PowerManager) requireContext().getSystemService(Context.POWER_SERVICE);
                boolean ignoring = powerManager.isIgnoringBatteryOptimizations(requireContext().getPackageName());
                allowRunInBackgroundPreference.setChecked(ignoring);
                // FetchParams mode 0 handles toggles of this switch.
                allowRunInBackgroundPreference.setOnPreferenceChangeListener(new FetchParams(this, allowRunInBackgroundPreference, (byte) 0));
            }

            // Found by a literal key rather than a string resource, unlike the other preferences.
            final Preference resetPreference =
                    findPreference("reset_to_defaults");
            if (resetPreference != null) {
                resetPreference.setOnPreferenceClickListener(new BettingPreferencesHandler(this, (byte) 2));
            }

            // Livescore confirmation uses a dialog with the warning message and an OK button; the
            // two notification switches below pass a null dialog and filter with FragmentPredicate
            // modes 0 and 1.
            final Predicate livescorePredicate = new RecordFilter((byte) 8);
            MaterialAlertDialogBuilder livescoreDialogBuilder = new MaterialAlertDialogBuilder(getContext());
            livescoreDialogBuilder.setMessage(getString(R.string.LivescoreWarning));
            livescoreDialogBuilder.setCancelable(true);
            // DialogCancelListener mode 1 handles the OK button.
            livescoreDialogBuilder.setPositiveButton(getString(R.string.OK), new DialogCancelListener((byte) 1));
            bindSwitchPreferenceWithDialog(R.string.PrefsShowLivescoreKey, R.bool.PrefsShowLivescoreDefault,
                    livescoreDialogBuilder, livescorePredicate);
            bindSwitchPreferenceWithDialog(R.string.PrefsMatchedOrderFoundNotificationKey,
                    R.bool.PrefsMatchedOrderFoundNotificationDefault, null, new FragmentPredicate(this, (byte) 0));
            bindSwitchPreferenceWithDialog(R.string.PrefsUnmatchedOrderFoundNotificationKey,
                    R.bool.PrefsUnmatchedOrderFoundNotificationDefault, null, new FragmentPredicate(this, (byte) 1));

            // Only direct children of the root screen are checked, so an
            // ExpandablePreferenceCategory nested inside another group gets no expand listener.
            PreferenceManager preferenceManager1 = getPreferenceManager();
            PreferenceGroup rootScreen = preferenceManager1.getPreferenceScreen();
            if (rootScreen != null) {
                // One listener instance, mode 0, is shared by all matching categories.
                ExpandListener expandListener = new ExpandListener(this, (byte) 0);
                for (int index = 0; index < rootScreen.getPreferenceCount(); index++) {
                    Preference rawChildPref = rootScreen.getPreference(index);
                    if (rawChildPref instanceof ExpandablePreferenceCategory) {
                        ((ExpandablePreferenceCategory) rawChildPref).onExpandChangedListener = expandListener;
                    }
                }
            }
        } else {
            // Reached when getPreferenceManager returns null; nothing on the screen is bound.
            ErrorLog.logWarning("This should be called after super.onCreate.");
        }
    }

    /**
     * Routes the custom preference types to their own dialog fragments and passes the preference
     * key in a "key" argument; types not matched here fall through to the base class dialogs.
     */
    @Override
    public final void onDisplayPreferenceDialog(final Preference preference) {
        if (preference instanceof ToggleLadderPreference) {
            FragmentActivity activity = requireActivity();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            // A dialog already present under this tag is not shown again, which keeps repeated
            // taps from stacking copies.
            Fragment dialogFragment = fragmentManager.findFragmentByTag("ToggleLadderPreference");
            if (dialogFragment == null) {
                String preferenceKey = "layoutSelectedResultKey";
                // Tied to the view lifecycle owner, so the result listener is removed when the
                // view is destroyed; the ladder layout result arrives under
                // "layoutSelectedResultKey".
                getParentFragmentManager().setFragmentResultListener(preferenceKey, getViewLifecycleOwner(), new ChangeListener(this));
                final String prefKey = preference.getKey();
                ToggleLadderDialogPreference dialog = new ToggleLadderDialogPreference();
                Bundle arguments = new Bundle(1);
                arguments.putString("key", prefKey);
                dialog.setArguments(arguments);
                dialog.setTargetFragment(this, 0);
                activity = requireActivity();
                fragmentManager = activity.getSupportFragmentManager();
                dialog.show(fragmentManager, "ToggleLadderPreference");
            }
        } else if (preference instanceof AutomaticGreenupTicksNumberPickerPreference) {
            // Offset ticks picker; its result under "ticksSelectedBundleKey" goes to FetchParams
            // mode 1, which also holds the preference.
            FragmentActivity activity = requireActivity();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            final String tag = "OffsetTicksPreference";
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                String resultKey = "ticksSelectedBundleKey";
                getParentFragmentManager().setFragmentResultListener(resultKey, getViewLifecycleOwner(), new FetchParams(this, preference, (byte) 1));
                final String prefKey = preference.getKey();
                OffsetTicksDialog dialog = new OffsetTicksDialog();
                Bundle arguments = new Bundle(1);
                arguments.putString("key", prefKey);
                dialog.setArguments(arguments);
                dialog.setTargetFragment(this, 0);
                activity = requireActivity();
                fragmentManager = activity.getSupportFragmentManager();
                dialog.show(fragmentManager, tag);
            }
        } else if (preference instanceof LadderDepthNumberPickerPreference) {
            // Ladder depth picker; its result under "ladderDepthSelectedBundleKey" goes to
            // BettingPreferencesHandler mode 5.
            FragmentActivity activity = requireActivity();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            final String tag = "LadderDepthNumberPickerPreference";
            Fragment fragment = fragmentManager.findFragmentByTag(tag);
            if (fragment == null) {
                String resultKey = "ladderDepthSelectedBundleKey";
                getParentFragmentManager().setFragmentResultListener(resultKey, getViewLifecycleOwner(), new BettingPreferencesHandler(this, (byte) 5));
                final String prefKey = preference.getKey();
                LadderDepthPreferenceDialog dialog = new LadderDepthPreferenceDialog();
                Bundle arguments = new Bundle(1);
                arguments.putString("key", prefKey);
                dialog.setArguments(arguments);
                dialog.setTargetFragment(this, 0);
                activity = requireActivity();
                fragmentManager = activity.getSupportFragmentManager();
                dialog.show(fragmentManager, tag);
            }
        } else if (preference instanceof BetSizePreference
                || preference instanceof MarketSeederBackTotalStakePreference
                || preference instanceof MarketSeederLayTotalLiabilityPreference) {
            // Unlike the other branches, no existing dialog is looked up by tag, and the dialog is
            // shown on the parent fragment manager under the fixed tag "BetSizeDialog".
            final String prefKey = preference.getKey();
            BetSizePreferenceDialog dialog = new BetSizePreferenceDialog();
            Bundle arguments = new Bundle(1);
            arguments.putString("key", prefKey);
            dialog.setArguments(arguments);
            dialog.setTargetFragment(this, 0);
            FragmentManager fragmentManager = getParentFragmentManager();
            dialog.show(fragmentManager, "BetSizeDialog");
        } else if (preference instanceof MarketSeederNumberPickerPreference) {
            final String prefKey = preference.getKey();
            // The tag includes the preference key, so a key k gives "MarketSeeder_" + k and each
            // seeder picker is de-duplicated separately while different pickers can coexist.
            final String tag = "MarketSeeder_" + prefKey;
            FragmentActivity activity = requireActivity();
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Fragment rawFragment = fragmentManager.findFragmentByTag(tag);
            if (rawFragment == null) {
                NumberPickerDialog dialog = new NumberPickerDialog();
                Bundle arguments = new Bundle(1);
                arguments.putString("key", prefKey);
                dialog.setArguments(arguments);
                dialog.setTargetFragment(this, 0);
                activity = requireActivity();
                fragmentManager = activity.getSupportFragmentManager();
                dialog.show(fragmentManager, tag);
            }
        } else
            super.onDisplayPreferenceDialog(preference);
    }

    /**
     * Checks only direct children of the root screen; returns false at the first collapsed
     * ExpandablePreferenceCategory, false when there is no screen or no such category, and true
     * only when at least one exists and all are expanded.
     */
    public final boolean areAllCategoriesExpanded() {
        PreferenceManager preferenceManager = getPreferenceManager();
        PreferenceGroup screen = preferenceManager.getPreferenceScreen();
        if (screen != null) {
            boolean containsCategory = false;
            for (int index = 0; index < screen.getPreferenceCount(); index++) {
                Preference rawChildPref = screen.getPreference(index);
                if (rawChildPref instanceof ExpandablePreferenceCategory) {
                    ExpandablePreferenceCategory category = (ExpandablePreferenceCategory) rawChildPref;
                    // For example, children expanded then collapsed return false on the second
                    // without examining later ones.
                    if (!category.expanded) return false;
                    containsCategory = true;
                }
            }
            return containsCategory;
        }
        return false;
    }

    /**
     * Binds one switch to the shared data store and seeds it from SelveViaSettings with the bool
     * resource as default; a key absent from the current screen is ignored.
     */
    public final void bindSwitchPreference(int keyResId, int defaultValueResId) {
        SwitchPreferenceCompat pref = findPreference(getString(keyResId));
        if (pref != null) {
            pref.setPreferenceDataStore(preferenceDataStore);
            boolean checked = SelveViaSettings.getBooleanPreferenceOrDefault(keyResId, defaultValueResId);
            pref.setChecked(checked);
        }
    }

    /**
     * Clears the fields after the base class tears the view down, then detaches the data store
     * from preferences so they no longer hold it.
     */
    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        preferenceStore = null;
        preferenceDataStore = null;

        // Detaches top-level preferences and the direct children of each PreferenceCategory; the
        // category itself and any deeper nesting keep their data store.
        PreferenceGroup screen = getPreferenceManager().getPreferenceScreen();
        for (int index = 0; index < screen.getPreferenceCount(); index++) {
            Preference pref = screen.getPreference(index);
            if (pref instanceof PreferenceCategory) {
                PreferenceCategory category = (PreferenceCategory) pref;
                for (int childIndex = 0; childIndex < category.getPreferenceCount(); childIndex++) {
                    Preference childPref = category.getPreference(childIndex);
                    childPref.setPreferenceDataStore(null);
                }
            } else pref.setPreferenceDataStore(null);
        }
    }

    /**
     * Re-reads the exemption on each resume, so the switch matches the current system state after
     * the user returns to this screen.
     */
    @Override
    public final void onResume() {
        super.onResume();
        SwitchPreferenceCompat runInBackgroundPreference =
                findPreference(getString(R.string.PrefsAllowRunInBackgroundKey));
        // Nothing to refresh when the current screen has no run-in-background switch.
        if (runInBackgroundPreference == null) return;
        Context context = requireContext();
        Object powerService = context.getSystemService(Context.POWER_SERVICE);
        PowerManager powerManager = (PowerManager) powerService;
        String packageName = requireContext().getPackageName();
        boolean isIgnoringBatteryOptimizations = powerManager.isIgnoringBatteryOptimizations(packageName);
        runInBackgroundPreference.setChecked(isIgnoringBatteryOptimizations);
    }

    /**
     * Like bindSwitchPreference, but attaches a ConfirmToggleListener built from the key, the
     * optional dialog builder (null for the notification switches) and the predicate.
     */
    public final void bindSwitchPreferenceWithDialog(int key, int defValue, MaterialAlertDialogBuilder confirmDialog, Predicate predicate) {
        SwitchPreferenceCompat flagPref = findPreference(getString(key));
        if (flagPref != null) {
            flagPref.setPreferenceDataStore(preferenceDataStore);
            boolean flagOn = SelveViaSettings.getBooleanPreferenceOrDefault(key, defValue);
            flagPref.setChecked(flagOn);
            flagPref.setOnPreferenceChangeListener(
                    new ConfirmToggleListener(key, confirmDialog, predicate)
            );
        }
    }

    /**
     * Replaces the list's display entries with the tinted ones while its values stay those from
     * the XML, then seeds the value and attaches a summary provider.
     */
    public final void bindLadderColorPreference(int key, int selectorResId, CharSequence[] colorEntries) {
        ListPreference pref = findPreference(getString(key));
        if (pref == null) return;
        pref.setPreferenceDataStore(preferenceDataStore);
        pref.setEntries(colorEntries);
        final String targetText = getString(selectorResId);
        final String[] colorEntryText =
                getResources().getStringArray(R.array.PrefsArrayLadderUnmatchedColorEntries);
        final String[] prefColorValues =
                getResources().getStringArray(R.array.PrefsArrayLadderUnmatchedColorValues);

        String initialValue;
        // Any key other than the auto-greenup key reads the market seeder color setting, so this
        // method serves only those two keys.
        if (key == R.string.PrefsLadderUnmatchedAutoGreenupColorKey) {
            Context appContext = SelveVia.appContext;
            String preferenceKey = appContext.getString(R.string.PrefsLadderUnmatchedAutoGreenupColorKey);
            String defaultValue = appContext.getString(R.string.PrefsLadderUnmatchedAutoGreenupColorDefault);
            initialValue = SelveViaSettings.getStringValue(preferenceKey, defaultValue);
        } else {
            Context appContext = SelveVia.appContext;
            String preferenceKey = appContext.getString(R.string.PrefsLadderUnmatchedMarketSeederColorKey);
            String defaultValue = appContext.getString(R.string.PrefsLadderUnmatchedMarketSeederColorDefault);
            initialValue = SelveViaSettings.getStringValue(preferenceKey, defaultValue);
        }

        // Set after the data store is attached, so when the preference persists the seeded value
        // goes through preferenceDataStore.
        pref.setValue(initialValue);
        // LadderColorListener receives the subject text, the untinted entry labels, the color
        // values and the key.
        pref.setSummaryProvider(new LadderColorListener(this, targetText, colorEntryText, prefColorValues, key));
    }
}
