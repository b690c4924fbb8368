package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;

/**
 * Holds references to the subviews of a preference row for faster access.
 * These views can be retrieved via {@link #findView(int)}.
 */
public final class PreferenceViewHolder extends RecyclerView.ViewHolder {

    public final SparseArray views;

    public final Drawable background;

    public PreferenceViewHolder(View itemView) {
        super(itemView);
        // Initial capacity 4; the constructor stores five entries, so the array grows once.
        views = new SparseArray<View>(4);
        TextView title = itemView.findViewById(android.R.id.title);
        views.put(android.R.id.title, title);
        views.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        views.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        views.put(R.id.icon_frame, itemView.findViewById(R.id.icon_frame));
        // Both the app's and the platform's icon_frame IDs are cached, since a layout may use
        // either.
        views.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));

        // Taken at creation so the row's original background can be restored later.
        background = itemView.getBackground();
        // Layouts without a title leave titleColors null.
        if (title != null) {
            // Save the original color.
            titleColors = title.getTextColors();
        }
    }

    public boolean selected;

    public boolean dividerVisible;

    /**
     * The color of the title when the holder was created.
     */
    public ColorStateList titleColors;

    /**
     * Returns a reference to a subview with the given ID, caching it once found.
     * Returns null if no such view exists.
     *
     * @param id The ID of the subview to look up.
     * @return The subview.
     */
    public final View findView(int id) {
        SparseArray views = this.views;
        // The constructor may have cached null for absent views, so a null here falls back to a
        // fresh lookup.
        View cachedView = (View) views.get(id);
        if (cachedView != null) {
            return cachedView;
        }

        View itemView = this.itemView;
        View foundView = itemView.findViewById(id);
        // Only found views are cached; missing IDs are searched again on every call.
        if (foundView != null) {
            views.put(id, foundView);
            return foundView;
        }
        return null;
    }


}
