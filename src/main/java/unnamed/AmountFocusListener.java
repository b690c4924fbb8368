/*
 * Checks an amount field when it loses focus by handing its text to the screen that owns it,
 * chosen by kind; gaining focus does nothing.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

/**
 * Focus listener of an amount field; kind 0 the lay-all screen (AllMinFragment), 2 the dutching
 * screen (DutchingSizeFragment), 3 the single bet size stake (SingleBetSizeFragment), 4 the single
 * bet size liability (SingleLayBetSizeFragment). Leaving the field checks the amount, which shows
 * its error or its formatted value under the field.
 */
public final class AmountFocusListener implements View.OnFocusChangeListener {
    public final Object target;
    public final byte kind;

    public AmountFocusListener(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            return;
        }
        CharSequence text = ((TextView) view).getText();
        // Kinds 0, 3 and 4 go to their own screens, while 2 and any other kind go to the dutching
        // screen, so the target must then be a DutchingSizeFragment.
        switch (this.kind) {
            case 0:
                ((AllMinFragment) this.target).validateAmount(text);
                // The checked amount is not used here; only what the check shows under the field
                // matters.
                return;
            case 3:
                ((SingleBetSizeFragment) this.target).parseAmount(text.toString());
                return;
            case 4:
                ((SingleLayBetSizeFragment) this.target).validateLiability(text);
                return;
            default:
                ((DutchingSizeFragment) this.target).validateAmount(text);
                return;
        }
    }
}
