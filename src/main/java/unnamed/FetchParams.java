package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.preference.DialogPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.preference.TwoStatePreference;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.helpers.BODResult;
import com.selvevia.ui.preferences.AutomaticGreenupTicksNumberPickerPreference;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler;
import com.google.firebase.remoteconfig.internal.ConfigRealtimeHttpClient;

import java.text.NumberFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * One class behind many callback interfaces. kind picks the branch in execute and then, and owner
 * and target are cast per method, so each instance must be built with the types its callback
 * expects.
 */
public final class FetchParams implements PreferenceChangeHandler, StateRestorer, ValueObserver, Continuation, IoCallable, CancelHandler, CancelSignal, SynchronizationGuard.CriticalSection {
    public final byte kind;

    public final Object owner;
    public final Object target;

    public FetchParams(Object obj, Object obj2, byte type) {
        this.kind = type;
        this.owner = obj;
        this.target = obj2;
    }

    /**
     * Returns false, so the preference framework does not keep the new value. Enabling opens the
     * battery optimisation request; disabling shows a dialog pointing to settings.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object obj) {
        SettingsFragment b2 = (SettingsFragment)this.owner;
        TwoStatePreference a3 = (SwitchPreferenceCompat)this.target;
        boolean booleanValue = (Boolean)obj;

        if (booleanValue) {
            Intent s4 = new Intent("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
            // The request must name this app as a package: URI.
            s4.setData(Uri.parse("package:" + b2.requireContext().getPackageName()));
            b2.startActivity(s4);
        } else {
            AlertDialog.Builder builder = new MaterialAlertDialogBuilder(b2.requireContext());
            builder.setMessage(b2.getString(R.string.PrefsAllowRunInBackgroundDisableHint));
            builder.setCancelable(true);
            builder.setPositiveButton(b2.getString(R.string.PrefsAllowRunInBackgroundOpenSettings), new SettingsDialogListener(b2, (byte)0));
            builder.setNegativeButton(b2.getString(R.string.Cancel), null);
            builder.show();
        }

        a3.setChecked(!booleanValue);
        return false;
    }

    @Override
    public void restoreState(Bundle bundle, String fieldName) {
        SettingsFragment dialogFieldName = (SettingsFragment)this.owner;
        Preference dialogFieldNameDefine = (DialogPreference)this.target;
        // A missing ticksSelectedKey gives 0, which is stored as is.
        int ticks = bundle.getInt("ticksSelectedKey");
        NumberFormat numberFormat = SelveViaSettings.currencyFormat;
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
        // its filter and items; 14 and every other kind go to Uploader.
        switch (kind) {
            case 6:
                EmptyEventsFragment emptyEventsFragment = (EmptyEventsFragment)owner;
                return BetUtils.loadMarketsForEventType((BODResult)target, emptyEventsFragment.eventName, emptyEventsFragment.buildListener(emptyEventsFragment.filter, emptyEventsFragment.items));
            case 7:
                EventResultsFragment eventResultsFragment = (EventResultsFragment)owner;
                return BetUtils.loadMarketsForResult((BODResult)target, eventResultsFragment.eventName, eventResultsFragment.buildListener(eventResultsFragment.filter, eventResultsFragment.items));
            case 8:
                EventsTreeFragment4 eventsTreeFragment4 = (EventsTreeFragment4)owner;
                return BetUtils.loadCompetitionResults((BODResult)target, eventsTreeFragment4.eventName, eventsTreeFragment4.buildListener(eventsTreeFragment4.filter, eventsTreeFragment4.items));
            case 9:
                EventsTreeFragment3 eventsTreeFragment3 = (EventsTreeFragment3)owner;
                return BetUtils.loadMarketTypesForResult((BODResult)target, eventsTreeFragment3.eventName, eventsTreeFragment3.marketType, eventsTreeFragment3.eventType, eventsTreeFragment3.buildListener(eventsTreeFragment3.filter, eventsTreeFragment3.items));
            case 14:
                return Uploader.e((Uploader) owner, (Iterable) target);
            default:
                return Uploader.h((Uploader) owner, (HashMap) target);
        }
    }

    @Override
    public void onResult(Object result) {
        BaseDialogHost host = (BaseDialogHost)this.owner;
        androidx.fragment.app.Fragment activity = (androidx.fragment.app.Fragment)this.target;
        Integer value = (Integer)result;
        // Acts only for a non-null result while the host's visibility value is exactly TRUE;
        // NOT_SET counts as null, so nothing happens before a value is set.
        if (value != null) {
            Object current = host.visibility.data;
            // an unset value counts as null
            if (Boolean.TRUE.equals(current == LiveValue.NOT_SET ? null : current)) {
                NumberUtil.handleResult(activity, value);
            }
        }

    }

    @Override
    public void onCancel() {
        Transition2 transition = (Transition2)this.owner;
        HandlerRunnable runnable = (HandlerRunnable)this.target;
        // The transition is cancelled before the runnable runs.
        transition.cancel();
        runnable.run();
    }

    @Override
    public Object then(Task task) {
        byte kind = this.kind;
        Object target = this.target;
        Object owner = this.owner;
        // Kinds 3 and 4 pass the fetch date or map to ConfigFetchHandler; every other kind goes to
        // ConfigRealtimeHttpClient with target as a Task.
        switch (kind) {
            case 3:
                return ConfigFetchHandler.c((ConfigFetchHandler)owner, (Date)target, task);
            case 4:
                return ConfigFetchHandler.d((ConfigFetchHandler)owner, (HashMap)target, task);
            default:
                return ConfigRealtimeHttpClient.a((ConfigRealtimeHttpClient)owner, (Task)target, task);
        }
    }
}
