/*
 * Builds a list dialog from the OK and help messages in its arguments. A tapped row copies the OK
 * message, puts the matching order type's ordinal in arg1 and sends it to that message's target.
 * Help sends a copy of the help message, and Cancel only closes the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.selvevia.R;

/**
 * Asks how a bet on a starting-price market goes in: at the price asked (LIMIT), at the starting
 * price with the price as a limit (LIMIT_ON_CLOSE) or at any starting price (MARKET_ON_CLOSE). The
 * choice goes back as the OK message with the order type's ordinal in arg1; Help sends the help
 * message.
 */
public final class BetConfirmDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments, so both messages have to be stored under these keys before the dialog is
        // shown.
        final Message okMessage = requireArguments().getParcelable("USER_RESPONSE_OK_BUTTON_SELECTED");
        final Message helpMessage = requireArguments().getParcelable("USER_RESPONSE_HELP_BUTTON_SELECTED");
        // Kept in the same order as labels, because the index of the tapped row picks the type:
        // row 1 sends LIMIT_ON_CLOSE's ordinal.
        final OrderType[] types = {OrderType.LIMIT, OrderType.LIMIT_ON_CLOSE, OrderType.MARKET_ON_CLOSE};
        CharSequence[] labels = {getString(R.string.BetOrderTypeLimit), getString(R.string.BetOrderTypeLimitOnClose),
                getString(R.string.BetOrderTypeMarketOnClose)};
        return new MaterialAlertDialogBuilder(requireContext())
                .setTitle(R.string.BSPbettingAllowed)
                .setItems(labels, (dialog, which) -> {
                    // Message.obtain copies the stored message, target included, so the stored one
                    // is never sent itself and stays usable for later taps.
                    Message answer = Message.obtain(okMessage);
                    answer.arg1 = types[which].ordinal();
                    answer.sendToTarget();
                })
                .setNeutralButton(R.string.Help, (dialog, which) -> Message.obtain(helpMessage).sendToTarget())
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}
