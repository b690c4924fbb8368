/*
 * Click handler that picks one of three actions by the mode byte fixed at construction, so one
 * class can serve several views.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.FragmentActivity;

import com.selvevia.R;

public final class OptionClickListener implements View.OnClickListener
{
    public final byte mode;

    public OptionClickListener(byte mode)
    {
        this.mode = mode;
    }

    @Override
    public void onClick(View view)
    {
        // 0: show the retained commission hint, 1: store the check box state, else: dismiss
        switch (mode)
        {
            case 0:
                // The dialog needs a fragment manager, so if the view's context does not resolve
                // to a FragmentActivity the click does nothing.
                FragmentActivity activity = FormatUtils.getFragmentActivity(view.getContext());
                if (activity != null)
                {
                    DialogFactory.newDialog(null, 0, 0, R.string.RetainedCommissionTitle, R.string.RetainedCommissionHint, null, true, null).show(activity.getSupportFragmentManager(), "dialog");
                }
                break;
            case 1:
                // Casts the clicked view, so mode 1 must be attached only to a CheckBox or the
                // cast throws.
                SelveViaSettings.putBooleanPreference("i13", ((CheckBox) view).isChecked());
                break;
            default:
                SnackbarHelper.dismissAll();
        }
    }
}
