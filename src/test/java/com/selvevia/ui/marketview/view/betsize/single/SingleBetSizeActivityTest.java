/*
 * Opens the single bet size screen twice in one test and checks what a save on each tab stores in
 * SelveViaSettings. The first opening types 12.50 on the stake tab, saves, and checks the amount
 * under greenupValue, 0 under refresh_rate, the same amount from getRefreshRateSeconds, and that
 * the activity finishes. The second opening relies on the settings kept from the first. It moves
 * to tab 1, checks that an unparsable entry keeps the screen open, then saves 30 and checks
 * milliseconds, refresh_rate 1 and the same getter.
 */
package com.selvevia.ui.marketview.view.betsize.single;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.selvevia.R;
import com.selvevia.SelveVia;
import com.selvevia.StandInSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import unnamed.SelveViaSettings;
import unnamed.SingleBetSizeFragment;
import unnamed.SingleLayBetSizeFragment;

/**
 * The single bet size screen as the market view's bet size opens it: the stake or liability saved
 * on a tab becomes the single bet size in the settings, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class SingleBetSizeActivityTest {

    /**
     * The offline session is enough here because the test only touches settings and views and
     * makes no exchange calls.
     */
    @Rule
    public final StandInSession session = StandInSession.offline();

    @Test
    public void savedStakeAndLiabilityBecomeTheSingleBetSize() {
        // The market seeder setting is stored as off before the first launch, so both openings
        // build the screen with it off.
        SelveViaSettings.putBooleanPreference(SelveVia.appContext.getString(R.string.PrefsEnableMarketSeederKey), false);
        try (ActivityController<SingleBetSizeActivity> controller = Robolectric.buildActivity(SingleBetSizeActivity.class).setup()) {
            SingleBetSizeActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            SingleBetSizeFragment stake = (SingleBetSizeFragment) activity.getFragment(0);
            stake.input.setText("12.50");
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_save));
            // getRefreshRateSeconds follows the value stored in refresh_rate. With 0 it returns
            // the greenupValue amount (12.5 here); after the second save, with 1, it returns the
            // milliseconds amount (30).
            assertEquals(12.5, SelveViaSettings.getDoubleValue("greenupValue", 0), 1e-9);
            assertEquals(0, SelveViaSettings.getIntValue(-1, "refresh_rate"));
            assertEquals(12.5, SelveViaSettings.getRefreshRateSeconds(), 1e-9);
            assertTrue(activity.isFinishing());
        }
        try (ActivityController<SingleBetSizeActivity> controller = Robolectric.buildActivity(SingleBetSizeActivity.class).setup()) {
            SingleBetSizeActivity activity = controller.get();
            shadowOf(Looper.getMainLooper()).idle();
            // It opens on the tab saved last; the liability tab takes over.
            assertEquals(0, activity.viewPager.getCurrentItem());
            // The page switch is not animated, and the idle after it lets fragment 1 attach before
            // getFragment(1) is read.
            activity.viewPager.setCurrentItem(1, false);
            shadowOf(Looper.getMainLooper()).idle();
            SingleLayBetSizeFragment liability = (SingleLayBetSizeFragment) activity.getFragment(1);
            // A save with this text is still handled (clickMenuItem returns true), but the
            // activity must stay open.
            liability.mBetSizeTextView.setText("not a number");
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_save));
            assertFalse("an invalid liability is not saved", activity.isFinishing());
            liability.mBetSizeTextView.setText("30");
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_save));
            assertEquals(30.0, SelveViaSettings.getDoubleValue("milliseconds", 0), 1e-9);
            // Saving on the second tab stores 1 under refresh_rate, so the getter now reads the
            // liability amount.
            assertEquals(1, SelveViaSettings.getIntValue(-1, "refresh_rate"));
            assertEquals(30.0, SelveViaSettings.getRefreshRateSeconds(), 1e-9);
            assertTrue(activity.isFinishing());
        }
    }
}
