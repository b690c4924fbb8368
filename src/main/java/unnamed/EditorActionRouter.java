package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;

// Routes editor actions to a search view or to one of the bet size fragments, chosen by mode
public final class EditorActionRouter implements TextView.OnEditorActionListener {
    public final byte mode;
    public final Object target;

    public EditorActionRouter(Object target, byte mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Mode 0 casts target to SearchView, mode 1 to SingleLayBetSizeFragment, and any other
        // value to SingleBetSizeFragment; a wrong pairing fails with ClassCastException.
        switch (mode) {
            case 0:
                ((SearchView) target).i();
                return true;
            case 1:
                SingleLayBetSizeFragment singleLayBetSizeFragment = (SingleLayBetSizeFragment) target;
                boolean handled = false;

                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // Only IME_ACTION_DONE is consumed; any other action returns false so the
                    // system handles it.
                    double amount = singleLayBetSizeFragment.parseAmount(singleLayBetSizeFragment.input.getText().toString());
                    if (amount > 0) {
                        singleLayBetSizeFragment.submit();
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
