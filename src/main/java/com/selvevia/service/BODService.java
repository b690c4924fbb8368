/*
 * Runs the app's foreground service. On creation it disables WebView in this process where the API
 * allows, listens for completed downloads, builds the dispatcher, order poller and session holder,
 * and starts Firebase Remote Config with defaults, a fetch and an update listener. A start command
 * may carry a jurisdiction ordinal, app key and token; from these it builds an ExchangeClient and,
 * when the token is not empty, hands it to the session holder, posts it through the dispatcher and
 * restarts the poller. The poller's listeners are the session holder's handler and
 * callbackHandler. Each start then shows a status notification and calls startForeground, and
 * onDestroy unregisters the receiver, clears the handlers and stops the poller.
 */
package com.selvevia.service;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebView;

import androidx.core.app.NotificationCompat;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import unnamed.BetNotificationManager;
import unnamed.ConfigDispatcher;
import unnamed.ConfigUpdateListener;
import unnamed.DownloadReceiver;
import unnamed.ExchangeClient;
import unnamed.FetchCallback;
import unnamed.Jurisdiction;
import unnamed.OrderNotificationPoller;
import unnamed.ServiceBinder;
import unnamed.SessionHolder;

public class BODService extends Service {
    // Called whenever an activity binds to this service.
    @Override
    public final IBinder onBind(Intent intent) {
        // Every bind gets the one ServiceBinder made in the constructor.
        return binder;
    }

    /**
     * Latest client built in onStartCommand; it is replaced on each start that has a valid
     * jurisdiction, app key and token, and is null until then.
     */
    public ExchangeClient exchangeClient;

    public DownloadReceiver dr;
    public final String tag;

    public final ServiceBinder binder;
    // Main thread handler.
    public Handler mainHandler;
    // Posts the current client on its handler.
    public ConfigDispatcher dispatcher;
    // Polling scheduler; polls at 1 s intervals.
    public OrderNotificationPoller pollScheduler;
    // Holds the current client session.
    public SessionHolder sessionHolder;
    public FirebaseRemoteConfig remoteConfig;

    /**
     * Builds the parts that need no onCreate setup: the binder, and callbackHandler on the main
     * looper with a BetNotificationManager as its message callback, which onCreate then gives to
     * the poller as a listener.
     */
    public BODService() {
        tag = this.getClass().getSimpleName();
        BetNotificationManager bnm = new BetNotificationManager(this);
        binder = new ServiceBinder(this);
        callbackHandler = new Handler(Looper.getMainLooper(), bnm);
    }

    @Override
    public final void onCreate() {
        // WebView.disableWebView exists from API 28 and throws IllegalStateException if WebView
        // was already used in this process; the error is logged and startup goes on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
            try {
                WebView.disableWebView();
            } catch (IllegalStateException e) {
                Log.e(tag, "WebView has been unexpectedly enabled at this time", e);
            }
        }

        dr = new DownloadReceiver();
        IntentFilter intentFilter = new IntentFilter(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        if (Build.VERSION.SDK_INT >= 33) {
            // From API 33 a receiver registered at run time must declare whether it is exported;
            // EXPORTED lets the system's download-complete broadcast reach it.
            registerReceiver(dr, intentFilter, Context.RECEIVER_EXPORTED);
        } else {
            // Before API 33 a receiver registered at run time is always exported.
            registerReceiver(dr, intentFilter);
        }

        mainHandler = new Handler(Looper.getMainLooper());
        dispatcher = new ConfigDispatcher();
        pollScheduler = new OrderNotificationPoller();
        sessionHolder = new SessionHolder(this);
        // Arrays.asList gives a fixed-size list of the two handlers.
        pollScheduler.listeners = Arrays
                .asList(sessionHolder.handler, callbackHandler);
        // Ensure FirebaseApp is initialised
        if (FirebaseApp.getApps(this).isEmpty()) {
            FirebaseApp.initializeApp(this);
        }

        remoteConfig = FirebaseRemoteConfig.getInstance();

        // Configure fetch interval: about 1 h.
        FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600L)
                .build();
        // Settings and defaults are applied asynchronously, and fetchAndActivate below is called
        // without waiting for them.
        remoteConfig.setConfigSettingsAsync(settings);

