/*
 * Builds a Material alert dialog that shows a plain list of text items and one OK button,
 * configured entirely from the fragment's argument bundle. onCreateDialog reads a title, a
 * cancellable flag, the item list and an optional Message for the OK button, then assembles the
 * dialog. A show listener built with this fragment is attached only when the public callback field
 * is set before the dialog is created.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.widget.ArrayAdapter;

import androidx.fragment.app.DialogFragment;

import com.selvevia.R;

import java.util.ArrayList;

public class AlertDialogFragment extends DialogFragment {
    public DialogCallback callback;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {

        MaterialAlertDialogBuilder dialogBuilder;
        ArrayList<CharSequence> list;

        int titleId = 0;
        String titleString = "";
        Message okMessage = null;
        // These defaults hold only when there is no bundle; a bundle without the "cancellable" key
        // makes getBoolean return false, so the dialog becomes non-cancellable.
        boolean cancellable = true;


        if (getArguments() != null) {
            titleId = getArguments().getInt("titleId");
            titleString = getArguments().getString("titleString");
            cancellable = getArguments().getBoolean("cancellable");
            list = getArguments().getCharSequenceArrayList("list");
            okMessage = (Message) getArguments().getParcelable("USER_RESPONSE_OK_BUTTON_SELECTED");
        } else {
            list = new ArrayList<>();
        }

        dialogBuilder = new MaterialAlertDialogBuilder(getActivity());
        ArrayAdapter<CharSequence> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, list);
        dialogBuilder.setAdapter(arrayAdapter, null);
        dialogBuilder.setPositiveButton(R.string.OK, new ButtonClickListener(okMessage, (byte) 14));
        // A non-zero title resource id takes priority, and the string title is used only when the
        // id is 0 and the string is non-null; with neither, no title is set.
        if (titleId != 0) {
            dialogBuilder.setTitle(titleId);
        } else if (titleString != null) {
            dialogBuilder.setTitle(titleString);
        }
        setCancelable(cancellable);
        Dialog dialog = dialogBuilder.create();
        // The callback is checked once, here, so assigning it after the dialog is built attaches
        // no show listener.
        if (callback != null) {
            dialog.setOnShowListener(new DialogShowListener(this, (byte) 1));
        }
        return dialog;
    }
}
