package unnamed;

import android.content.DialogInterface;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Shared show listener that switches on kind: 0 makes message links clickable, any other value
 * wires item clicks on the dialog's list.
 */
public final class DialogShowListener implements DialogInterface.OnShowListener {
    public final byte kind;
    public final Object target;

    public DialogShowListener(Object target, byte listenerKind) {
        this.kind = listenerKind;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnShowListener
    public final void onShow(DialogInterface dialogInterface) {
        byte listenerKind = this.kind;
        Object listenerTarget = this.target;
        switch (listenerKind) {
            case 0: {
                // Make links in the dialog message clickable
                TextView messageView = (TextView) ((AlertDialog) listenerTarget).findViewById(android.R.id.message);
                if (messageView != null) {
                    messageView.setMovementMethod(LinkMovementMethod.getInstance());
                }
                return;
            }
            default: {
                // Any kind other than 0 takes this path, so target must be an AlertDialogFragment
                // and the dialog an AlertDialog, or the casts throw.
                AlertDialogFragment fragment = (AlertDialogFragment) listenerTarget;
                ((AlertDialog) dialogInterface).getListView()
                        .setOnItemClickListener(fragment.callback);
                return;
            }
        }
    }
}
