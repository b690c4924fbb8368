/*
 * Supplies a fixed rectangle as a transition epicenter; mode decides whether an empty rectangle is
 * still returned.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class EpicenterRectCallback extends Transition.EpicenterCallback {
    public final byte mode;

    public final Rect epicenter;

    public EpicenterRectCallback(Rect epicenter, byte mode) {
        this.mode = mode;
        this.epicenter = epicenter;
    }

    @Override
    public final Rect onGetEpicenter(Transition transition) {
        switch (this.mode) {
            // Mode 0 returns the rect even when it is empty; any other mode falls through to the
            // null check below.
            case 0:
                return this.epicenter;
            default:
                // an empty rect means there is no epicenter
                return !this.epicenter.isEmpty() ? this.epicenter : null;
        }
    }
}
