/*
 * Builds an indeterminate platform progress dialog from the fragment's arguments, so a caller only
 * has to fill a Bundle and show the fragment under a tag.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

/**
 * A progress dialog as a fragment, so it survives configuration changes and can be found again by
 * its tag. Arguments: "mText" the message, "mCancelable" whether the user may cancel it.
 */
public final class ProgressDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when no Bundle was set, so callers must
        // always call setArguments first.
        Bundle arguments = requireArguments();
        // A missing "mCancelable" key falls back to true, so the dialog is cancelable unless told
        // otherwise.
        setCancelable(arguments.getBoolean("mCancelable", true));
        // Fully qualified because this class shares the platform class's simple name.
        android.app.ProgressDialog dialog = new android.app.ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        dialog.setMessage(arguments.getString("mText"));
        return dialog;
    }
}
