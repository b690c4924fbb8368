/*
 * Walks once through the app and prints what it sees instead of asserting anything, so it fails
 * only on exceptions outside the guarded spots. An ExchangeStandIn runs for the whole method, and
 * the finally block stops it and clears its URL property even when a step throws or the method
 * returns early. The main looper is drained with idle() after each step so that posted work shows
 * up before printing, and print, collect and screenshot only read the activity.
 */
package com.selvevia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.selvevia.helpers.BODEventTypeResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.ExchangeStandIn;
import unnamed.CatalogueStore;
import unnamed.EventList;
import unnamed.ExchangeClient;
import unnamed.Jurisdiction;

/**
 * Starts the app as the README's start command does (mvn -B test -Dtest=StartApp): the exchange
 * stand-in, then the manifest's launcher activity under Robolectric. It prints what the start
 * screen shows, logs in to the stand-in's demo account as the login screen does, taps IN-PLAY NOW
 * and prints the in-play events the app loads. Where Robolectric's native graphics render, the
 * screen is also written to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        ExchangeStandIn standIn = ExchangeStandIn.start();
        System.setProperty(ExchangeStandIn.URL_PROPERTY, standIn.baseUrl());
        System.out.println("Exchange stand-in at " + standIn.baseUrl());
        try {
            String pkg = RuntimeEnvironment.getApplication().getPackageName();
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
            // getLaunchIntentForPackage can return null. In that case the MAIN/LAUNCHER query
            // takes the first matching activity, and get(0) throws if none is declared.
            if (launch == null) {
                launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
                launch.setClassName(pkg, RuntimeEnvironment.getApplication().getPackageManager()
                        .queryIntentActivities(launch, 0).get(0).activityInfo.name);
            }
            // asSubclass throws ClassCastException if the launcher component is not an Activity.
            Class<? extends Activity> type = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            // setup() takes the activity through its start-up lifecycle until it is visible; the
            // controller is closed when the block ends.
            try (ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, launch).setup()) {
                Activity activity = controller.get();
                // Drains work the screen posted while starting, so print sees the finished layout.
                idle();
                print("Start screen (" + type.getSimpleName() + ")", activity);
                screenshot(activity, "start.png");

                // Log in to the demo account and hand the result to the screen, as the login
                // screen does.
                activity.findViewById(R.id.button_login).performClick();
                // Takes the intent the login button started; receiveResult needs it to route the
                // result back to the activity's onActivityResult.
                Intent login = shadowOf(activity).getNextStartedActivity();
                // The test logs in itself rather than running the login screen, then returns the
                // jurisdiction ordinal, app key and session token as the result extras.
                ExchangeClient client = ExchangeClient.LoginInteractive(Jurisdiction.INTERNATIONAL, "YOUR_APP_KEY",
                        ExchangeStandIn.DEMO_USERNAME, ExchangeStandIn.DEMO_PASSWORD, false);
                Intent result = new Intent()
                        .putExtra("extra_jurisdiction", Jurisdiction.INTERNATIONAL.ordinal())
                        .putExtra("extra_app_key", "YOUR_APP_KEY")
                        .putExtra("extra_token", client.getSessionToken());
                shadowOf(activity).receiveResult(login, Activity.RESULT_OK, result);
                idle();
                System.out.println("Logged in as " + ExchangeStandIn.DEMO_USERNAME + ": "
                        + ((Toolbar) activity.findViewById(R.id.tool_bar)).getSubtitle());

                View inPlayNow = activity.findViewById(R.id.button_inplaynow_markets);
                // A DOWN and an UP at (1,1), 10 ms apart in event time, pass through the view's
                // own touch handling, which a performClick call would skip.
                long now = SystemClock.uptimeMillis();
                inPlayNow.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
                inPlayNow.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, 1, 1, 0));
                // Polls for up to 20 s, sleeping so background work can progress and idling so
                // what it posts can run; peek leaves the intent queued for the read below.
                long end = System.currentTimeMillis() + 20_000;
                while (shadowOf(activity).peekNextStartedActivity() == null && System.currentTimeMillis() < end) {
                    Thread.sleep(20);
                    idle();
                }
                Intent events = shadowOf(activity).getNextStartedActivity();
                // No activity was started in time, so it reports this and returns; finally still
                // stops the server.
                if (events == null) {
                    System.out.println("No in-play events were loaded.");
                    return;
                }
                // The screen that lists them, if it opens here.
                try (ActivityController<? extends Activity> next = Robolectric.buildActivity(
                        Class.forName(events.getComponent().getClassName()).asSubclass(Activity.class), events).setup()) {
                    idle();
                    print(events.getComponent().getShortClassName(), next.get());
                    screenshot(next.get(), "events.png");
                } catch (Throwable e) {
                    System.out.println("(" + events.getComponent().getShortClassName() + " does not open here: " + e + ")");
                }
                // The listing reads CatalogueStore with the key carried in intent_payload_key, so
                // it works even when the screen above failed to open.
                EventList list = CatalogueStore.load(events.getStringExtra("intent_payload_key"));
                System.out.println("== Loaded for " + events.getStringExtra("com.selvevia.betfair.40") + ":");
                for (Object item : list.items) {
                    if (item instanceof BODEventTypeResult) {
                        BODEventTypeResult sport = (BODEventTypeResult) item;
                        System.out.println("  " + sport.eventType.name + " (" + sport.marketCount + " markets)");
                    } else {
                        System.out.println("  " + item);
                    }
                }
            }
        } finally {
            System.clearProperty(ExchangeStandIn.URL_PROPERTY);
            standIn.stop();
        }
    }

    private static void idle() {
        // Runs the tasks already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the shown views, in layout order. */
    private static void print(String title, Activity activity) {
        System.out.println("== " + title);
        List<String> lines = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), lines);
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }

    private static void collect(View view, List<String> lines) {
        // isShown is false when this view or any ancestor is hidden or detached, so a whole hidden
        // branch is skipped.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                // Newlines become " | " so each view prints on one line; empty texts are left out.
                lines.add(text.toString().replace("\n", " | "));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited depth-first in child order, each after its parent's own text.
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), lines);
            }
        }
    }

    /** Draws the window into target/screenshots/name when native graphics render here. */
    private static void screenshot(Activity activity, String name) {
        try {
            View decor = activity.getWindow().getDecorView();
            // A window that has not been laid out falls back to the configured screen size: 411 dp
            // × 3 at xxhdpi gives 1233 px wide, and 891 dp × 3 gives 2673 px high.
            int width = decor.getWidth() > 0 ? decor.getWidth() : 1233;
            int height = decor.getHeight() > 0 ? decor.getHeight() : 2673;
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            // Without native graphics, drawing or saving can throw. The catch below turns that
            // into a printed line, so start() never fails over a screenshot.
            decor.draw(new Canvas(bitmap));
            File dir = new File("target/screenshots");
            dir.mkdirs();
            File file = new File(dir, name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // An existing file of the same name is overwritten. PNG is lossless, so the
                // quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screenshot: " + file.getPath());
        } catch (Throwable e) {
            System.out.println("No screenshot (" + e + ")");
        }
    }
}
