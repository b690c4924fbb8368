/*
 * Supplies a stored Rect, with kind deciding how an empty one is treated: kind 0 always returns it
 * as is, and any other kind returns null when it is empty.
 */
package unnamed;

import android.graphics.Rect;

public final class RectProvider extends RectSource {
    public final byte kind;
    public final Rect rect;

    public RectProvider(Rect provideRect, byte kind) {
        this.kind = kind;
        rect=provideRect;
    }

    @Override
    public final Rect getRect() {
        switch(kind) {
            case 0:
                return rect;
            default:
                // isEmpty is true when the width or height is zero or negative; for example,
                // Rect(0, 0, 0, 10) gives null here.
                return rect.isEmpty() ? null : rect;
        }
    }


}
