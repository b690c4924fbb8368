/*
 * Keeps the dialog's selectedPlan in step with the checked radio button and refreshes the buy
 * button after every change.
 */
package unnamed;

import android.widget.RadioGroup;

import com.selvevia.R;

/**
 * The plan choice of the buy-subscription dialog: the checked button gives the plan (1 monthly,
 * 2 bi-monthly, 3 annual, 4 trial, as SubscriptionActivity.startSubscriptionFlow takes them) and
 * the buy button is updated.
 */
public final class PlanCheckedListener implements RadioGroup.OnCheckedChangeListener {
    public final BuySubscriptionDialogFragment dialog;

    public PlanCheckedListener(BuySubscriptionDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.monthlyRadioButton) {
            dialog.selectedPlan = 1;
        } else if (checkedId == R.id.biMonthlyRadioButton) {
            dialog.selectedPlan = 2;
        } else if (checkedId == R.id.annualRadioButton) {
            dialog.selectedPlan = 3;
        } else if (checkedId == R.id.trialRadioButton) {
            dialog.selectedPlan = 4;
        } else {
            // Any other id, including the -1 that RadioGroup passes when the check is cleared,
            // gives plan 0, a value none of the four plans uses.
            dialog.selectedPlan = 0;
        }
        // Runs for every id, so the button also follows a cleared choice.
        dialog.updateBuyButton();
    }
}
