/*
 * Drives LoginFragmentActivity under Robolectric against the StandInSession exchange. Each test
 * fills the SelveVia panel or switches to the web panel, ticks that panel's risk notice, presses
 * login and polls until the activity finishes or shows an error. Success is judged from the result
 * intent: its jurisdiction ordinal, app key and token build an ExchangeClient whose account-funds
 * call must return the account's balance, so a token the exchange rejects fails the test. The
 * @Before method resets two preferences because settings outlast a test. settle drains the main
 * looper after UI steps whose effects are checked at once.
 */
package com.selvevia.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.selvevia.R;
import com.selvevia.StandInSession;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import standin.ExchangeStandIn;
import unnamed.AccountFundsResult;
import unnamed.ExchangeClient;
import unnamed.InteractiveLoginDialog;
import unnamed.Jurisdiction;
import unnamed.SelveViaSettings;

/**
 * The login screen as the start screen opens it (for result 1001): the SelveVia panel and the web
 * panel log in at the exchange stand-in and hand the session back in the result intent.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentActivityTest {

    /**
     * The rule provides the demo account, and its standIn() adds extra accounts such as the
     * two-step one.
     */
    @Rule
    public final StandInSession session = new StandInSession();

    /** Settings outlive a test: each one starts on the SelveVia panel, risk notice not accepted. */
    @Before
    public void riskNoticeNotYetAccepted() {
        // "i13" holds the risk-notice tick, as the first test's check after clicking the box
        // shows. It starts false, so each test has to tick it.
        SelveViaSettings.putBooleanPreference("i13", false);
        // Per the method comment, resetting "i12" to 0 puts each test on the SelveVia panel.
        SelveViaSettings.putIntPreference(0, "i12");
    }

    @Test
    public void demoAccountLogsInAndReturnsASessionTheExchangeAccepts() throws Exception {
        try (ActivityController<LoginFragmentActivity> controller = open()) {
            LoginFragmentActivity activity = controller.get();
            type(activity, R.id.edittext_login, ExchangeStandIn.DEMO_USERNAME);
            type(activity, R.id.edittext_password, ExchangeStandIn.DEMO_PASSWORD);

            // Until the risk notice is ticked the login button does nothing.
            activity.findViewById(R.id.button_login_via_selvevia).performClick();
            // Runs whatever the click posted before the idle state is checked, so a login that had
            // started would show.
            settle();
            // The fragment is looked up by its canonical class name, the tag it is added under.
            LoginFragment fragment = (LoginFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(LoginFragment.class.getCanonicalName());
            // A null loading value means no login started, and the activity stays open with no
            // result set.
            assertNull(fragment.getViewModel().loadingLiveData.getValue());
            assertFalse(activity.isFinishing());
            assertNull(shadowOf(activity).getResultIntent());

            CheckBox riskNotice = activity.findViewById(R.id.RiskNoticeBodPanel);
            riskNotice.performClick();
            // Clicking the box writes the tick straight to the preference.
            assertTrue(SelveViaSettings.getBooleanValue("i13", false));
            activity.findViewById(R.id.button_login_via_selvevia).performClick();
            // Polls every 20 ms until finish() has been called, after the login round trip
            // returns.
            waitFor("the login screen to finish", Duration.ofMillis(20), activity::isFinishing);

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            // The jurisdiction travels as the enum's ordinal. The -1 default makes a missing extra
            // fail the comparison.
            assertEquals(Jurisdiction.INTERNATIONAL.ordinal(), result.getIntExtra("extra_jurisdiction", -1));
            // The app key is not checked on its own; together with the token it builds the client
            // below.
            String appKey = result.getStringExtra("extra_app_key");
            String token = result.getStringExtra("extra_token");
            assertNotNull(token);
            assertFalse(token.isEmpty());

            // The exchange answers an account call made with the returned session.
            AccountFundsResult funds = new ExchangeClient(Jurisdiction.INTERNATIONAL, appKey, token, false).GetAccountFunds();
            // Only a session the exchange accepts can fetch the demo account's DEMO_BALANCE.
            assertEquals(ExchangeStandIn.DEMO_BALANCE, funds.getAvailableToBetBalance(), 0.001);
        }
    }

    @Test
    public void wrongPasswordShowsTheExchangesErrorAndReturnsNothing() throws Exception {
        try (ActivityController<LoginFragmentActivity> controller = open()) {
            LoginFragmentActivity activity = controller.get();
            type(activity, R.id.edittext_login, ExchangeStandIn.DEMO_USERNAME);
            type(activity, R.id.edittext_password, "not-the-password");
            ((CheckBox) activity.findViewById(R.id.RiskNoticeBodPanel)).performClick();
            activity.findViewById(R.id.button_login_via_selvevia).performClick();

            // The user reads a sentence, not the exchange's code.
            String message = activity.getString(R.string.INVALID_USERNAME_OR_PASSWORD);
            // findText searches this window's view tree only and needs an exact match of the whole
            // text. The message must therefore appear in the activity's own views.
            View root = activity.getWindow().getDecorView();
            waitFor("the error message", Duration.ofMillis(20), () -> findText(root, message) != null);
            assertFalse(activity.isFinishing());
            // A failed login leaves the activity open, with no OK result code and no result
            // intent.
            assertNotEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertNull(shadowOf(activity).getResultIntent());
        }
    }

    @Test
    public void twoStepAccountLogsInWithItsCodeAppendedToThePassword() throws Exception {
        // A new account with 50.0, so the final balance check tells its session apart from the
        // demo one.
        session.standIn().addAccount("twostep", "step-pass", 50.0);
        // The exchange accepts this account only with the code "123456"; per the test name, the
        // app sends it appended to the password.
        session.standIn().setTwoFactorCode("twostep", "123456");
        try (ActivityController<LoginFragmentActivity> controller = open()) {
            LoginFragmentActivity activity = controller.get();
            // Ticking two-step verification shows the code field.
            activity.findViewById(R.id.TwoWayAuth).performClick();
            // The code field is visible after the TwoWayAuth box is clicked.
            assertEquals(View.VISIBLE, activity.findViewById(R.id.auth_code_layout).getVisibility());
            type(activity, R.id.edittext_login, "twostep");
            type(activity, R.id.edittext_password, "step-pass");
            type(activity, R.id.auth_code_edit, "123456");
            ((CheckBox) activity.findViewById(R.id.RiskNoticeBodPanel)).performClick();
            activity.findViewById(R.id.button_login_via_selvevia).performClick();
            waitFor("the login screen to finish", Duration.ofMillis(20), activity::isFinishing);

            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            AccountFundsResult funds = new ExchangeClient(Jurisdiction.INTERNATIONAL,
                    result.getStringExtra("extra_app_key"), result.getStringExtra("extra_token"), false).GetAccountFunds();
            // A balance of 50.0 shows the returned token belongs to the two-step account, not the
            // demo one.
            assertEquals(50.0, funds.getAvailableToBetBalance(), 0.001);
        }
    }

    @Test
    public void webPanelReturnsTheSessionOfTheExchangesLoginPage() throws Exception {
        try (ActivityController<LoginFragmentActivity> controller = open()) {
            LoginFragmentActivity activity = controller.get();
            // Switching panels is checked after settling: the web panel is shown and the SelveVia
            // panel is gone.
            activity.findViewById(R.id.btn_betfair_web).performClick();
            settle();
            assertEquals(View.VISIBLE, activity.findViewById(R.id.panel_web).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.panel_bod).getVisibility());
            ((CheckBox) activity.findViewById(R.id.RiskNoticeWebPanel)).performClick();
            // The web panel has its own risk-notice box and login button, separate from the
            // SelveVia panel's.
            activity.findViewById(R.id.button_login_via_betfair_web).performClick();
            settle();

            // The sheet opens the exchange's login page with the app key and the page to return to.
            InteractiveLoginDialog dialog = (InteractiveLoginDialog) activity.getSupportFragmentManager()
                    .findFragmentByTag("interactive_login");
            // The dialog is found by the tag "interactive_login", and its webView field is read
            // directly.
            WebView webView = dialog.webView;
            String redirect = Jurisdiction.INTERNATIONAL.getInteractiveDesktopLoginRedirectEndPoint();
            String page = shadowOf(webView).getLastLoadedUrl();
            // Exact comparison: base URL plus the login path, the product parameter, then the
            // UTF-8 URL-encoded redirect end point, in that order.
            assertEquals(session.standIn().baseUrl() + "/view/login?product=YOUR_APP_KEY&url="
                    + URLEncoder.encode(redirect, "UTF-8"), page);

            // What the page does when the user submits the demo account: the exchange sets the
            // ssoid cookie and sends the browser back to the redirect page.
            HttpURLConnection post = (HttpURLConnection) new URL(session.standIn().baseUrl() + "/view/login").openConnection();
            // Redirects are not followed, so the 302 and its Location and Set-Cookie headers can
            // be read.
            post.setInstanceFollowRedirects(false);
            // Enabling output gives the request a body, and HttpURLConnection then sends it as a
            // POST.
            post.setDoOutput(true);
            // The form body is built by hand; only the redirect URL is encoded, and the demo
            // credentials go as they are.
            try (OutputStream out = post.getOutputStream()) {
                out.write(("product=YOUR_APP_KEY&url=" + URLEncoder.encode(redirect, "UTF-8") + "&username="
                        + ExchangeStandIn.DEMO_USERNAME + "&password=" + ExchangeStandIn.DEMO_PASSWORD)
                        .getBytes(StandardCharsets.UTF_8));
            }
            // A 302 means the exchange accepted the credentials and sends the browser on to the
            // redirect page.
            assertEquals(302, post.getResponseCode());
            String location = post.getHeaderField("Location");
            // Stores the Set-Cookie header in the WebView cookie store under the redirect URL,
            // where a real redirect would have left it.
            CookieManager.getInstance().setCookie(location, post.getHeaderField("Set-Cookie"));
            // Fires the WebView client's page-finished callback for the redirect URL, the event
            // the dialog reacts to.
            shadowOf(webView).getWebViewClient().onPageFinished(webView, location);
            settle();

            // After settling, the activity has finished with RESULT_OK and a result intent of the
            // same shape the SelveVia panel returns.
            assertTrue(activity.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            Intent result = shadowOf(activity).getResultIntent();
            assertEquals(Jurisdiction.INTERNATIONAL.ordinal(), result.getIntExtra("extra_jurisdiction", -1));
            AccountFundsResult funds = new ExchangeClient(Jurisdiction.INTERNATIONAL,
                    result.getStringExtra("extra_app_key"), result.getStringExtra("extra_token"), false).GetAccountFunds();
            assertEquals(ExchangeStandIn.DEMO_BALANCE, funds.getAvailableToBetBalance(), 0.001);
        }
    }

    /**
     * setup() brings the activity to resumed and visible, and settle then runs what was posted
     * during creation.
     */
    private static ActivityController<LoginFragmentActivity> open() {
        ActivityController<LoginFragmentActivity> controller = Robolectric.buildActivity(LoginFragmentActivity.class).setup();
        settle();
        return controller;
    }

    /**
     * Sets the text directly, with no key events.
     */
    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /**
     * Runs every task queued on the main looper that is due now; tasks posted for later stay
     * queued.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the string, or null if
     * there is none. It descends into every ViewGroup.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
