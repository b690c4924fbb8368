/*
 * Callbacks receiving the menu on a mode change and on item selection, which returns a boolean.
 */
package unnamed;

import android.view.MenuItem;

public interface MenuCallback {
    void onMenuModeChange(AppMenu menu);

    boolean onMenuItemSelected(AppMenu menu, MenuItem item);
}
