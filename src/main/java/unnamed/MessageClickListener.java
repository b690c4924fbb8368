/*
 * Dialog button listener that, on a click, posts a fresh copy of a stored Message to the handler
 * that message targets. The byte kind selects a switch branch, but every branch, default included,
 * runs the same steps, so kind does not change behavior. The dialog and the index of the clicked
 * button are ignored. Copying with Message.obtain leaves the stored message unsent, so it can be
 * copied and sent again on each later click.
 */
package unnamed;

import android.content.DialogInterface;
import android.os.Message;

public final class MessageClickListener implements DialogInterface.OnClickListener {
    public final byte kind;
    public final Message message;

    public MessageClickListener(Message message, byte b) {
        this.kind = b;
        this.message = message;
    }

    // Every variant sends a copy of the stored message to its target, if it has one.
    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // Branches 0 through 13 and default are identical, so any byte value gives the same
        // result.
        switch (this.kind) {
            case 0:
                // With no stored message, the click does nothing.
                if (this.message != null) {
                    // Message.obtain(Message) copies what, the arguments, the data and the target
                    // into a pooled Message, leaving the original untouched.
                    Message copy = Message.obtain(this.message);
                    // Message.sendToTarget calls into the target handler, so without a target it
                    // would throw NullPointerException; copies with no target are not sent.
                    if (copy.getTarget() != null) {
                        // The copy is queued on the handler's looper, so it is handled after
                        // onClick returns, not during it.
                        copy.sendToTarget();
                    }
                }
                return;
            case 1:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 2:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 3:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 4:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 5:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 6:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 7:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 8:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 9:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 10:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 11:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 12:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            case 13:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
            // Default covers every kind above 13 and every negative byte, with the same
            // copy-and-send as the numbered cases.
            default:
                if (this.message != null) {
                    Message copy = Message.obtain(this.message);
                    if (copy.getTarget() != null) {
                        copy.sendToTarget();
                    }
                }
                return;
        }
    }
}
