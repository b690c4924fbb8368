/*
 * Builds a single-choice dialog over a string array resource, with a check box under the list,
 * both starting from stored preferences. Taps on the list go to a ThemeChoiceListener of kind 2,
 * while the check box stores its state itself. The caller must set the public fields before
 * showing the dialog, since a recreated instance without them dismisses itself. On dismissal the
 * listener's market buttons are rebuilt.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

/**
 * Lets the user pick what a customisable market button of the start screen loads: one entry of a
 * list (its index stored under entriesKey) and a check box (stored under checkboxKey). The
 * listener's buttons are updated when the dialog closes.
 */
public final class SelectionDialog extends DialogFragment {
    public int titleResId;
    public int entriesResId;
    public String entriesKey;
    public int checkboxTextResId;
    public String checkboxKey;
    public InplayEventsFragment listener;
    /** The preference the list's choice is stored under (entriesKey). */
    public String prefKey;
    public ChoiceAdapter adapter;

    /** The list of entries with the stored choice checked. */
    public static final class ChoiceAdapter extends ArrayAdapter<CharSequence> {
        public final SelectionDialog dialog;
        public ListView listView;

        public ChoiceAdapter(Context context, CharSequence[] entries, SelectionDialog dialog) {
            super(context, android.R.layout.simple_list_item_single_choice, entries);
            this.dialog = dialog;
        }

        /** Checks the stored choice again. */
        public final void refresh() {
            notifyDataSetChanged();
            // The list view is null until the dialog has been shown, so a refresh before that only
            // notifies the adapter.
            if (listView != null) {
                // A value of -1 means nothing is stored. The range check keeps an index beyond the
                // current entries from being checked.
                int checked = SelveViaSettings.getIntValue(-1, dialog.prefKey);
                if (checked >= 0 && checked < getCount()) {
                    listView.setItemChecked(checked, true);
                }
            }
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Recreated without its fields (after a configuration change), the dialog closes.
        if (entriesKey == null) {
            setShowsDialog(false);
            dismiss();
            return super.onCreateDialog(savedInstanceState);
        }
        Context context = requireContext();
        // refresh reads prefKey, so it must be set here, before the dialog can show.
        prefKey = entriesKey;
        adapter = new ChoiceAdapter(context, context.getResources().getTextArray(entriesResId), this);
        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(checkboxTextResId);
        checkBox.setChecked(SelveViaSettings.getBooleanValue(checkboxKey, false));
        // The check box stores each change at once, so the value is kept even if the dialog is
        // closed without OK.
        checkBox.setOnCheckedChangeListener((button, checked) ->
                SelveViaSettings.putBooleanPreference(checkboxKey, checked));
        AlertDialog dialog = new MaterialAlertDialogBuilder(context)
                .setTitle(titleResId)
                .setSingleChoiceItems(adapter, SelveViaSettings.getIntValue(-1, prefKey), new ThemeChoiceListener(this, (byte) 2))
                .setView(checkBox)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The dialog's list view exists only once it is shown, so the adapter takes it here and
        // checks the stored row again.
        dialog.setOnShowListener(shown -> {
            adapter.listView = dialog.getListView();
            adapter.refresh();
        });
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // isAdded skips the update when the listening fragment is no longer attached to its
        // activity.
        if (listener != null && listener.isAdded()) {
            listener.updateCustomizableMarketButtons();
        }
    }
}
