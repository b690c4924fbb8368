/*
 * Wraps an item view as a RecyclerView holder without extra state.
 */
package unnamed;

import android.view.View;

public final class OrderViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /**
     * View type zero, the only one declared here.
     */
    public static final int DEFAULT_VIEW_TYPE = 0;

    public OrderViewHolder(final View itemView) {
        super(itemView);
    }

}
