/*
 * Builds an alert dialog in which the user enters an email and picks one of the subscription
 * plans. The Buy button stays disabled until both choices are valid. onCreateDialog inflates the
 * layout, labels the radio buttons with prices and rounded saving percentages, and hands this
 * fragment to the text, radio-group and button listeners. updateBuyButton recomputes the button
 * from emailField and selectedPlan. It depends on onCreateDialog having set both view fields
 * first.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selvevia.R;

public class BuySubscriptionDialogFragment extends DialogFragment {
    public EditText emailField;
    public Button buyButton;
    /**
     * A value of 0 means no plan is chosen, and updateBuyButton treats it as invalid. A value of 4
     * relabels the button to Get. No other value is set in this class.
     */
    public int selectedPlan = 0;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        builder.setTitle(R.string.BuySubscriptionDialogTitle);
        LayoutInflater inflater = LayoutInflater.from(requireContext());
        // Inflating with a null root is needed because the dialog view has no parent yet; the
        // root's layout params are therefore not applied.
        View dialogView = inflater.inflate(R.layout.subscription_dialog, null);
        builder.setView(dialogView);

        emailField = dialogView.findViewById(R.id.emailEditText);
        RadioGroup subscriptionRadioGroup = dialogView.findViewById(R.id.subscriptionRadioGroup);
        buyButton = dialogView.findViewById(R.id.buyButton);
        Button cancelButton = dialogView.findViewById(R.id.cancelButton);

        RadioButton annualRadioButton = dialogView.findViewById(R.id.annualRadioButton);
        RadioButton bimonthlyRadioButton = dialogView.findViewById(R.id.biMonthlyRadioButton);
        RadioButton monthlyRadioButton = dialogView.findViewById(R.id.monthlyRadioButton);
        RadioButton trialRadioButton = dialogView.findViewById(R.id.trialRadioButton);

        final CharSequence annualPlanOption = getString(R.string.SubscriptionOptionWithPrice,
                        getString(R.string.AnnualSubscriptionRadioButtonTitle),
                        SelveViaSettings.formatUsd(49.99));
        // Rounded to the nearest integer for the label, so 16.516… displays as 17.
        final double annualPlanSavePercent = 16.51636606546426;
        final CharSequence annualPlanSaveLabel = FormatUtils.relativeSize(
                0.85f,
                getString(R.string.AnnualSubscriptionSavePercentLabel,
                        (int) Math.round(annualPlanSavePercent)));

        final CharSequence bimonthlyPlanOption = getString(R.string.SubscriptionOptionWithPrice,
                getString(R.string.BiMonthlySubscriptionRadioButtonTitle),
                SelveViaSettings.formatUsd(8.99));
        // Rounds to 10 in the label.
        final double bimonthlyPlanSavePercent = 9.919839679358718;
        final CharSequence bimonthlyPlanSaveLabel = FormatUtils.relativeSize(
                0.85f,
                getString(R.string.AnnualSubscriptionSavePercentLabel,
                        (int) Math.round(bimonthlyPlanSavePercent)));

        final CharSequence monthlyPlanOption = getString(R.string.SubscriptionOptionWithPrice,
                getString(R.string.MonthlySubscriptionRadioButtonTitle),
                SelveViaSettings.formatUsd(4.99));

        final CharSequence trialPlanOption = getString(R.string.TrialSubscriptionRadioButtonTitle);

        // TextUtils.concat keeps the spans of its parts, and the SPANNABLE buffer type lets the
        // radio button hold them.
        annualRadioButton.setText(TextUtils.concat(annualPlanOption, "\n", annualPlanSaveLabel), TextView.BufferType.SPANNABLE);
        bimonthlyRadioButton.setText(TextUtils.concat(bimonthlyPlanOption, "\n", bimonthlyPlanSaveLabel), TextView.BufferType.SPANNABLE);
        monthlyRadioButton.setText(monthlyPlanOption);
        trialRadioButton.setText(trialPlanOption);

        // Starts disabled because the email is empty and selectedPlan is 0.
        buyButton.setEnabled(false);

        emailField.addTextChangedListener(new AmountTextWatcher(this, (byte) 1));

        subscriptionRadioGroup.setOnCheckedChangeListener(new PlanCheckedListener(this));

        // Both buttons share the ButtonClickListener class, told apart only by the byte argument.
        cancelButton.setOnClickListener(new ButtonClickListener(this, (byte) 0));
        buyButton.setOnClickListener(new ButtonClickListener(this, (byte) 1));

        return builder.create();
    }

    public final void updateBuyButton() {
        // Trimming stops leading or trailing spaces from failing the email pattern.
        final String email = emailField.getText().toString().trim();
        final boolean emailValid = Patterns.EMAIL_ADDRESS.matcher(email).matches();
        final boolean planValid = selectedPlan != 0;
        buyButton.setEnabled(emailValid && planValid);
        // For example, a valid email with selectedPlan 4 enables the button and shows Get. Any
        // other plan, including 0, shows Buy.
        buyButton.setText(selectedPlan == 4 ? R.string.Get : R.string.Buy);
    }
}
