package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

// Routes editor actions to one of the bet size fragments, chosen by mode. (Mode 0 of the decompiled
// library code that shared this class, the search view's submit, is not built: its member is not
// public in the AppCompat version used here.)
public final class EditorActionRouter implements TextView.OnEditorActionListener {
    public final byte mode;
    public final Object target;

    public EditorActionRouter(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Mode 1 casts target to SingleLayBetSizeFragment, and any other value to
        // SingleBetSizeFragment; a wrong pairing fails with ClassCastException.
        switch (mode) {
            case 1:
                SingleLayBetSizeFragment singleLayBetSizeFragment = (SingleLayBetSizeFragment) target;
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Only IME_ACTION_DONE is consumed; any other action returns false so the
                    // system handles it.
                    double amount = singleLayBetSizeFragment.validateLiability(singleLayBetSizeFragment.mBetSizeTextView.getText().toString());
                    if (amount > 0) {
                        singleLayBetSizeFragment.saveAndClose();
                    }
                    handled = true;
                }

                return handled;

            default:
                SingleBetSizeFragment singleBetSizeFragment = (SingleBetSizeFragment) target;
                handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    double amount = singleBetSizeFragment.parseAmount(singleBetSizeFragment.input.getText().toString());
                    if (amount > 0) {
                        singleBetSizeFragment.submit();
                    }
                    // Marked handled even when the amount is not positive, so the keyboard's
                    // default Done action never runs and nothing is submitted.
                    handled = true;
                }

                return handled;
        }
    }
}
