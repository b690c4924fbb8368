/*
 * Checks what the home screen's drawer rows lead to, using the offline StandInSession rule since
 * none of these screens call the exchange. A drawer row's click is read back as an intent from the
 * home activity's shadow, and where a screen follows, that intent is fed to a new activity.
 * ShadowWebView records the URLs and data a WebView is asked to load but renders nothing, so the
 * tests call the page-finished callback themselves. The theme test changes process-wide night mode
 * and a stored preference, and sets both back at its end.
 */
package com.selvevia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;

import com.selvevia.R;
import com.selvevia.StandInSession;
import com.selvevia.ui.controls.LocalHtmlViewer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import unnamed.SelveViaSettings;

/**
 * The drawer's pages: the exchange status page in the app's web page screen, the share row's
 * chooser, the bundled licences page, and the theme choice.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPageActivityTest {

    @Rule
    public final StandInSession session = StandInSession.offline();

    @Test
    public void drawerStatusRowOpensThePageInTheWebPageScreen() {
        // Kept outside the first block so the home activity is closed before the web page screen
        // starts from the intent it sent.
        Intent intent;
        try (ActivityController<FirstScreenActivity> home = Robolectric.buildActivity(FirstScreenActivity.class).setup()) {
            home.get().findViewById(R.id.nav_menu_betfair_status).performClick();
            intent = shadowOf(home.get()).getNextStartedActivity();
        }
        try (ActivityController<WebPageActivity> controller = Robolectric.buildActivity(WebPageActivity.class, intent).setup()) {
            WebPageActivity activity = controller.get();
            assertEquals(activity.getString(R.string.Server_health), activity.getTitle().toString());
            WebView webView = (WebView) ((FrameLayout) activity.findViewById(R.id.content)).getChildAt(0);
            ShadowWebView shadow = shadowOf(webView);
            assertEquals("https://status.developer.betfair.com", shadow.getLastLoadedUrl());
            // The status page is loaded with JavaScript turned on.
            assertTrue(webView.getSettings().getJavaScriptEnabled());

            // Refresh reloads the page and turns the refresh item into a spinner until it has
            // loaded.
            shadowOf(activity).clickMenuItem(R.id.web_page_refresh);
            assertEquals("https://status.developer.betfair.com", shadow.getLastLoadedUrl());
            // optionsMenu is read straight from the activity; while reloading, the refresh item
            // holds an action view, the spinner.
            assertNotNull(activity.optionsMenu.findItem(R.id.web_page_refresh).getActionView());
            // ShadowWebView never finishes a load by itself, so the test calls the client's
            // onPageFinished to end the spinner.
            shadow.getWebViewClient().onPageFinished(webView, "https://status.developer.betfair.com");
            assertNull(activity.optionsMenu.findItem(R.id.web_page_refresh).getActionView());
        }
    }

    @Test
    public void drawerShareRowOffersTheAppsTextInAChooser() {
        try (ActivityController<FirstScreenActivity> home = Robolectric.buildActivity(FirstScreenActivity.class).setup()) {
            home.get().findViewById(R.id.nav_menu_share).performClick();
            Intent chooser = shadowOf(home.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(home.get().getString(R.string.ShareActionSubject), send.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(home.get().getString(R.string.ShareActionBody), send.getStringExtra(Intent.EXTRA_TEXT));
        }
    }

    @Test
    public void licencesPageShowsTheBundledPage() throws Exception {
        // The viewer is found through its custom action, which proves the manifest's intent filter
        // resolves to an activity in this package.
        Intent intent = new Intent("com.selvevia.ui.SHOW_LICENCES").setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.setClassName(RuntimeEnvironment.getApplication(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        // Only create is run, so the webView field can be taken before start and resume begin
        // loading.
        ActivityController<LocalHtmlViewer> controller = Robolectric.buildActivity(LocalHtmlViewer.class, intent).create();
        LocalHtmlViewer viewer = controller.get();
        WebView webView = viewer.webView;
        controller.start().resume();
        // The bundled page is loaded off the test thread, so the test polls until the data has
        // reached the WebView.
        waitFor("the bundled page", () -> shadowOf(webView).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(webView).getLastLoadDataWithBaseURL().data.contains("Apache License, Version 2.0"));
        // Finishing the page shows the page in a dialog and closes the progress dialog, as the two
        // checks below require.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(viewer.progressDialog.isShowing());

        // Closing the page closes the viewer.
        dialog.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void drawerThemeChoiceSwitchesTheNightMode() {
        try (ActivityController<FirstScreenActivity> home = Robolectric.buildActivity(FirstScreenActivity.class).setup()) {
            home.get().findViewById(R.id.nav_menu_theme).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            // The theme choice is a list dialog with exactly three rows.
            assertEquals(3, dialog.getListView().getCount());
            // The rows are light, dark and system, in that order.
            dialog.getListView().performItemClick(null, 1, 1);
            shadowOf(Looper.getMainLooper()).idle();
            assertFalse(dialog.isShowing());
            // The choice is stored as "dark" under "pref_theme_mode", whose default here is
            // "system".
            assertEquals("dark", SelveViaSettings.getStringValue("pref_theme_mode", "system"));
            assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        }
        // Night mode is a static default for the whole process, so it and the preference are set
        // back to system for the tests that follow.
        SelveViaSettings.putStringPreference("pref_theme_mode", "system");
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }
}
