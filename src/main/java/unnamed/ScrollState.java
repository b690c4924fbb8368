package unnamed;

/**
 * Plain mutable record of four edge values plus the view holder they belong to.
 */
public final class ScrollState {
    public int bottom;
    public androidx.recyclerview.widget.RecyclerView.ViewHolder recyclerLayout;
    public int right;
    public int top;
    public int left;

    public ScrollState() {
    }
}
