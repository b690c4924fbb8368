/*
 * Contract for a part of a screen that adds its own items to an options menu. Implementers are
 * called to create, prepare and destroy the menu, and to handle a selected item.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

/**
 * Supplies and handles the items of an options menu for a screen part: it builds them, prepares
 * them before they show, handles a selection and hears when the menu goes.
 */
public interface MenuActionProvider {
    void onCreateMenu(Menu menu, MenuInflater menuInflater);

    void onPrepareMenu(Menu menu);

    boolean onMenuItemSelected(MenuItem menuItem);

    void onDestroyMenu(Menu menu);
}
