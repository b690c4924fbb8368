/*
 * Checks the application's start-up under Robolectric: the notification channels it registers, its
 * default night mode, and the night mode each stored theme choice yields once onCreate runs again.
 * The offline rule wipes the settings store afterwards, so the theme written here stays within
 * this test.
 */
package com.selvevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.SelveViaSettings;

@RunWith(RobolectricTestRunner.class)
public class SelveViaTest {

    @Rule
    public final StandInSession session = StandInSession.offline();

    @Test
    public void startUpCreatesTheChannelsAndFollowsTheThemePreference() {
        SelveVia app = (SelveVia) RuntimeEnvironment.getApplication();
        // Robolectric has already run the application's onCreate, so the default FirebaseApp must
        // exist by now.
        assertNotNull(FirebaseApp.getInstance());
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each channel id pairs with the base name of its title string. The description string is
        // that name plus _description, and importance[i] belongs to channels[i].
        String[][] channels = {
                {"com.selvevia.autoupdate", "notification_channel_autoupdate"},
                {"com.selvevia.bodservice", "notification_channel_bodservice"},
                {"com.selvevia.matched_bet_is_found", "notification_channel_new_matched_bet_found"},
                {"com.selvevia.unmatched_bet_is_found", "notification_channel_new_unmatched_bet_found"},
                {"com.selvevia.bsp_bet_is_found", "notification_channel_new_bsp_bet_found"}};
        int[] importance = {NotificationManager.IMPORTANCE_DEFAULT, NotificationManager.IMPORTANCE_LOW,
                NotificationManager.IMPORTANCE_HIGH, NotificationManager.IMPORTANCE_HIGH, NotificationManager.IMPORTANCE_HIGH};
        for (int i = 0; i < channels.length; i++) {
            // A channel that was never registered comes back null and fails the test on the next
            // line.
            NotificationChannel channel = manager.getNotificationChannel(channels[i][0]);
            assertEquals(string(app, channels[i][1]), channel.getName().toString());
            assertEquals(string(app, channels[i][1] + "_description"), channel.getDescription());
            assertEquals(importance[i], channel.getImportance());
        }
        assertEquals(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, AppCompatDelegate.getDefaultNightMode());

        // The stored theme is read on the next start of the application.
        for (String[] mode : new String[][] {{"dark", "2"}, {"light", "1"}, {"sepia", "-1"}}) {
            SelveViaSettings.putStringPreference("pref_theme_mode", mode[0]);
            // The instance from the previous start is deleted before onCreate runs again, so the
            // repeated start-up does not meet an existing default FirebaseApp.
            FirebaseApp.getInstance().delete();
            app.onCreate();
            // dark expects 2 (MODE_NIGHT_YES), light 1 (MODE_NIGHT_NO) and sepia -1
            // (MODE_NIGHT_FOLLOW_SYSTEM).
            assertEquals(Integer.parseInt(mode[1]), AppCompatDelegate.getDefaultNightMode());
        }
    }

    private static String string(Context context, String name) {
        // Looks a string up by its resource name; an unknown name gives identifier 0, and
        // getString then throws Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
