package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.Observer;
import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.helpers.BODResult;
import com.selvevia.ui.preferences.AutomaticGreenupTicksNumberPickerPreference;

/**
 * One class behind many callback interfaces. kind picks the branch in execute, and owner and
 * target are cast per method, so each instance must be built with the types its callback expects.
 * (The branches of the decompiled library code that shared this class - the transport uploader,
 * Remote Config's fetch continuations and a coroutine cancel handler - are not built: those
 * libraries are not part of this build.)
 */
public final class FetchParams implements Preference.OnPreferenceChangeListener, FragmentResultListener, Observer, IoCallable {
    public final byte kind;

    public final Object owner;
    public final Object target;

    public FetchParams(Object callbackOwner, Object callbackTarget, byte type) {
        this.kind = type;
        this.owner = callbackOwner;
        this.target = callbackTarget;
    }

    /**
     * Returns false, so the preference framework does not keep the new value. Enabling opens the
     * battery optimisation request; disabling shows a dialog pointing to settings.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        SettingsFragment settingsFragment = (SettingsFragment)this.owner;
        TwoStatePreference switchPreference = (SwitchPreferenceCompat)this.target;
        boolean booleanValue = (Boolean)newValue;

        if (booleanValue) {
            Intent intent = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            // The request must name this app as a package: URI.
            intent.setData(Uri.parse("package:" + settingsFragment.requireContext().getPackageName()));
            settingsFragment.startActivity(intent);
        } else {
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(settingsFragment.requireContext());
            builder.setMessage(settingsFragment.getString(R.string.PrefsAllowRunInBackgroundDisableHint));
            builder.setCancelable(true);
            builder.setPositiveButton(settingsFragment.getString(R.string.PrefsAllowRunInBackgroundOpenSettings), new SettingsDialogClickListener(settingsFragment, (byte)0));
            builder.setNegativeButton(settingsFragment.getString(R.string.Cancel), null);
            builder.show();
        }

        switchPreference.setChecked(!booleanValue);
        return false;
    }

    @Override
    public void onFragmentResult(String fieldName, Bundle bundle) {
        SettingsFragment dialogFieldName = (SettingsFragment)this.owner;
        Preference dialogFieldNameDefine = (DialogPreference)this.target;
        // A missing ticksSelectedKey gives 0, which is stored as is.
        int ticks = bundle.getInt("ticksSelectedKey");
        SelveViaSettings.putIntPreference(ticks, SelveVia.appContext.getString(R.string.PrefsAutomaticOffsetBettingTicksKey));
        String textNumber = Integer.toString(ticks);
        Preference greenupPreference = (AutomaticGreenupTicksNumberPickerPreference)dialogFieldName.findPreference(dialogFieldName.getString(R.string.PrefsAutomaticOffsetBettingTicksKey));
        // The fragment may not hold that preference; then only the dialog preference gets the
        // text.
        if(greenupPreference != null){
            greenupPreference.setSummary(textNumber);
        }
        dialogFieldNameDefine.setSummary(textNumber);
    }

    @Override
    public Object execute() {
        byte kind = this.kind;
        Object target = this.target;
        Object owner = this.owner;
        // Kinds 6 to 9 load data for their fragment using its event name and a listener built from
        // its filter and items.
        switch (kind) {
            case 6:
                EventsListFragment emptyEventsFragment = (EventsListFragment)owner;
                return BetUtils.loadMarketsForEventType((BODResult)target, emptyEventsFragment.eventName, emptyEventsFragment.buildListener(emptyEventsFragment.filter, emptyEventsFragment.items));
            case 7:
                MarketClickListener eventResultsFragment = (MarketClickListener)owner;
                return BetUtils.loadMarketsForResult((BODResult)target, eventResultsFragment.eventName, eventResultsFragment.buildListener(eventResultsFragment.marketFilter, eventResultsFragment.items));
            case 8:
                CompetitionsLevelFragment eventsTreeFragment4 = (CompetitionsLevelFragment)owner;
                return BetUtils.loadCompetitionResults((BODResult)target, eventsTreeFragment4.eventName, eventsTreeFragment4.buildListener(eventsTreeFragment4.filter, eventsTreeFragment4.items));
            case 9:
                RacingLevelFragment eventsTreeFragment3 = (RacingLevelFragment)owner;
                return BetUtils.loadMarketTypesForResult((BODResult)target, eventsTreeFragment3.eventName, eventsTreeFragment3.mMarketTypeSelected, eventsTreeFragment3.mEventTypeSelected, eventsTreeFragment3.buildListener(eventsTreeFragment3.filter, eventsTreeFragment3.mMarketsListReceived));
            default:
                throw new IllegalArgumentException("FetchParams kind " + kind);
        }
    }

    @Override
    public void onChanged(Object result) {
        LoadingViewModel host = (LoadingViewModel)this.owner;
        androidx.fragment.app.Fragment activity = (androidx.fragment.app.Fragment)this.target;
        Integer value = (Integer)result;
        // Acts only for a non-null result while the host's loading value is exactly TRUE; an unset
        // value reads as null, so nothing happens before a value is set.
        if (value != null) {
            Object current = host.loadingLiveData.getValue();
            if (Boolean.TRUE.equals(current)) {
                NumberUtil.handleResult(activity, value);
            }
        }

    }
}
