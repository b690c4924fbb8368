package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the amount field of a single bet size tab as it is typed; kind picks the tab: 6 the
 * stake (SingleBetSizeFragment), 7 the liability (SingleLayBetSizeFragment). A valid amount
 * becomes the edited setting that saving stores.
 */
public final class TextChangeHandler implements TextWatcher {
    public final Object target;
    public final byte kind;

    public TextChangeHandler(Object target, byte kind) {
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
        switch (this.kind) {
            case 6: {
                SingleBetSizeFragment fragment = (SingleBetSizeFragment) this.target;
                double amount = fragment.parseAmount(s.toString());
                if (amount > 0.0d) {
                    fragment.betSizeSettings.baseScore = amount;
                }
                return;
            }
            case 7: {
                SingleLayBetSizeFragment fragment = (SingleLayBetSizeFragment) this.target;
                double amount = fragment.validateLiability(s);
                if (amount > 0.0d) {
                    fragment.betSizeState.baseScore = amount;
                }
                return;
            }
            default:
                return;
        }
    }
}
