/*
 * Drawable.Callback that forwards drawable invalidation and scheduling in one of two modes fixed
 * at construction. Mode 0 relays to a DrawableOwner's own invalidate, schedule and unschedule
 * methods. Mode 1 relays only schedule and unschedule, to another Drawable.Callback held in
 * target.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public final class DrawableCallbackDelegate implements Drawable.Callback {

    public Object target;
    public final byte type;

    public DrawableCallbackDelegate(DrawableOwner drawableOwner) {
        type = 0;
        target = drawableOwner;
    }

    /**
     * Mode 1 starts with no target. Calls are dropped until the public target field is assigned.
     */
    public DrawableCallbackDelegate() {
        this.type = 1;
    }

    @Override
    public final void invalidateDrawable(Drawable who) {
        // Only mode 0 reacts here; in mode 1 invalidation is ignored.
        switch (type) {
            case 0:
                ((DrawableOwner) target).invalidateSelf();
                break;
        }
    }

    @Override
    public final void scheduleDrawable(Drawable who, Runnable what, long when) {
        switch (type) {
            case 0:
                ((DrawableOwner) target).scheduleSelf(what, when);
                break;
            case 1:
                Drawable.Callback targetS = (Drawable.Callback) target;
                if (targetS != null) {
                    targetS.scheduleDrawable(who, what, when);
                }
                break;
        }
    }

    @Override
    public final void unscheduleDrawable(Drawable who, Runnable what) {
        switch (type) {
            case 0:
                ((DrawableOwner) target).unscheduleSelf(what);
                break;
            case 1:
                Drawable.Callback targetS = (Drawable.Callback) target;
                if (targetS != null) {
                    targetS.unscheduleDrawable(who, what);
                }
                break;
        }
    }

    private void onDetached(Drawable drawable) {

    }
}
