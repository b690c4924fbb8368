/*
 * Holds references to the title, subtitle, icon and container views of one market row.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class MarketRowViewHolder {
    public TextView titleView;
    public RelativeLayout containerLayout;
    public TextView subtitleView;
    public ImageView iconView;
}
