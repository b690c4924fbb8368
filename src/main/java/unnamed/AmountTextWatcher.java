/*
 * Reacts to each finished edit of an amount or text field and passes the new text to the screen
 * that owns it, chosen by kind. Some screens only check the text; others also store a parsed
 * amount and work out stakes or liability from it. Only the final text matters, so the before and
 * on-change hooks are empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import java.text.ParseException;

/**
 * Follows an amount field as it is edited; the kind names the field: kind 9 the new size in the
 * bet update dialog, which keeps the dialog's size and shown liability in step; kind 1 the e-mail
 * field of the buy-subscription dialog; kind 0 the bet size settings dialog, validated on every
 * change; kind 5 the dutching page's total stake and kind 3 the lay-all page's amount, which the
 * runners' stakes are worked out from; kinds 6 and 7 the single bet size tabs' amount, the stake
 * (SingleBetSizeFragment) and the liability (SingleLayBetSizeFragment): a valid amount becomes
 * the edited setting that saving stores.
 */
public final class AmountTextWatcher implements TextWatcher {
    public final Object target;
    public final byte kind;

    public AmountTextWatcher(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // If the target is not of the type its kind expects, the first edit throws
        // ClassCastException.
        switch (this.kind) {
            case 9: {
                ReportFragment dialog = (ReportFragment) this.target;
                // While the dialog's ignoreTextChanges flag is set, an edit leaves both the size
                // and the liability alone.
                if (dialog.ignoreTextChanges) {
                    return;
                }
                try {
                    dialog.currentSize = SelveViaSettings.parseMoney(s.toString());
                } catch (ParseException e) {
                    // Text that cannot be parsed keeps the last parsed size, so the liability
                    // below is still worked out from that size.
                    Log.e(dialog.logTag, "ParseException when parsing size string " + s);
                }
                // The price field is filled after the size, so the liability is only worked out
                // once it exists.
                if (dialog.priceEdit != null) {
                    dialog.updateLiability(0);
                }
                break;
            }
            case 1:
                // The buy-subscription dialog's e-mail field: the buy button follows its validity.
                ((BuySubscriptionDialogFragment) this.target).updateBuyButton();
                break;
            case 0:
                // The bet size settings dialog: every change is validated again.
                ((BetSizePreferenceDialog) this.target).validateBetSize(s);
                break;
            case 5: {
                DutchingSizeFragment fragment = (DutchingSizeFragment) this.target;
                double amount = fragment.validateAmount(s);
                // Below 0.01 the amount is invalid (validateAmount shows the error), so the stakes
                // keep the last valid total.
                if (amount >= 0.01 && fragment.runnersAdapter != null) {
                    // For example, typing 20 sets the total to 20 and recalculates each runner's
                    // stake, while typing 0.005 changes nothing.
                    fragment.runnersAdapter.model.totalStake = amount;
                    fragment.runnersAdapter.recalculate();
                }
                break;
            }
            case 3: {
                AllMinFragment fragment = (AllMinFragment) this.target;
                double amount = fragment.validateAmount(s);
                // The adapter exists once the screen's views are made.
                if (amount > 0.0d && fragment.runnerAdapter != null) {
                    // Unlike the dutching page, any positive amount is taken here, so 0.005 does
                    // update the total.
                    fragment.runnerAdapter.model.totalStake = amount;
                    fragment.runnerAdapter.recalculate();
                }
                break;
            }
            case 6: {
                SingleBetSizeFragment fragment = (SingleBetSizeFragment) this.target;
                double amount = fragment.parseAmount(s.toString());
                // An amount of zero or less leaves the edited stake as it was.
                if (amount > 0.0d) {
                    fragment.betSizeSettings.baseScore = amount;
                }
                break;
            }
            case 7: {
                SingleLayBetSizeFragment fragment = (SingleLayBetSizeFragment) this.target;
                double amount = fragment.validateLiability(s);
                // An amount of zero or less leaves the edited liability as it was.
                if (amount > 0.0d) {
                    fragment.betSizeState.baseScore = amount;
                }
                break;
            }
            // Kinds not listed here, such as 2 or 4, throw; the watcher only serves the fields
            // above.
            default:
                throw new IllegalArgumentException("AmountTextWatcher kind " + this.kind);
        }
    }
}
