package com.selvevia.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.DialogFragment;

import com.selvevia.R;
import com.selvevia.StandInSession;
import com.selvevia.ui.FirstScreenActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.ArrayList;
import java.util.List;

import standin.ExchangeStandIn;
import unnamed.ExchangeClient;
import unnamed.SubscriptionRecord;
import unnamed.SubscriptionStatus;

/**
 * The subscription screen as the drawer's "My subscription" opens it: the stand-in knows no
 * subscription of the account, asking for a trial is refused, and a paid plan's checkout needs
 * the vendor client id the exchange gives only to vendors. A token the stand-in issued is
 * activated from the screen, and a card's info is copied.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Rule
    public final StandInSession session = new StandInSession();

    @Test
    public void showsNoSubscriptionAndTheTrialIsRefused() throws Exception {
        // The returned client is not needed here because this test only reads what the screen
        // shows.
        StandInSession.logIn();

        Intent intent;
        // try-with-resources closes the home activity once the started intent is captured; only
        // that intent travels on to the next step.
        try (ActivityController<FirstScreenActivity> home = Robolectric.buildActivity(FirstScreenActivity.class).setup()) {
            home.get().findViewById(R.id.nav_menu_my_subscription).performClick();
            // Clicking the drawer item records the launch instead of starting the screen, so the
            // intent is taken from the shadow and the screen is built from it by hand.
            intent = shadowOf(home.get()).getNextStartedActivity();
        }
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());

        // Building from the captured intent gives the screen the same extras the drawer passes.
        try (ActivityController<SubscriptionActivity> controller = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup()) {
            SubscriptionActivity activity = controller.get();
            TextView empty = activity.findViewById(R.id.emptyResponseText);
            waitFor("the history", () -> empty.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.NoSubscriptionsFound), empty.getText().toString());

            // The buy button offers the plans; the trial needs only a valid e-mail address.
            activity.findViewById(R.id.fab).performClick();
            // The dialog fragment is committed through the fragment manager; idling the main
            // looper runs that commit so findFragmentByTag can find it.
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment buy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BuySubscriptionDialog");
            Dialog dialog = buy.getDialog();
            Button buyButton = dialog.findViewById(R.id.buyButton);
            ((EditText) dialog.findViewById(R.id.emailEditText)).setText("demo@example.com");
            // A valid e-mail alone leaves the button disabled; it enables only once a plan is also
            // chosen, which the next two checks show.
            assertFalse(buyButton.isEnabled());
            ((RadioButton) dialog.findViewById(R.id.trialRadioButton)).setChecked(true);
            assertTrue(buyButton.isEnabled());
            assertEquals(activity.getString(R.string.Get), buyButton.getText().toString());
            buyButton.performClick();

            // The stand-in grants no trials: the refusal is shown and no subscription appears.
            waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && ((AlertDialog) ShadowDialog.getLatestDialog()).isShowing()
                    && message((AlertDialog) ShadowDialog.getLatestDialog()).contains("TRIAL_NOT_AVAILABLE"));
            assertEquals("Server error (403): TRIAL_NOT_AVAILABLE", message((AlertDialog) ShadowDialog.getLatestDialog()));
            ((AlertDialog) ShadowDialog.getLatestDialog()).dismiss();

            // Hiding the text first means the next wait can only pass once the refresh has
            // reloaded the history and shown it again, not because of the first load.
            empty.setVisibility(View.GONE);
            shadowOf(activity).clickMenuItem(R.id.subscription_refresh);
            waitFor("the history again", () -> empty.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.NoSubscriptionsFound), empty.getText().toString());
        }
    }

    /**
     * A paid plan opens the checkout screen: while the exchange gives the app no vendor client id
     * the failure is shown; once it does, the plan's page loads with the e-mail and that id.
     */
    @Test
    public void paidPlanLoadsTheCheckoutPageOnlyWithTheVendorId() throws Exception {
        // The client is kept to read the vendor client id the checkout page must carry.
        ExchangeClient client = StandInSession.logIn();
        Intent checkout;
        try (ActivityController<SubscriptionActivity> controller = Robolectric.buildActivity(SubscriptionActivity.class).setup()) {
            SubscriptionActivity activity = controller.get();
            activity.findViewById(R.id.fab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BuySubscriptionDialog")).getDialog();
            ((EditText) dialog.findViewById(R.id.emailEditText)).setText("demo@example.com");
            ((RadioButton) dialog.findViewById(R.id.annualRadioButton)).setChecked(true);
            dialog.findViewById(R.id.buyButton).performClick();
            // The annual plan does not call the exchange from the dialog; it starts the checkout
            // screen, whose intent is reused for both checkout runs below.
            checkout = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(StripePaymentWebViewActivity.class.getName(), checkout.getComponent().getClassName());

        try (ActivityController<StripePaymentWebViewActivity> controller = Robolectric.buildActivity(StripePaymentWebViewActivity.class, checkout).setup()) {
            // With vendor access closed, the checkout screen's request for the vendor client id
            // fails and it shows the INVALID_APP_KEY string in a dialog.
            waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && message((AlertDialog) ShadowDialog.getLatestDialog()).contains(controller.get().getString(R.string.INVALID_APP_KEY)));
            // A null last URL proves the page was never loaded after the failure.
            assertNull(shadowOf(controller.get().webView).getLastLoadedUrl());
        }

        // Opening vendor access affects only calls made after this point, so a fresh checkout
        // activity is built from the same intent.
        session.standIn().setVendorAccess(true);
        try (ActivityController<StripePaymentWebViewActivity> controller = Robolectric.buildActivity(StripePaymentWebViewActivity.class, checkout).setup()) {
            waitFor("the checkout page", () -> shadowOf(controller.get().webView).getLastLoadedUrl() != null);
            Uri page = Uri.parse(shadowOf(controller.get().webView).getLastLoadedUrl());
            assertEquals("/provision/stripe/annual_subscription.html", page.getPath());
            assertEquals("demo@example.com", page.getQueryParameter("email"));
            // The page must carry the same id the exchange hands the client, so the two are
            // compared directly.
            assertEquals(client.GetVendorClientId(), page.getQueryParameter("client_reference_id"));
        }
    }

    /**
     * A token the stand-in issued is activated through the screen's "enter app token" action:
     * the stand-in records the activation and the reloaded history shows the card activated,
     * with its activation and expiry dates.
     */
    @Test
    public void enteredTokenIsActivatedAndTheCardShowsIt() throws Exception {
        ExchangeClient client = StandInSession.logIn();
        String token = session.standIn().addSubscription(ExchangeStandIn.DEMO_USERNAME, "UNACTIVATED", 30);
        try (ActivityController<SubscriptionActivity> controller = Robolectric.buildActivity(SubscriptionActivity.class).setup()) {
            SubscriptionActivity activity = controller.get();
            // cells yields an empty list until the card exists, so this keeps polling until the
            // status cell shows the unactivated text.
            waitFor("the unactivated card", () -> cells(activity).contains(activity.getString(R.string.STATUS_SUBSCRIBTION_UNACTIVATED)));

            shadowOf(activity).clickMenuItem(R.id.subscription_activation);
            // The activation menu item opens the token dialog, which is the newest dialog at this
            // moment.
            AlertDialog enter = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) enter.findViewById(R.id.enteredToken)).setText(token);
            enter.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            // Waiting for a dialog other than the entry dialog keeps the check from matching the
            // entry dialog while the activation request is still running.
            waitFor("the activation", () -> ShadowDialog.getLatestDialog() != enter
                    && message((AlertDialog) ShadowDialog.getLatestDialog()).equals(activity.getString(R.string.SubscriptionActivated)));

            SubscriptionRecord record = client.GetApplicationSubscriptionHistory(null, StandInSession.APP_KEY).getSubscriptionHistory().get(0);
            assertEquals(SubscriptionStatus.ACTIVATED, record.getSubscriptionStatus());
            // The card shows dates in the default locale's short style; formatting the record's
            // dates the same way keeps the comparison locale-independent. The empty fourth cell is
            // the cancelled date, which an activated subscription lacks.
            DateTimeFormatter format = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
            List<String> expected = List.of(format.format(record.getCreatedDateTime()), format.format(record.getActivationDateTime()),
                    format.format(record.getExpiryDateTime()), "", activity.getString(R.string.STATUS_SUBSCRIBTION_ACTIVATED));
            waitFor("the activated card", () -> cells(activity).equals(expected));
            assertEquals(token + " / stand-in", row(activity, 0).get(0));
        }
    }

    /** Tapping a card puts its token, status and dates on the clipboard. */
    @Test
    public void tappingACardCopiesItsInfo() throws Exception {
        StandInSession.logIn();
        // A cancelled token gives a card whose copied text includes a cancelled date.
        String token = session.standIn().addSubscription(ExchangeStandIn.DEMO_USERNAME, "CANCELLED", 30);
        try (ActivityController<SubscriptionActivity> controller = Robolectric.buildActivity(SubscriptionActivity.class).setup()) {
            SubscriptionActivity activity = controller.get();
            waitFor("the card", () -> !cells(activity).isEmpty());
            // Clicking the card copies its info straight away; no wait is needed before reading
            // the clipboard.
            card(activity).performClick();

            ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
            String[] lines = clipboard.getPrimaryClip().getItemAt(0).getText().toString().split("\n");
            assertEquals(activity.getString(R.string.SubscriptionTokenLabel) + ": " + token, lines[0]);
            assertEquals(activity.getString(R.string.StatusHeader) + ": " + activity.getString(R.string.STATUS_SUBSCRIBTION_CANCELLED), lines[2]);
            // The pattern needs only a digit after the label, so the check holds whatever date
            // format the locale uses; lines[6] is the failure message.
            assertTrue(lines[6], lines[6].matches(activity.getString(R.string.CanceledHeader) + ": .*\\d.*"));
        }
    }

    /** The only card of the list. */
    private static CardView card(SubscriptionActivity activity) {
        // Cards are children of the view with id rl; other children are skipped.
        ViewGroup list = activity.findViewById(R.id.rl);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof CardView) return (CardView) list.getChildAt(i);
        }
        // Null while the history has not loaded or lists nothing; row treats that as no texts.
        return null;
    }

    /** The texts of the card's table row (0 title, 1 headers, 2 dates and status). */
    private static List<String> row(SubscriptionActivity activity, int index) {
        List<String> texts = new ArrayList<>();
        CardView card = card(activity);
        // A missing card gives a null table, so the lookup never throws while the screen is still
        // loading.
        TableLayout table = card == null ? null : card.findViewById(R.id.subscription_table);
        // Asking for a row the table does not yet have returns an empty list, which waitFor
        // conditions read as not ready.
        if (table != null && table.getChildCount() > index) {
            TableRow row = (TableRow) table.getChildAt(index);
            for (int i = 0; i < row.getChildCount(); i++) {
                texts.add(((TextView) row.getChildAt(i)).getText().toString());
            }
        }
        return texts;
    }

    /** The card's dates (created, activated, expiry, cancelled) and status. */
    private static List<String> cells(SubscriptionActivity activity) {
        // Row 2 holds the values under the headers of row 1, in the order created, activated,
        // expiry, cancelled, status.
        return row(activity, 2);
    }

    /**
     * Reads an alert dialog's message view and returns an empty string when the dialog has none,
     * so contains and equals checks inside waits never meet null.
     */
    private static String message(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
