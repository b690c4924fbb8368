/*
 * Mutable holder of one list row's state: position, height, type, id, selection and display flags,
 * its views, helper holders and saved bundle; it has no logic.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

public final class ListItemState {
    public int position;
    public int itemHeight;
    public byte viewType;
    public int viewId;
    public boolean selected;
    public boolean checked;
    public boolean enabled;
    public boolean visible;
    public boolean expanded;
    public View titleView;
    public View subtitleView;
    public RowState rowState;
    public ActionHolder actionHolder;
    public IconHolder iconHolder;
    public BadgeHolder badgeHolder;
    public Bundle savedState;
}
