/*
 * Abstract provider of item views by index, plus a content check.
 */
package unnamed;

import android.view.View;

public abstract class ListItemHost {
    public abstract View getViewAt(int index);

    public abstract boolean hasContent();
}
