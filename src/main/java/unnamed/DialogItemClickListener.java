/*
 * Item-click listener for a dialog's list. It reports the clicked position to the controller's
 * click listener, passing the wrapped dialog as the DialogInterface.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;

public final class DialogItemClickListener implements AdapterView.OnItemClickListener {
    public final DialogController controller;
    public final DialogWrapper dialog;

    public DialogItemClickListener(DialogController alertController, DialogWrapper alertDialog) {
        this.controller = alertController;
        this.dialog = alertDialog;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        DialogInterface.OnClickListener onClickListener = this.controller.onClickListener;
        DialogWrapper alertDialog = this.dialog;
        onClickListener.onClick(alertDialog.dialog, i);
        // The dialog is dismissed after the click only when the controller's dismissOnClick flag
        // is false. When the flag is true, the dialog stays open.
        if (!this.controller.dismissOnClick) {
            this.dialog.dialog.dismiss();
        }
    }
}
