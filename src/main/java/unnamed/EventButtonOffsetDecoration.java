/*
 * Indents RecyclerView items on the left. An item whose event_button is tagged WITH_MARGIN gets
 * leftMargin pixels, except while the racing fragment's sort order is 4.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.ui.controls.EllipsizedMarketMaterialButton;

public final class EventButtonOffsetDecoration extends RecyclerView.ItemDecoration {
    public final RacingLevelFragment layout;
    public final int leftMargin;

    public EventButtonOffsetDecoration(RacingLevelFragment layout, int leftMargin) {
        this.layout = layout;
        this.leftMargin = leftMargin;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemDecoration
    public final void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {

        // Each item view must be a ConstraintLayout that holds event_button, or the casts throw; a
        // null tag simply fails the equals test, and the sort order is read again on every layout
        // pass.
        if ("WITH_MARGIN".equals(((EllipsizedMarketMaterialButton) ((ConstraintLayout) view).findViewById(R.id.event_button)).getTag())) {
            if (this.layout.getSortOrder() != 4) {
                rect.left = this.leftMargin;
            }
        }
    }
}
