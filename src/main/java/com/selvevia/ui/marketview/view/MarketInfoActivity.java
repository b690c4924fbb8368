/*
 * Hosts a MarketInfoFragment for a market whose catalogue must already be held in the static
 * BetfairSession fields. On first creation it copies the market id, runner id, handicap and
 * Asian-handicap flag from the intent extras into the fragment's arguments. The Up button finishes
 * the activity, and a finishing destroy clears the shared catalogue and runner summaries.
 */
package com.selvevia.ui.marketview.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.selvevia.R;
import com.selvevia.ui.SuperActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.AppBarUtils;
import unnamed.BetfairSession;
import unnamed.MarketInfoFragment;
import androidx.core.view.WindowCompat;

public class MarketInfoActivity extends SuperActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Precondition: the caller sets BetfairSession.marketCatalogue before starting this
        // activity; otherwise it closes before inflating any layout.
        if (BetfairSession.marketCatalogue == null) {
            finish();
            return;
        }
        setContentView(R.layout.market_info_activity);
        // Content draws behind the system bars, which is why the app bar insets are applied by
        // hand next.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);
        MaterialToolbar materialToolbar = (MaterialToolbar) findViewById(R.id.toolbar);
        AppBarUtils.applyWindowInsets(appBarLayout);
        Intent intent = getIntent();
        // Skipped on recreation because the fragment manager restores the fragment itself; adding
        // it again would stack a duplicate in the container.
        if (savedInstanceState == null && intent != null) {
            // Missing extras fall back to 0, 0.0 and false.
            long marketId = intent.getLongExtra("com.selvevia.betfair.1", 0);
            long runnerId = intent.getLongExtra("com.selvevia.betfair.5", 0);
            double handicapValue = intent.getDoubleExtra("com.selvevia.betfair.10", 0);
            boolean asianHandicap = intent.getBooleanExtra("com.selvevia.betfair.11", false);
            Fragment marketInfoFragment = new MarketInfoFragment();
            Bundle fragmentArgs = new Bundle();
            fragmentArgs.putLong("marketID", marketId);
            fragmentArgs.putLong("runnerID", runnerId);
            fragmentArgs.putDouble("handicap", handicapValue);
            fragmentArgs.putBoolean("isAsianHandicapMarket", asianHandicap);
            marketInfoFragment.setArguments(fragmentArgs);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.info_container, marketInfoFragment, null);
            transaction.commit();
        }
        setSupportActionBar(materialToolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        return true;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Only on a real finish, not on recreation such as rotation, so a recreated activity still
        // passes the catalogue check above.
        if (isFinishing()) {
            BetfairSession.marketCatalogue = null;
            BetfairSession.runnerSummaries = null;
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        // The Up arrow in the toolbar reports this id.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        } else if (!super.onOptionsItemSelected(menuItem)) {
            return false;
        } else {
            return true;
        }
    }
}
