/*
 * A drawer listener that acts each time the drawer finishes opening. It first hands the drawer's
 * root view to the navigation object, then asks the activity to refresh its theme icon.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selvevia.R;
import com.selvevia.ui.FirstScreenActivity;

public final class DrawerOpenListener extends DrawerLayout.SimpleDrawerListener {
    public final FirstScreenActivity activity;
    public final BalanceOwner navigation;

    public DrawerOpenListener(FirstScreenActivity firstScreenActivity, BalanceOwner balanceOwner) {
        this.activity = firstScreenActivity;
        this.navigation = balanceOwner;
    }

    @Override
    public final void onDrawerOpened(View view) {
        // The lookup searches inside the opened drawer view, so the root must be inside it or
        // attach receives null.
        this.navigation.attach(view.findViewById(R.id.nav_drawer_root));
        this.activity.updateThemeIcon();
    }
}
