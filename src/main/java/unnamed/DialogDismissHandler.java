/*
 * Dismiss listener that picks its action from a kind byte: kind 0 runs the target as a
 * PageUpdater, and any other kind finishes the target as a LocalHtmlViewer activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.selvevia.ui.controls.LocalHtmlViewer;

public final class DialogDismissHandler implements DialogInterface.OnDismissListener {
    public final byte kind;
    public final Object target;

    public DialogDismissHandler(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        byte kind = this.kind;
        Object target = this.target;
        // The target's type must match the kind, or the cast throws ClassCastException.
        switch (kind) {
            case 0:
                ((PageUpdater) target).run();
                return;
            default:
                Activity activity = (LocalHtmlViewer) target;
                activity.finish();
                return;
        }
    }
}
