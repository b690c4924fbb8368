/*
 * One static factory packs every setting into the fragment's arguments Bundle rather than into
 * fields. That Bundle is kept when the system recreates the fragment.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;

/**
 * Builds the app's message and question dialogs (see ConfirmDialogFragment). Every factory takes
 * the handler told of the answer (null for a plain message), the icon (1 information, 2 warning, 0 none), the
 * dialog's kind, the title and message resources (0 for none; a zero message resource uses the
 * message text), whether the dialog may be cancelled, and the preference key a "Don't show
 * again" box sets to false (null for none).
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    /**
     * Values are stored as given, without checks.
     */
    public static ConfirmDialogFragment newDialog(Handler handler, int icon, int kind, int titleId, int messageId,
                                                  String message, boolean cancellable, String preferenceKey) {
        ConfirmDialogFragment fragment = new ConfirmDialogFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("icon", icon);
        arguments.putInt("kind", kind);
        arguments.putInt("titleId", titleId);
        arguments.putInt("messageId", messageId);
        arguments.putString("message", message);
        arguments.putBoolean("cancellable", cancellable);
        arguments.putString("preferenceKey", preferenceKey);
        // With a handler, two prebuilt Messages targeted at it are stored: what 0 for OK and what
        // 1 for cancel. Sending one runs that handler's handleMessage, such as
        // DialogActionListener's. Without a handler, neither key is set.
        if (handler != null) {
            arguments.putParcelable("USER_RESPONSE_OK_BUTTON_SELECTED", handler.obtainMessage(0));
            arguments.putParcelable("USER_RESPONSE_CANCEL_BUTTON_SELECTED", handler.obtainMessage(1));
        }
        // The arguments must be set before the fragment is shown.
        fragment.setArguments(arguments);
        return fragment;
    }
}
