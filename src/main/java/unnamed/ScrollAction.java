/*
 * A Runnable that scrolls a GridView smoothly to one position when it runs.
 */
package unnamed;

import android.widget.GridView;

/**
 * Kind 4: scrolls the price ladder so that the cell at the position comes into view.
 */
public final class ScrollAction implements Runnable {
    public final GridView view;
    public final int position;
    public final byte kind;

    public ScrollAction(GridView view, int position, byte kind) {
        this.view = view;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The scroll animates; a position outside the adapter's range is not checked here.
        view.smoothScrollToPosition(position);
    }
}
