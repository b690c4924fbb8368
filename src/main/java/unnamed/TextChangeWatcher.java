package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Follows the amount field of the lay-all screen (AllMinFragment, kind 3): a valid amount becomes
 * the amount the stakes are worked out from.
 */
public final class TextChangeWatcher implements TextWatcher {
    public final Object target;
    public final byte kind;

    public TextChangeWatcher(Object target, byte kind) {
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
            default: {
                AllMinFragment fragment = (AllMinFragment) this.target;
                double amount = fragment.validateAmount(s);
                // The adapter exists once the screen's views are made.
                if (amount > 0.0d && fragment.runnerAdapter != null) {
                    fragment.runnerAdapter.model.totalStake = amount;
                    fragment.runnerAdapter.recalculate();
                }
                return;
            }
        }
    }
}
