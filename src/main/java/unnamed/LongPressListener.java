/*
 * Handles a long click by posting a DeferredAction for the owning GridController through its
 * postTarget, with the action code chosen from kind.
 */
package unnamed;

import android.view.View;

public final class LongPressListener implements View.OnLongClickListener {

    public final byte kind;
    public final GridController owner;

    public LongPressListener(GridController owner, byte kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final boolean onLongClick(View view) {
        GridController controller;
        // kind 0 posts action code 0 and every other kind posts 1; both branches return true,
        // which tells Android the long click is consumed.
        switch (kind) {
            case 0: {
                controller = owner;
                controller.postTarget.post(
                        new DeferredAction(controller, (byte) 0));
                return true;
            }
            default: {
                controller = owner;
                controller.postTarget.post(
                        new DeferredAction(controller, (byte) 1));
                return true;
            }
        }
    }
}
