/*
 * Builds an AlertDialog wholly from its arguments bundle, so everything it shows survives when the
 * fragment is recreated, and answers through Messages sent to the caller's handler instead of
 * callbacks.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.selvevia.R;

/**
 * A message or a question. The OK button sends the caller's handler a message with what 0, the
 * Cancel button (shown only when there is a handler) one with what 1. With a preference key the
 * dialog offers "Don't show again", which stores false under that key when OK is pressed. Kinds 6
 * and 7 are a bet row's options (an unmatched order's, a bet's): a list of the tap actions, each
 * sending the handler its code as the tap-action setting numbers them.
 */
public class ConfirmDialogFragment extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle arguments = requireArguments();
        final Message okMessage = arguments.getParcelable("USER_RESPONSE_OK_BUTTON_SELECTED");
        final Message cancelMessage = arguments.getParcelable("USER_RESPONSE_CANCEL_BUTTON_SELECTED");
        final String preferenceKey = arguments.getString("preferenceKey");
        int titleId = arguments.getInt("titleId");
        int messageId = arguments.getInt("messageId");
        String message = arguments.getString("message");

        AlertDialog.Builder builder = new MaterialAlertDialogBuilder(requireContext());
        int icon = arguments.getInt("icon");
        if (icon == 1) {
            builder.setIcon(android.R.drawable.ic_dialog_info);
        } else if (icon == 2) {
            builder.setIcon(android.R.drawable.ic_dialog_alert);
        }
        if (titleId != 0) {
            builder.setTitle(titleId);
        }
        int kind = arguments.getInt("kind");
        if (kind == 6 || kind == 7) {
            // Each code indexes labels: kind 6 lists edit order, cancel bet, open event, open
            // market and copy info, and kind 7 only the last three; index 0 of labels is never
            // reached.
            final int[] codes = kind == 6 ? new int[]{1, 2, 4, 3, 5} : new int[]{4, 3, 5};
            int[] labels = {0, R.string.MyBetsTapEditOrder, R.string.MyBetsTapCancelBet, R.string.MyBetsTapOpenMarket,
                    R.string.MyBetsTapOpenEvent, R.string.MyBetsTapCopyInfo};
            CharSequence[] items = new CharSequence[codes.length];
            for (int i = 0; i < codes.length; i++) {
                items[i] = getString(labels[codes[i]]);
            }
            // In list form messageId titles the dialog, replacing any titleId, and no message
            // text, checkbox or buttons are shown.
            builder.setTitle(messageId);
            builder.setItems(items, (dialog, which) -> {
                if (okMessage != null) {
                    // Only the OK message's target is used; the new message carries the row's code
                    // as what, so the first row of kind 7 sends 4 and the second row of kind 6
                    // sends 2.
                    Message.obtain(okMessage.getTarget(), codes[which]).sendToTarget();
                }
            });
            setCancelable(arguments.getBoolean("cancellable"));
            return builder.create();
        }
        // A message resource wins; the plain string is used only when messageId is 0.
        if (messageId != 0) {
            builder.setMessage(messageId);
        } else {
            builder.setMessage(message);
        }
        final CheckBox dontShowAgain;
        if (preferenceKey != null) {
            dontShowAgain = new CheckBox(requireContext());
            dontShowAgain.setText(R.string.DontShowAgain);
            builder.setView(dontShowAgain);
        } else {
            dontShowAgain = null;
        }
        builder.setPositiveButton(android.R.string.ok, (dialog, which) -> {
            if (dontShowAgain != null && dontShowAgain.isChecked()) {
                // Stored only when OK is pressed with the box ticked; Cancel leaves the preference
                // as it is.
                SelveViaSettings.putBooleanPreference(preferenceKey, false);
            }
            if (okMessage != null) {
                // Message.obtain makes a copy, so the message from the arguments itself is never
                // sent.
                Message.obtain(okMessage).sendToTarget();
            }
        });
        if (cancelMessage != null) {
            builder.setNegativeButton(android.R.string.cancel,
                    (dialog, which) -> Message.obtain(cancelMessage).sendToTarget());
        }
        // When cancellable, closing by Back or an outside tap sends no message from this code.
        setCancelable(arguments.getBoolean("cancellable"));
        return builder.create();
    }
}