        // Load in-app defaults so every key has a fallback value before the first fetch.
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);

        // Defer first access until after FirebaseApp is initialized
        FirebaseOptions options = FirebaseApp.getInstance().getOptions();

        String apiKey = options.getApiKey();
        String appId = options.getApplicationId();

        // Fetch fresh values from the server, then activate them.
        Task<Boolean> fetchTask = remoteConfig.fetchAndActivate();
        // Separate FetchCallback instances are added for completion and for failure, so a failed
        // fetch reaches both listeners.
        fetchTask.addOnCompleteListener(new FetchCallback(this));
        fetchTask.addOnFailureListener(new FetchCallback(this));
        // The listener receives real-time config updates after this first fetch.
        remoteConfig.addOnConfigUpdateListener(
                new ConfigUpdateListener(this));
    }

    /**
     * volatile, so a write on one thread is seen by reads on other threads.
     */
    public volatile boolean appVersionDeprecated;

    @Override
    public final void onDestroy() {
        // dr is null only when onCreate did not reach registration.
        if (dr != null) unregisterReceiver(dr);
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
        // Stop the dispatcher and remove any pending post.
        dispatcher.client = null;
        dispatcher.handler.removeCallbacksAndMessages(null);
        // quitSafely lets messages that are already due run and then ends the dispatcher's looper,
        // so the handler takes no further posts after this.
        dispatcher.handler.getLooper().quitSafely();
        pollScheduler.stop();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {

        // Start requests without the jurisdiction extra skip client setup but still post the
        // notification and enter the foreground.
        if (intent != null && intent.hasExtra("extra_jurisdiction")) {
            // getIntExtra returns -1 when the value is missing or not an int, and -1 fails the
            // range check below.
            int jurisdictionOrdinal = intent.getIntExtra("extra_jurisdiction", -1);
            String appKey = intent.getStringExtra("extra_app_key");
            String token = intent.getStringExtra("extra_token");

            // Example: a token of "" makes hasValidToken false, so a client is still built but not
            // handed on.
            boolean hasValidToken = token != null &&
                    !"".equals(token);

            // The ordinal must index Jurisdiction.values(); with three constants, only 0 to 2
            // would pass.
            if (jurisdictionOrdinal >= 0 && jurisdictionOrdinal < Jurisdiction.values().length) {
                if (appKey != null && token != null) {
                    // Reconstruct the jurisdiction enum, then build the client.
                    Jurisdiction jurisdiction = Jurisdiction.values()[jurisdictionOrdinal];
                    // exchangeClient is replaced even for an empty token, but in that case the client is
                    // not handed to the session holder, dispatcher or poller.
                    exchangeClient = new ExchangeClient(jurisdiction, appKey, token, false);

                    // Only hand on the client when the token is not empty.
                    if (hasValidToken) {
                        // Hand the new client to the session holder.
                        sessionHolder.client = exchangeClient;

                        // Forward the client via a single post.
                        dispatcher.client = null;
                        dispatcher.handler.removeCallbacksAndMessages(null);
                        dispatcher.client = exchangeClient;
                        dispatcher.handler.post(dispatcher);

                        // Restart the poller with the new client.
                        pollScheduler.stop();
                        pollScheduler.client = exchangeClient;
                        // One thread and a fixed delay mean runs never overlap: the first runs at
                        // once, and each later run starts 1000 ms after the previous one ends.
                        pollScheduler.scheduler = Executors.newScheduledThreadPool(1);
                        pollScheduler.scheduledTask = pollScheduler.scheduler
                                .scheduleWithFixedDelay(pollScheduler, 0L, 1000L, TimeUnit.MILLISECONDS);
                    }
                } else {
                    Log.w(tag, "Client info is not complete (appKey/token is null)");
                }
            } else {
                Log.w(tag, "Invalid jurisdiction ordinal: " + jurisdictionOrdinal);
            }
        }
        PendingIntent pendingIntent = null;
        // The launch intent may be null; the notification is then built without a content intent.
        Intent intent2 = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (intent2 != null) {
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            // FLAG_IMMUTABLE is required for PendingIntents on API 31 and later, and
            // FLAG_UPDATE_CURRENT replaces the extras of an existing intent with request code 0.
            pendingIntent = PendingIntent.getActivity(this, 0, intent2, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        int iconId = R.mipmap.ic_launcher2;

        // Channel id for the notification; on API 26 and later the channel must already exist for
        // the notification to show.
        String bId = "com.selvevia.bodservice";
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, bId);
        nb.setOngoing(false);
        nb.setSmallIcon(iconId);
        nb.setContentTitle(getResources().getString(R.string.NotificationTitle));
        nb.setContentText(getResources().getString(R.string.NotificationTextApplicationIsRunning));
        // 0 is NotificationCompat.PRIORITY_DEFAULT.
        nb.setPriority(0);
        nb.setContentIntent(pendingIntent);


        Notification notification = nb.build();
        try {
            // Android 14 (API 34) and later need a foreground service type.
            if (Build.VERSION.SDK_INT >= 34) {
                if (Build.VERSION.SDK_INT >= 34) {
                    // A typed startForeground call must match a foreground service type declared
                    // for this service in the manifest.
                    startForeground(1, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE);
                } else if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
                    startForeground(1, notification, 0);
                } else {
                    startForeground(1, notification);
                }
            } else {
                startForeground(1, notification);
            }
        } catch (RuntimeException e) {
            // On API 31 and later the system may refuse a foreground start from the background;
            // that case is logged and the service stops itself, and any other RuntimeException is
            // rethrown.
            if (Build.VERSION.SDK_INT >= 31 && e instanceof ForegroundServiceStartNotAllowedException) {
                Log.e(tag, "Foreground start blocked by system", e);
                stopSelf();
            } else {
                throw e;
            }
        }

        // If the process is killed, the system does not recreate the service until a new start
        // command arrives.
        return START_NOT_STICKY;
    }

    /**
     * Main-looper handler made in the constructor, so it exists before onCreate adds it as a
     * poller listener.
     */
    public final Handler callbackHandler;
}
