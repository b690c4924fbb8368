/*
 * A single WebViewClient serves several kinds of screen, and the mode byte chooses both the
 * behavior of each callback and the type its owner is cast to: 0 stats sheet, 1 video sheet, 2
 * loading-dialog holder, 3 interactive login dialog, 4 local HTML viewer, 5 price chart fragment.
 * Any other mode runs the default branches, which for onPageFinished means a WebPageActivity
 * owner. An owner that does not match its mode fails with a ClassCastException when a callback
 * casts it. In modes 0 and 1, main-frame errors set loadPending, and the next onPageFinished reads
 * that flag to decide whether to show the page or ignore it, then resets it. In mode 3,
 * onPageFinished spots the login redirect, takes the session token from the cookie and returns it
 * to the host activity.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.selvevia.R;
import com.selvevia.ui.WebPageActivity;
import com.selvevia.ui.controls.LocalHtmlViewer;
import com.selvevia.ui.login.LoginFragment;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetStatsView;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetVideoView;

public final class WebPageClient extends WebViewClient {
    /**
     * Fixed at construction, so one client instance always behaves the same way for its owner.
     */
    public final byte mode;
    public final Object owner;

    public WebPageClient(Object owner, byte mode) {
        this.mode = mode;
        this.owner = owner;
    }

    private void onLoadStartedHook(WebView view, String url, Bitmap favicon) { }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

        // Modes 2 and 5 skip the superclass call entirely. Mode 3 calls it and then shows the
        // dialog's progress bar.
        switch (mode) {
            case 2:
                break;
            case 3:
                InteractiveLoginDialog dialog = (InteractiveLoginDialog) this.owner;
                super.onPageStarted(view, url, favicon);
                dialog.progressBar.setVisibility(View.VISIBLE);
                break;
            case 5:
                return;
            default:
                super.onPageStarted(view, url, favicon);
                return;
        }
    }

    private void onLoadFinishedHook(WebView view, String url, Bitmap favicon) { }

    @Override
    public void onPageFinished(WebView view, String url) {

        switch (mode) {
            case 0:
                BottomSheetStatsView statsView = (BottomSheetStatsView) this.owner;
                // loadPending is set only by a main-frame error in this load, and in that case the
                // success is logged and ignored. Removing the refresh task before reposting it
                // leaves exactly one refresh pending, 5000 ms from now. Both flags are reset
                // afterwards so the next load starts clean.
                if (!statsView.loadPending) {
                    if (statsView.presenter != null) {
                        statsView.presenter.errorImage.setVisibility(View.GONE);
                        statsView.presenter.outerLayout.setVisibility(View.VISIBLE);
                        ((View) statsView.presenter.loadingText).setVisibility(View.GONE);
                    }
                    statsView.handler.removeCallbacks(statsView.refreshTask);
                    statsView.handler.postDelayed(statsView.refreshTask, 5000);
                } else {
                    Log.w(statsView.logTag, "Live stats page finished but had error, ignoring success");
                }
                statsView.loadPending = false;
                statsView.loaded = true;
                return;
            case 1:
                BottomSheetVideoView videoView = (BottomSheetVideoView) this.owner;
                if (!videoView.loadPending) {
                    if (videoView.presenter != null) {
                        videoView.presenter.setVideoVisible(true);
                    }
                    // Injects a style that makes html and body full height and centers the body's
                    // content with flexbox.
                    videoView.evaluateJavascript(
                        "var s=document.createElement('style');"
                        + "s.textContent='html,body{height:100%;margin:0}"
                        + "body{display:flex;align-items:center;justify-content:center}';"
                        + "document.head.appendChild(s);", null);
                    videoView.handler.removeCallbacks(videoView.refreshTask);
                    videoView.handler.postDelayed(videoView.refreshTask, 5000);
                } else {
                    Log.w(videoView.logTag, "Page finished but had error, ignoring success");
                }
                videoView.loadPending = false;
                videoView.loaded = true;
                return;
            case 2:
                // Makes the WebView background transparent and dismisses the holder's dialog if
                // there is one.
                view.setBackgroundColor(0x00000000);
                Dialog loadingDialog = ((LoadingDialogHolder) this.owner).dialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    return;
                }
                return;
            case 3:
                super.onPageFinished(view, url);
                InteractiveLoginDialog loginDialog = (InteractiveLoginDialog) this.owner;
                loginDialog.progressBar.setVisibility(View.GONE);
                // Detect successful login via redirect URL and ssoid cookie.
                String redirectEndPoint =
                        loginDialog.jurisdiction
                                .getInteractiveDesktopLoginRedirectEndPoint();
                // The loaded flag stops the redirect from being handled twice if the page finishes
                // again.
                if(!loginDialog.loaded &&
                        url.startsWith(redirectEndPoint)) {
                    String ssoid = null;
                    String cookies = CookieManager
                            .getInstance().getCookie(url);
                    if(cookies != null) {
                        // For example, "a=1; ssoid=XYZ" splits into " ssoid=XYZ", which trims to
                        // "ssoid=XYZ" and yields "XYZ". The first ssoid pair found wins.
                        for(String pair : cookies.split(";")) {
                            String trimmed = pair.trim();
                            if(trimmed.startsWith("ssoid=")) {
                                ssoid = trimmed.substring("ssoid=".length());
                                break;
                            }
                        }
                    }
                    // A missing or empty token leaves the dialog open and loaded false, so a later
                    // finish on the redirect URL can try again.
                    if(ssoid != null && !ssoid.isEmpty()) {
                        loginDialog.loaded = true;
                        RefreshCallback callback = loginDialog.callback;
                        if(callback != null) {
                            // The callback's first and second values must be a LoginFragment and a
                            // Jurisdiction, or these casts throw.
                            LoginFragment loginFragment = (LoginFragment) callback.first;
                            Jurisdiction jurisdiction = (Jurisdiction) callback.second;
                            loginFragment.logLoginEvent(loginFragment.getJurisdiction(1), null, null, null);
                            ExchangeClient credentials =
                                    new ExchangeClient(jurisdiction, "YOUR_APP_KEY", ssoid, false);
                            Activity hostActivity = loginFragment.getActivity();
                            if(hostActivity != null) {
                                Intent intent = new Intent();
                                // The jurisdiction travels as its enum ordinal, so the receiver
                                // has to map it back using the same declaration order.
                                intent.putExtra("extra_jurisdiction", credentials.getJurisdiction().ordinal());
                                intent.putExtra("extra_app_key", credentials.getAppKey());
                                intent.putExtra("extra_token", credentials.getSessionToken());
                                hostActivity.setResult(Activity.RESULT_OK, intent);
                                hostActivity.finish();
                            }
                        }
                        // The dialog is dismissed even when there is no callback or no host
                        // activity.
                        loginDialog.dismiss();
                    }
                }
                break;
            case 4:
                LocalHtmlViewer viewer = (LocalHtmlViewer) this.owner;
                viewer.progressDialog.dismiss();
                // The viewer's dialog is shown only while the viewer is resumed. The progress
                // dialog is dismissed either way.
                if(viewer.resumed) {
                    viewer.dialog.show();
                }
                return;
            case 5:
                PriceChartFragment fragment = (PriceChartFragment) this.owner;
                fragment.dismissProgressDialog();
                return;
            default:
                super.onPageFinished(view, url);
                WebPageActivity activity = (WebPageActivity) this.owner;

                // With an options menu, clearing the refresh item's action view removes whatever
                // view it was showing. Without one, the pending flag is cleared instead.
                if (activity.optionsMenu != null) {
                    MenuItem refreshItem = activity.optionsMenu.findItem(R.id.web_page_refresh);
                    refreshItem.setActionView(null);
                } else {
                    activity.refreshPending = false;
                }
                return;
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request,
                                WebResourceError error) {

        switch (mode) {
            case 0:
                BottomSheetStatsView statsView = (BottomSheetStatsView) this.owner;
                super.onReceivedError(view, request, error);
                // Only main-frame failures mark the load as failed and show the error. Subresource
                // errors reach only the superclass.
                if (request.isForMainFrame()) {
                    statsView.loadPending = true;
                    statsView.loaded = false;
                    final CharSequence description = error.getDescription();
                    error.getErrorCode();
                    String errorText = "";
                    if (description != null && description.length() > 0) {
                        errorText = " - " + description;
                    }
                    Log.e(statsView.logTag, "Error loading inplay stats: " + request.getUrl() + " - " + description);
                    if (statsView.presenter != null) {
                        statsView.presenter.showError();
                    }
                }
                return;
            case 1:
                BottomSheetVideoView videoView = (BottomSheetVideoView) this.owner;
                super.onReceivedError(view, request, error);
                // Same main-frame rule as mode 0, but the presenter is asked to dismissPending
                // instead of showing an error.
                if (request.isForMainFrame()) {
                    videoView.loadPending = true;
                    videoView.loaded = false;
                    final CharSequence description = error.getDescription();
                    error.getErrorCode();
                    String errorText = "";
                    if (description != null && description.length() > 0) {
                        errorText = " - " + description;
                    }
                    Log.e(videoView.logTag, "Error loading inplay video: " + request.getUrl() + " - " + description);
                    if (videoView.presenter != null) {
                        videoView.presenter.dismissPending();
                    }
                }
                return;
            case 5:
                // Mode 5 skips the superclass and, for main-frame errors only, closes the
                // fragment's progress spinner.
                if (request.isForMainFrame()) {
                    PriceChartFragment fragment = (PriceChartFragment) this.owner;
                    fragment.dismissProgressDialog();
                }
                return;
            default:
                super.onReceivedError(view, request, error);
        }
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request,
                                    WebResourceResponse errorResponse) {

        switch (mode) {
            case 0:
                BottomSheetStatsView statsView = (BottomSheetStatsView) this.owner;
                super.onReceivedHttpError(view, request, errorResponse);
                if (request.isForMainFrame()) {
                    statsView.loadPending = true;
                    statsView.loaded = false;
                    // Status 404 with the reason "Not Found" gives "404 - Not Found". A null or
                    // empty reason gives just "404".
                    final String errorText = errorResponse.getStatusCode() +
                        (errorResponse.getReasonPhrase() != null && !errorResponse.getReasonPhrase().isEmpty() ?
                                " - " + errorResponse.getReasonPhrase() :
                                "");
                    Log.e(statsView.logTag, "HTTP Error loading inplay stats: " + request.getUrl() + " - " + errorText);
                    if (statsView.presenter != null) {
                        statsView.presenter.showError();
                    }
                }
                return;
            case 1:
                BottomSheetVideoView videoView = (BottomSheetVideoView) this.owner;
                super.onReceivedHttpError(view, request, errorResponse);
                // Same handling as mode 0, logged as a video error, with the presenter asked to
                // dismissPending.
                if (request.isForMainFrame()) {
                    videoView.loadPending = true;
                    videoView.loaded = false;
                    final String errorText = errorResponse.getStatusCode() +
                        (errorResponse.getReasonPhrase() != null && !errorResponse.getReasonPhrase().isEmpty() ?
                                " - " + errorResponse.getReasonPhrase() :
                                "");
                    Log.e(videoView.logTag, "HTTP Error loading inplay video: " + request.getUrl() + " - " + errorText);
                    if (videoView.presenter != null) {
                        videoView.presenter.dismissPending();
                    }
                }
                return;
            default:
                super.onReceivedHttpError(view, request, errorResponse);
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // Mode 3 always returns false, so the WebView itself loads every URL, including ones that
        // carry an error code.
        switch (mode) {
            case 3:
                InteractiveLoginDialog dialog = (InteractiveLoginDialog) this.owner;
                // Report the errorCode query parameter to the error listener.
                if(url.contains("errorCode=")) {
                    // The value runs from just after "errorCode=" up to the next '&' or the end of
                    // the URL. For example "...?errorCode=BAD&x=1" gives "BAD".
                    int start = url.indexOf("errorCode=");
                    String loginError;
                    if (start < 0) {
                        loginError = "";
                    } else {
                        start += "errorCode=".length();
                        int end = url.indexOf('&', start);
                        if (end < 0) end = url.length();
                        loginError = url.substring(start, end);
                    }
                    Log.e(dialog.TAG, "Login error=" + loginError);
                    if (dialog.errorListener != null) {
                        // The listener is told about the failure, but navigation continues whether
                        // or not a listener is set.
                        dialog.errorListener.onLoginFailed(loginError);
                        return false;
                    } else {
                        return false;
                    }
                }
                return false;
            default:
                return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
