/*
 * Edits a bet amount stored by an EditTextPreference, checking it as it is typed and saving it as
 * a plain number when confirmed. onBindDialogView finds the input field inside a TextInputLayout,
 * fills it with the stored text and attaches listeners. onStart validates that first text once the
 * dialog exists. validateBetSize marks the field with an error or a formatted helper, and it
 * enables the positive button only for a valid amount.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.EditTextPreference;
import androidx.preference.EditTextPreferenceDialogFragmentCompat;

import com.selvevia.R;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;

public class BetSizePreferenceDialog extends EditTextPreferenceDialogFragmentCompat
{
  public final String logTag = getClass().getSimpleName();
  public EditText betSizeEdit;
  public TextInputLayout betSizeLayout;

  @Override
  public final View onCreateDialogView(Context context)
  {
    return LayoutInflater.from(context).inflate(R.layout.bet_size_preference_dialog, null);
  }

  @Override
  public final void onBindDialogView(View view)
  {
    super.onBindDialogView(view);

    betSizeLayout = view.findViewById(R.id.bet_size_layout);
    betSizeEdit = betSizeLayout != null ? betSizeLayout.getEditText() : null;

    if (betSizeEdit != null)
    {
      String defaultValue = ((EditTextPreference)getPreference()).getText();
      if (defaultValue != null)
      {
        betSizeEdit.setText(defaultValue);
        // Puts the cursor after the prefilled amount so typing continues at its end.
        betSizeEdit.setSelection(betSizeEdit.getText().length());
      }

      betSizeEdit.addTextChangedListener(new AmountTextWatcher(this, (byte) 0));

      betSizeEdit.setOnEditorActionListener(new EditorActionListener(this, (byte) 0));
    }
  }

  @Override
  public final void onStart()
  {
    // super.onStart shows the dialog, and an AlertDialog has its buttons only after that, so
    // validating here lets the positive button start in the right state.
    super.onStart();
    if (betSizeLayout != null && betSizeEdit != null)
    {
      validateBetSize(betSizeEdit.getText());
    }
  }

  @Override
  public final void onDialogClosed(boolean positiveResult)
  {
    // The amount is typed in the user's format ("12,5"); it is stored as a plain number, the form
    // the app reads back (SelveViaSettings.getStoredDouble).
    if (positiveResult && betSizeEdit != null)
    {
      try
      {
        // Runs before super.onDialogClosed so the rewritten text is already in the field when the
        // base class handles the close; on a ParseException the typed text is left as it is.
        betSizeEdit.setText(Double.toString(SelveViaSettings.parseMoney(betSizeEdit.getText().toString())));
      }
      catch (ParseException ignored)
      {
      }
    }
    super.onDialogClosed(positiveResult);
  }

  public final void validateBetSize(CharSequence text)
  {
    String s = text == null ? "" : text.toString().trim();
    double d;
    try
    {
      d = SelveViaSettings.parseMoney(s);
    }
    catch (ParseException pe)
    {
      Log.e(logTag, "ParseException then validating bet amount - -1.0");
      d = -1.0;
    }
    AlertDialog dialog = ((AlertDialog) getDialog());

    // An unparsable amount becomes -1.0, so it fails the same check as an amount that is too
    // small: "0" and "0.005" are rejected, while "0.01" passes.
    boolean isInvalid = d < 0.01;
    if (isInvalid)
    {
      betSizeLayout.setError(requireContext().getResources().getString(R.string.EnterWagerValueError));
    }
    else
    {
      betSizeLayout.setErrorEnabled(false);
      betSizeLayout.setHelperText(SelveViaSettings.formatCurrencyTwoDecimals(d));
    }

    // getDialog can be null before the dialog is created, and then the button is left alone.
    if (dialog != null)
    {
      View positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
      if (positiveButton != null)
      {
        positiveButton.setEnabled(!isInvalid);
      }
    }
  }
}
