/*
 * A tabbed activity whose pager shows a back bet-size fragment at tab 0 and a lay bet-size
 * fragment at tab 1. The back gesture and the Up button both go through confirmDiscardAndFinish.
 * It copies the selected tab's persistence choice into that fragment's settings, checks the
 * settings with a new RefreshConfig, and then either shows a discard-changes dialog or finishes.
 * The first page comes from the stored int "refresh_rate".
 */
package com.selvevia.ui.marketview.view.betsize.single;

import android.os.Bundle;
import android.os.Looper;
import android.view.MenuItem;

import com.selvevia.R;
import com.selvevia.ui.tabs.SuperTabActivity;

import unnamed.SelveViaSettings;
import unnamed.DialogActionListener;
import unnamed.DialogFactory;
import unnamed.RefreshConfig;
import unnamed.SingleBetSizeFragment;
import unnamed.SingleBetSizePagerAdapter;
import unnamed.SingleLayBetSizeFragment;
import unnamed.TabSelectionListener;

public class SingleBetSizeActivity extends SuperTabActivity {
    // Asks before leaving when the settings of the selected tab were changed
    public final void confirmDiscardAndFinish() {
        RefreshConfig refreshConfig;
        int selectedTabPosition = tabLayout.getSelectedTabPosition();
        if (selectedTabPosition == 0) {
            SingleBetSizeFragment singleBetSizeFragment = (SingleBetSizeFragment) getFragment(0);
            // Copies the selector's current choice into the settings first, so an unsaved choice
            // counts in the check below.
            singleBetSizeFragment.betSizeSettings.lapseMode = singleBetSizeFragment.persistenceSelector.getCurrentPersistense().toString();
            singleBetSizeFragment.getContext();
            refreshConfig = new RefreshConfig();
            // A non-zero result shows the dialog and returns without finishing; zero finishes at
            // once.
            if (refreshConfig.matchesConfig(singleBetSizeFragment.betSizeSettings) != 0) {
                Looper mainLooper = Looper.getMainLooper();
                DialogFactory.newDialog(new DialogActionListener(this, mainLooper, (byte) 1), 1, 2, 0, R.string.DiscardChangesQuestion, null, true, null).show(getSupportFragmentManager(), "dialog");
                return;
            }
            finish();
        } else if (selectedTabPosition == 1) {
            SingleLayBetSizeFragment singleLayBetSizeFragment = (SingleLayBetSizeFragment) getFragment(1);
            singleLayBetSizeFragment.betSizeState.lapseMode = singleLayBetSizeFragment.mPersistenceSpinner.getCurrentPersistense().toString();
            singleLayBetSizeFragment.getContext();
            refreshConfig = new RefreshConfig();
            if (refreshConfig.matchesConfig(singleLayBetSizeFragment.betSizeState) != 0) {
                Looper mainLooper = Looper.getMainLooper();
                DialogFactory.newDialog(new DialogActionListener(this, mainLooper, (byte) 2), 1, 2, 0, R.string.DiscardChangesQuestion, null, true, null).show(getSupportFragmentManager(), "dialog");
                return;
            }
            finish();
        }
    }

    public final void confirmDisableMarketSeeder() {
        // If the preference is off, the activity closes without asking.
        if (!SelveViaSettings.getBooleanPreference(R.string.PrefsEnableMarketSeederKey, R.bool.PrefsEnableMarketSeederDefault)) {
            finish();
        } else {
            DialogFactory.newDialog(new DialogActionListener(this, Looper.getMainLooper(), (byte) 0), 0, 2, 0, R.string.DisableMarketSeederQuestion, null, false, null).show(getSupportFragmentManager(), "disable_market_seeder");
        }
    }

    @Override
    public final void onBackNavigation() {
        confirmDiscardAndFinish();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        getSupportActionBar().show();
        setPagerAdapter(new SingleBetSizePagerAdapter(this));
        tabLayout.addOnTabSelectedListener(new TabSelectionListener(this));
        // Defaults to page 0 when nothing is stored, and moves to the page with a smooth scroll.
        viewPager.setCurrentItem(SelveViaSettings.getIntValue(0, "refresh_rate"), true);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == R.id.action_save) {
            // Returning false leaves the save item unconsumed, so the platform passes it on to the
            // fragments' own menu handling.
            return false;
        }
        if (itemId == android.R.id.home) {
            confirmDiscardAndFinish();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
