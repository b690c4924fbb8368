package com.selvevia.ui.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import static com.selvevia.StandInSession.waitFor;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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

import unnamed.ExchangeClient;

/**
 * The subscription screen as the drawer's "My subscription" opens it: the stand-in knows no
 * subscription of the account, asking for a trial is refused, and a paid plan's checkout needs
 * the vendor client id the exchange gives only to vendors.
 */
@RunWith(RobolectricTestRunner.class)
public class SubscriptionActivityTest {

    @Rule
    public final StandInSession session = new StandInSession();

    @Test
    public void showsNoSubscriptionAndTheTrialIsRefused() throws Exception {
        StandInSession.logIn();

        Intent intent;
        try (ActivityController<FirstScreenActivity> home = Robolectric.buildActivity(FirstScreenActivity.class).setup()) {
            home.get().findViewById(R.id.nav_menu_my_subscription).performClick();
            intent = shadowOf(home.get()).getNextStartedActivity();
        }
        assertEquals(SubscriptionActivity.class.getName(), intent.getComponent().getClassName());

        try (ActivityController<SubscriptionActivity> controller = Robolectric.buildActivity(SubscriptionActivity.class, intent).setup()) {
            SubscriptionActivity activity = controller.get();
            TextView empty = activity.findViewById(R.id.emptyResponseText);
            waitFor("the history", () -> empty.getVisibility() == View.VISIBLE);
            assertEquals(activity.getString(R.string.NoSubscriptionsFound), empty.getText().toString());

            // The buy button offers the plans; the trial needs only a valid e-mail address.
            activity.findViewById(R.id.fab).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            DialogFragment buy = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("BuySubscriptionDialog");
            Dialog dialog = buy.getDialog();
            Button buyButton = dialog.findViewById(R.id.buyButton);
            ((EditText) dialog.findViewById(R.id.emailEditText)).setText("demo@example.com");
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
            checkout = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(StripePaymentWebViewActivity.class.getName(), checkout.getComponent().getClassName());

        try (ActivityController<StripePaymentWebViewActivity> controller = Robolectric.buildActivity(StripePaymentWebViewActivity.class, checkout).setup()) {
            waitFor("the refusal", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                    && message((AlertDialog) ShadowDialog.getLatestDialog()).contains("INVALID_APP_KEY"));
            assertNull(shadowOf(controller.get().webView).getLastLoadedUrl());
        }

        session.standIn().setVendorAccess(true);
        try (ActivityController<StripePaymentWebViewActivity> controller = Robolectric.buildActivity(StripePaymentWebViewActivity.class, checkout).setup()) {
            waitFor("the checkout page", () -> shadowOf(controller.get().webView).getLastLoadedUrl() != null);
            Uri page = Uri.parse(shadowOf(controller.get().webView).getLastLoadedUrl());
            assertEquals("/provision/stripe/annual_subscription.html", page.getPath());
            assertEquals("demo@example.com", page.getQueryParameter("email"));
            assertEquals(client.GetVendorClientId(), page.getQueryParameter("client_reference_id"));
        }
    }

    private static String message(AlertDialog dialog) {
        TextView message = dialog.findViewById(android.R.id.message);
        return message == null ? "" : message.getText().toString();
    }
}
