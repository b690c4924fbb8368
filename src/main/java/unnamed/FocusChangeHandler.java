package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Focus listener of the single bet size fields; kind picks the field: 3 the stake
 * (SingleBetSizeFragment), 4 the liability (SingleLayBetSizeFragment). Leaving the field checks
 * the amount typed, which shows its error or its formatted value under the field.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    public final Object target;
    public final byte kind;

    public FocusChangeHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        CharSequence text = ((TextView) view).getText();
        switch (this.kind) {
            case 3:
                ((SingleBetSizeFragment) this.target).parseAmount(text.toString());
                return;
            case 4:
                ((SingleLayBetSizeFragment) this.target).validateLiability(text);
                return;
            default:
                return;
        }
    }
}
