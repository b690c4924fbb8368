/*
 * Hosts a subscription payment page in a WebView and tracks the follow-up request that activates
 * the subscription. onCreate reads the email, session token and subscription type from the
 * launching intent and derives the duration in days. It then restores saved state and either loads
 * the URL from buildPaymentUrl directly or shows a spinner and continues on a PageUpdater thread.
 * requestToken sends the email, duration, token, client id and session id to a
 * SubscriptionTokenTask on its own thread. onResume, onSaveInstanceState and onDestroy keep the
 * dialogs and the pending error in step with the lifecycle.
 */
package com.selvevia.ui.subscription;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import unnamed.AppBarUtils;
import unnamed.ButtonClickListener;
import unnamed.ErrorLog;
import unnamed.FormatUtils;
import unnamed.JsonUtils;
import unnamed.Jurisdiction;
import unnamed.PageUpdater;
import unnamed.PaymentWebViewClient;
import unnamed.SubscriptionTokenCallback;
import unnamed.SubscriptionTokenTask;
import unnamed.SnackbarHelper;
import unnamed.StripeDialogRunnable;
import androidx.core.view.WindowCompat;

public class StripePaymentWebViewActivity extends AppCompatActivity {

    // WebView error codes mapped to short descriptions.
    public static final SparseArray ERROR_MESSAGES = new SparseArray<>();

    static {
        // Codes with no entry here make SparseArray.get return null.
        ERROR_MESSAGES.put(-2, "Host lookup failed");
        ERROR_MESSAGES.put(-8, "Connection timeout");
        ERROR_MESSAGES.put(-6, "Failed to connect");
    }

    /**
     * Built lazily by showProgress and reused after that, then cleared in onDestroy.
     */
    public AlertDialog progressDialog;
    /**
     * Stays null when WebView construction fails in onCreate.
     */
    public WebView webView;
    public final String logTag = this.getClass().getSimpleName();

    // Subscriber email from the launching intent.
    public String subscriberEmail;

    // Session token from the launching intent, passed to the get-subscription-token request.
    public String sessionToken;

    // Subscription type parsed from the launching intent.
    public int subscriptionType;

    // Subscription duration in days derived from subscriptionType
    public int durationDays;

    // Whether the payment success was already handled; kept in the saved instance state.
    public boolean paymentSuccessHandled;

    // True once a get-subscription-token request has been issued. Not kept in the saved instance state.
    public boolean awaitingResult;

    // Activation error still to be shown; kept in the saved instance state.
    public String pendingActivationError;

    // Dialog dismissed when the token request is retried.
    public AlertDialog retryDialog;

    // Kept in the saved instance state and passed as the client_reference_id query parameter.
    public String vendorClientId;

    // Stripe checkout session identifier, sent with the token request.
    // Kept in the saved instance state.
    public String stripeSessionId;

    /**
     * Dialogs are shown only while this is true, so none is attached to an activity that is going
     * away.
     */
    public final boolean isActive() {
        return !isFinishing() && !isDestroyed();
    }

    /**
     * Shows or hides one spinner dialog. Because the dialog is built on the first show and then
     * reused, the message from later calls is ignored until onDestroy clears it, and a null
     * message leaves out the text view. Hiding does nothing when there is no dialog or it is
     * already hidden.
     */
    public final void showProgress(String message, boolean show) {
        if (show) {
            if (!isActive()) return;
            if (progressDialog == null) {
                CircularProgressIndicator spinner = new CircularProgressIndicator(this);
                spinner.setIndeterminate(true);
                spinner.setIndicatorSize(96);
                spinner.setTrackCornerRadius(48);

                LinearLayout layout = new LinearLayout(this);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setGravity(Gravity.CENTER);
                // 32 dp converted to pixels. At density 2.0 that is 64 px on each side, and the
                // message gets 32 px above it.
                int pad = (int) (32 * getResources().getDisplayMetrics().density);
                layout.setPadding(pad, pad, pad, pad);
                layout.addView(spinner);

                if (message != null) {
                    TextView messageText = new TextView(this);
                    messageText.setText(message);
                    messageText.setGravity(Gravity.CENTER);
                    messageText.setPadding(0, pad / 2, 0, 0);
                    messageText.setTextAppearance(this, android.R.style.TextAppearance_Medium);
                    layout.addView(messageText);
                }

                // Not cancelable, so back presses and outside touches leave it showing until it is
                // hidden through showProgress or onDestroy.
                progressDialog = new MaterialAlertDialogBuilder(this)
                        .setView(layout)
                        .setCancelable(false)
                        .create();
            }
            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        } else {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stripe_payment_webview_activity);
        // Lets the layout draw behind the system bars; the AppBarUtils calls below receive the app
        // bar and the content view.
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

        AppBarLayout appBar = findViewById(R.id.appbar);
        AppBarUtils.setupAppBar(appBar);
        View content = findViewById(R.id.content);
        AppBarUtils.applyContentInsets(content);

        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new ButtonClickListener(this, (byte) 8));

