/*
 * Copies the touch position, progress and swipe edge out of a platform BackEvent into final
 * fields, reading each through BackEventReader once at construction, and prints them as a
 * bracketed key=value list.
 */
package unnamed;

import android.window.BackEvent;

public final class BackEventInfo {

    public final float touchX;

    public final float touchY;

    public final float progress;

    public final int swipeEdge;

    public BackEventInfo(BackEvent backEvent) {
        this.touchX = BackEventReader.INSTANCE.getTouchX(backEvent);
        this.touchY = BackEventReader.INSTANCE.getTouchY(backEvent);
        this.progress = BackEventReader.INSTANCE.getProgress(backEvent);
        this.swipeEdge = BackEventReader.INSTANCE.getSwipeEdge(backEvent);
    }

    @Override
    public final String toString() {
        // The printed label is BackEventCompat, not this class's name, so searches in logs must
        // match that text.
        return "BackEventCompat{"
                + "touchX=" + touchX
                + ", touchY=" + touchY
                + ", progress=" + progress
                + ", swipeEdge=" + swipeEdge
                + '}';
    }
}
