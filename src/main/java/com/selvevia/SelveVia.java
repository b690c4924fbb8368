/*
 * Sets up process-wide state at application start and exposes it through static fields the rest of
 * the app reads. onCreate stores the application context and applies the saved theme mode. It
 * starts Firebase analytics and crash reporting only in the app's main process, and on Android 8.0
 * and later it registers five notification channels. The static fields only hold values after
 * onCreate has run in the current process.
 */
package com.selvevia;

import android.app.ActivityManager;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.appcompat.app.AppCompatDelegate;

import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.SelveViaSettings;
import unnamed.ChannelSetup;

public class SelveVia extends Application {

    /**
     * Shared login state read by isSessionKey; being static, every component in the process sees
     * the same values.
     */
    public static boolean loggedIn;
    public static String sessionKey;
    public static FirebaseAnalytics analytics;
    public static FirebaseCrashlytics crashlytics;
    /**
     * Null until onCreate runs; it holds the application context, not an Activity.
     */
    public static Context appContext;

    public SelveVia() {
    }

    /**
     * Creates the instance lazily when onCreate left it null, as in non-main processes; this needs
     * a default FirebaseApp, and FirebaseApp.getInstance throws IllegalStateException when none
     * exists.
     */
    public static FirebaseAnalytics getAnalytics() {
        if (analytics == null) {
            analytics = FirebaseAnalytics.getInstance(FirebaseApp.getInstance().getApplicationContext());
        }
        return analytics;
    }

    /**
     * True only when logged in and token equals the stored key; token must be non-null since
     * equals is called on it, while a null sessionKey just yields false.
     */
    public static boolean isSessionKey(final String token) {
        return loggedIn && token.equals(sessionKey);
    }

    @Override
    public final void onCreate() {
        super.onCreate();

        appContext = getApplicationContext();

        // Any stored value other than "light" or "dark", including the default "system", maps to
        // -1.
        final String theme = SelveViaSettings.getStringValue("pref_theme_mode", "system");
        // 1 = always light, 2 = always dark, -1 = follow the system setting
        AppCompatDelegate.setDefaultNightMode("light".equals(theme)
                ? 1
                : "dark".equals(theme) ? 2 : -1);

        // Firebase is only set up in the main process.
        boolean firebase = false;
        // Application.getProcessName exists only from API 28; older versions scan running
        // processes for the current pid, leaving firebase false when the manager or a matching
        // entry is missing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            firebase = getPackageName().equals(Application.getProcessName());
        } else {
            final int pid = android.os.Process.myPid();
            ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
            if (manager != null) {
                for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
                    if (process.pid == pid) {
                        firebase = getPackageName().equals(process.processName);
                        break;
                    }
                }
            }
        }

        if (firebase) {
            FirebaseApp.initializeApp(this);
            analytics = FirebaseAnalytics.getInstance(this);
            crashlytics = FirebaseCrashlytics.getInstance();
        }

        // Channels exist only from API 26; each id is a stable key, so re-creating a channel only
        // updates its name and description, while a changed id string registers a separate
        // channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager;
            NotificationChannel channel;

            ChannelSetup.prepare();
            channel = new NotificationChannel("com.selvevia.autoupdate",
                    getString(R.string.notification_channel_autoupdate), NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(getString(R.string.notification_channel_autoupdate_description));
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notificationManager.createNotificationChannel(channel);

            ChannelSetup.prepare();
            channel = new NotificationChannel("com.selvevia.bodservice",
                    getString(R.string.notification_channel_bodservice), NotificationManager.IMPORTANCE_LOW);
            channel.setDescription(getString(R.string.notification_channel_bodservice_description));
            notificationManager.createNotificationChannel(channel);

            ChannelSetup.prepare();
            channel = new NotificationChannel("com.selvevia.matched_bet_is_found",
                    getString(R.string.notification_channel_new_matched_bet_found), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.notification_channel_new_matched_bet_found_description));
            notificationManager.createNotificationChannel(channel);

            ChannelSetup.prepare();
            channel = new NotificationChannel("com.selvevia.unmatched_bet_is_found",
                    getString(R.string.notification_channel_new_unmatched_bet_found), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.notification_channel_new_unmatched_bet_found_description));
            notificationManager.createNotificationChannel(channel);

            ChannelSetup.prepare();
            channel = new NotificationChannel("com.selvevia.bsp_bet_is_found",
                    getString(R.string.notification_channel_new_bsp_bet_found), NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription(getString(R.string.notification_channel_new_bsp_bet_found_description));
            notificationManager.createNotificationChannel(channel);
        }
    }
}