        // The view handed to applyContentInsets is also the WebView container, so R.id.content
        // must be a FrameLayout.
        FrameLayout webViewContainer = (FrameLayout) findViewById(R.id.content);
        // WebView construction can throw when the system WebView is unavailable. In that case a
        // snackbar is shown and the rest of onCreate is skipped, so webView stays null and the
        // intent extras are not read.
        try {
            webView = new WebView(this);
        } catch (Exception e) {
            Log.e(logTag, "WebView unavailable while creating StripePaymentWebViewActivity", e);
            SnackbarHelper.showColoredResource(R.string.WebViewUnavailable, content);
            return;
        }
        webViewContainer.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        Intent intent = this.getIntent();
        subscriberEmail = intent.getStringExtra("subscriber_email");
        sessionToken = intent.getStringExtra("session_token");
        String subscriptionTypeString = intent.getStringExtra("subscription_type");
        int type;
        // Names map to 1–4 in the order MONTHLY, BI_MONTHLY, ANNUAL, TRIAL. An unknown name goes
        // to ErrorLog.illegalArgument and a null one to ErrorLog.report, and in both cases type is
        // 0 if those calls return.
        if (subscriptionTypeString != null) {
            if (subscriptionTypeString.equals("MONTHLY")) {
                type = 1;
            } else if (subscriptionTypeString.equals("BI_MONTHLY")) {
                type = 2;
            } else if (subscriptionTypeString.equals("ANNUAL")) {
                type = 3;
            } else if (subscriptionTypeString.equals("TRIAL")) {
                type = 4;
            } else {
                ErrorLog.illegalArgument("No enum constant com.selvevia.ui.subscription.ESubscription.".concat(subscriptionTypeString));
                type = 0;
            }
        } else {
            ErrorLog.report("Name is null");
            type = 0;
        }
        subscriptionType = type;
        // Any result of FormatUtils.ordinalOf other than 1, 2 or 3 falls to the 30-day default.
        durationDays = switch (FormatUtils.ordinalOf(subscriptionType)) {
            case 1 -> 60;    // BI_MONTHLY
            case 2 -> 365;   // ANNUAL
            case 3 -> 7;    // TRIAL
            default -> 30;  // MONTHLY
        };

        // Restored before the client id check below, so a recreated activity that already had a
        // client id reloads the page directly instead of repeating the background step.
        // awaitingResult is not restored and starts false.
        if (savedInstanceState != null) {
            paymentSuccessHandled = savedInstanceState.getBoolean("payment_success_handled", false);
            pendingActivationError = savedInstanceState.getString("pending_activation_error");
            vendorClientId = savedInstanceState.getString("vendor_client_id");
            stripeSessionId = savedInstanceState.getString("stripe_session_id");
        }

        // The client is installed before any load, so the first page already goes through
        // PaymentWebViewClient.
        webView.setWebViewClient(new PaymentWebViewClient(this));

