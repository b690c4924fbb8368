/*
 * A plain mutable holder for an enabled flag, a pinned flag, start and end offsets, and their
 * container view groups.
 */
package unnamed;

import android.view.ViewGroup;

public final class LayoutState {
    public boolean enabled;
    public boolean pinned;
    public int startOffset;
    public int endOffset;
    public ViewGroup startContainer;
    public ViewGroup endContainer;
}
