/*
 * Overrides only onDrawerOpened. The opened drawer view is searched for its header, and the header
 * is handed to the owner.
 */
package unnamed;

import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import com.selvevia.R;

/**
 * The market view's drawer: each time it opens, its balance line is fetched again.
 */
public final class DrawerListener extends DrawerLayout.SimpleDrawerListener {
    public final BalanceOwner owner;

    public DrawerListener(BalanceOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onDrawerOpened(View view) {
        // findViewById gives null when the header is absent, and that null is passed on.
        this.owner.attach(view.findViewById(R.id.market_view_nav_header));
    }
}