        if (!TextUtils.isEmpty(vendorClientId)) {
            // Client id already known: load the payment page directly.
            webView.loadUrl(buildPaymentUrl());
        } else {
            // No client id yet: show progress and continue on a background thread.
            showProgress(getString(R.string.Loading), true);
            // The spinner shown above stays up until showProgress is called with false.
            new Thread(new PageUpdater(this, (byte) 23)).start();
        }
    }

    /**
     * Issues a (re-)POST to {@code /get-subscription-token} on a background thread.
     *
     * @param isRetry {@code true} to clear {@link #pendingActivationError} and dismiss any open
     *                {@link #retryDialog} before the request is sent.
     */
    public final void requestToken(boolean isRetry) {
        // Set before the request starts and not cleared in this method, so onResume keeps showing
        // the wait spinner while it is true.
        awaitingResult = true;
        if (isRetry) {
            pendingActivationError = null;
            if (retryDialog != null && retryDialog.isShowing()) {
                retryDialog.dismiss();
            }
            retryDialog = null;
        }
        // The fields are copied into locals and passed to the task, so the background thread uses
        // the values current at this call.
        String email = subscriberEmail;
        int days = durationDays;
        String token = sessionToken;
        String clientId = vendorClientId;
        String sessionId = stripeSessionId;
        SubscriptionTokenCallback callback = new SubscriptionTokenCallback(this, false);
        StringBuilder builder = new StringBuilder("SubscriptionTokenClient: POST get-subscription-token retry=");
        builder.append(isRetry);
        builder.append(" durationDays=");
        builder.append(days);
        builder.append(" email=");
        FormatUtils.appendParts(builder, email, " vendorClientId=", clientId, " stripeSessionId=");
        // The breadcrumb is logged before the thread starts, so it comes before anything the
        // request itself logs.
        JsonUtils.logToCrashlytics(builder.append(sessionId).toString());
        new Thread(new SubscriptionTokenTask(email, days, token, clientId, sessionId, callback)).start();
    }

    @Override
    public final void onDestroy() {
        // Dialogs still showing on a destroyed activity leak their window, so both are dismissed
        // here. The references are then cleared so that a later showProgress builds a fresh
        // dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
        if (retryDialog != null && retryDialog.isShowing()) {
            retryDialog.dismiss();
        }
        retryDialog = null;
        super.onDestroy();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // An outstanding token request takes precedence: the wait spinner is shown, and a stored
        // activation error waits until awaitingResult is false.
        if (awaitingResult) {
            showProgress(getResources().getString(R.string.WaitPleaseMessage), true);
        } else if (pendingActivationError != null && isActive()) {
            // pendingActivationError survives recreation, so the error is shown again on each
            // resume until requestToken(true) clears it.
            runOnUiThread(new StripeDialogRunnable(this, pendingActivationError, (byte) 0));
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        // The keys match those read in onCreate. Because awaitingResult is left out, a recreated
        // activity does not show the wait spinner on resume.
        super.onSaveInstanceState(outState);
        outState.putBoolean("payment_success_handled", paymentSuccessHandled);
        outState.putString("pending_activation_error", pendingActivationError);
        outState.putString("vendor_client_id", vendorClientId);
        outState.putString("stripe_session_id", stripeSessionId);
    }

    /**
     * Builds the Stripe payment page URL for the currently selected subscription type.
     * Passes the email and the client reference id as query parameters when present.
     */
    public final String buildPaymentUrl() {
        // Ordinals 1 and 2 pick their own pages, and every other result, including 3, uses the
        // monthly page.
        String baseUrl = switch (FormatUtils.ordinalOf(subscriptionType)) {
            case 1 -> "https://www.subscriptions.example/provision/stripe/bi_monthly_subscription.html";
            case 2 -> "https://www.subscriptions.example/provision/stripe/annual_subscription.html";
            default -> "https://www.subscriptions.example/provision/stripe/monthly_subscription.html";
        };
        // appendQueryParameter encodes each value, and an empty or null email or client id is left
        // out. For example, with a client id set and no email, only client_reference_id is added.
        Uri.Builder builder = Uri.parse(Jurisdiction.withBaseUrl(baseUrl)).buildUpon();
        if (!TextUtils.isEmpty(subscriberEmail)) {
            builder.appendQueryParameter("email", subscriberEmail);
        }
        if (!TextUtils.isEmpty(vendorClientId)) {
            builder.appendQueryParameter("client_reference_id", vendorClientId);
        }
        return builder.build().toString();
    }

    /**
     * Logs a failed activation attempt and reports it to Firebase Crashlytics.
     */
    public final void reportActivationFailure(String userMessage, String errorDetail) {
        JsonUtils.logToCrashlytics("StripePayment: activation failed [" + userMessage + "] " + errorDetail);
        FirebaseCrashlytics crashlytics = SelveVia.crashlytics;
        // The Crashlytics instance is fetched on first use and cached in a static field, then
        // reused by later calls.
        if (crashlytics == null) {
            crashlytics = FirebaseCrashlytics.getInstance();
            SelveVia.crashlytics = crashlytics;
        }
        // The email is attached as a custom key before recordException, so the recorded report
        // carries it along with userMessage and errorDetail.
        crashlytics.setCustomKey("email", subscriberEmail);
        crashlytics.recordException(new Exception("Subscription activation failed [" + userMessage + "] " + errorDetail));
    }
}
