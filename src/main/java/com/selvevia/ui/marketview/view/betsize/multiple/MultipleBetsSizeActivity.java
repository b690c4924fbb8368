/*
 * Sets up a tabbed screen for betting on several runners. It titles the screen, installs the pager
 * of betting pages and opens the page used last, and the up arrow closes it.
 */
package com.selvevia.ui.marketview.view.betsize.multiple;

import android.os.Bundle;
import android.view.MenuItem;

import com.selvevia.R;
import com.selvevia.ui.tabs.SuperTabActivity;

import unnamed.MultipleBetsPagerAdapter;
import unnamed.SelveViaSettings;

/**
 * Places bets on several runners of one market at once, started from the market view's button
 * (MultipleBetsClickListener). Its pages work the stakes out in their own ways: dutching backs
 * (DutchingSizeFragment), a lay book (ViewHost), backing all at a price (GridController) and
 * laying all at a price (AllMinFragment). The intent carries the market catalogue's key in
 * CatalogueStore ("intent_catalog_key"), the runners' best prices (".35"), the number of winners
 * (".34"), whether starting price and in-play persistence are allowed (".7", ".8") and how long
 * the placing notice shows (".5.1").
 */
public class MultipleBetsSizeActivity extends SuperTabActivity {

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.MultipleBetsTitle);
        // The adapter must be set before the current page is chosen, because the pager cannot move
        // to a page while it has none.
        setPagerAdapter(new MultipleBetsPagerAdapter(this));
        // Opens on the page of the bets placed last time, 0 (dutching) when none were.
        viewPager.setCurrentItem(SelveViaSettings.getIntValue(0, "multi"), false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's up arrow closes the screen; other items go on to the tab activity.
        if (menuItem.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
