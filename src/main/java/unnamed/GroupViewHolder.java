/*
 * Plain holder for the four views of one group row; whoever binds the row sets and reads these
 * fields.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/** The views of one group row of an expandable list (layout expandable_list_group). */
public final class GroupViewHolder {
    public TextView title;
    public TextView titlePadding;
    public ImageView icon;
    public RelativeLayout layout;
}
