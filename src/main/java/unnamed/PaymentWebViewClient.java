/*
 * Hooks the payment activity's WebView. Each page start shows the Loading progress, and each
 * finish hides it unless a token request is pending. Main-frame load errors become a reported
 * failure and a dialog. It shares the activity's paymentSuccessHandled, stripeSessionId and
 * awaitingResult fields.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvevia.R;
import com.selvevia.ui.subscription.StripePaymentWebViewActivity;

/**
 * Follows the checkout page of the payment screen: a spinner while a page loads; the page the
 * checkout returns to after a completed payment carries the checkout session (session_id), which
 * is kept and then the subscription token is asked for, once; a page that fails to load is shown
 * as an error the screen closes on.
 */
public final class PaymentWebViewClient extends WebViewClient {
    public final StripePaymentWebViewActivity activity;

    public PaymentWebViewClient(StripePaymentWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        Uri uri = request.getUrl();
        String sessionId = uri.getQueryParameter("session_id");
        // Pages without a non-empty session_id load normally in the WebView.
        if (sessionId == null || sessionId.isEmpty()) {
            return false;
        }
        // The flag makes a repeated return navigation skip the token request; the URL is still
        // blocked by returning true.
        if (!activity.paymentSuccessHandled) {
            activity.paymentSuccessHandled = true;
            activity.stripeSessionId = sessionId;
            activity.requestToken(false);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showProgress(activity.getString(R.string.Loading), true);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // While the token request runs its own wait dialog stays.
        if (!activity.awaitingResult) {
            activity.showProgress(null, false);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // Failures of sub-resources such as images or frames leave the page open.
        if (!request.isForMainFrame()) {
            return;
        }
        activity.showProgress(null, false);
        // Known error codes map to a fixed message; other codes fall back to the WebView's
        // description.
        String message = (String) StripePaymentWebViewActivity.ERROR_MESSAGES.get(error.getErrorCode(), String.valueOf(error.getDescription()));
        activity.reportActivationFailure("SUB_ACT_WEBVIEW", message);
        // The failure is reported before the dialog is queued on the UI thread.
        activity.runOnUiThread(new StripeDialogRunnable(activity, message, (byte) 1));
    }
}
