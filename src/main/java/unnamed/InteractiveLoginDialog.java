/*
 * Shows a login web page in a full-height bottom sheet. onCreateView reads the app key and
 * jurisdiction from the fragment arguments and sets up the WebView. onStart expands the sheet and,
 * unless the user agent already ends with " X", resets the cookies to RuK alone, tags the user
 * agent and loads the login URL, so later starts do not reload the page. onDestroyView blanks and
 * destroys the WebView.
 */
package unnamed;

import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.selvevia.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Displays interactive login screen.
 */
public class InteractiveLoginDialog extends BottomSheetDialogFragment
{
    /**
     * Argument keys read back in onCreateView; callers must store the app key as a String and the
     * jurisdiction as a Serializable Jurisdiction under these names.
     */
    private static final String ARG_APP_KEY      = "ARG_APP_KEY";
    private static final String ARG_JURISDICTION = "ARG_JURISDICTION";

    public WebView webView;
    public ProgressBar progressBar;

    public String appKey;
    public Jurisdiction jurisdiction;
    public final String TAG = InteractiveLoginDialog.class.getSimpleName();
    public RefreshCallback callback;
    public LoginErrorListener errorListener;
    public volatile boolean loaded = false;


    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Without arguments, appKey and jurisdiction keep their previous values, which are null on
        // a fresh instance.
        if (getArguments() != null) {
            appKey = getArguments().getString(ARG_APP_KEY);
            jurisdiction = (Jurisdiction) getArguments().getSerializable(ARG_JURISDICTION);
        }

        View view = inflater.inflate(R.layout.dialog_interactive_desktop_login, container, false);

        webView = view.findViewById(R.id.interactive_desktop_login_webview);
        progressBar = view.findViewById(R.id.progress);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);

        CookieManager.getInstance().setAcceptCookie(true);
        webView.setWebViewClient(new WebPageClient(this, (byte) 3));
        return view;
    }

    /**
     * Releases the WebView before the view hierarchy goes away, then clears the field.
     */
    @Override
    public final void onDestroyView() {
        if (webView != null) {
            Log.e(TAG, "Destroying Interactive login WebView");
            try {
                // Loading a blank page and stopping first drops the login page's content; a
                // failure here is only logged, so the clients are still detached and destroy still
                // runs.
                webView.loadUrl("about:blank");
                webView.stopLoading();

            } catch (Throwable e) {
                Log.e(TAG, "Interactive desktop login error", e);
            }
            webView.setWebChromeClient(null);
            webView.setWebViewClient(null);
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }

    @Override
    public final void onStart() {
        super.onStart();
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) getDialog();
        if (bottomSheetDialog != null) {
            View bottomSheet = bottomSheetDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                // MATCH_PARENT on the sheet's own layout params plus STATE_EXPANDED opens it at
                // full screen height instead of a partial height.
                bottomSheet.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                bottomSheet.requestLayout();

                BottomSheetBehavior<View> behavior = BottomSheetBehavior.from(bottomSheet);
                behavior.setSkipCollapsed(false);
                behavior.setHideable(true);
                behavior.setState(BottomSheetBehavior.STATE_EXPANDED);

                // This WebView already carries the page set up on an earlier start.
                if (webView.getSettings().getUserAgentString().endsWith(" X")) {
                    return;
                }

                String loginUrl;
                try {
                    String productType = appKey;
                    // Built as endpoint?product=<appKey>&url=<redirect>, where only the redirect
                    // endpoint is URL-encoded as UTF-8 and appKey is inserted unchanged.
                    loginUrl = jurisdiction.getInteractiveDesktopLoginEndPoint() + "?product=" + productType + "&url=" + URLEncoder.encode(jurisdiction.getInteractiveDesktopLoginRedirectEndPoint(), "UTF-8");
                    syncRukCookie(jurisdiction);

                    progressBar.setVisibility(ProgressBar.VISIBLE);
                    WebSettings webSettings = webView.getSettings();
                    String originalUA = webSettings.getUserAgentString();
                    // Appends " X" to the device user agent once per WebView.
                    String customUA = originalUA + " X";
                    webSettings.setUserAgentString(customUA);
                    webView.loadUrl(loginUrl);
                } catch (UnsupportedEncodingException e) {
                    Log.e(TAG, "Encoding error", e);
                    // The listener is optional; with none set, the failure is only logged before
                    // the dialog closes.
                    if (errorListener != null) {
                        errorListener.onLoginFailed("INVALID_ENCODING");
                    }
                    dismiss();
                    return;
                }
            }
        }
    }

    public final void syncRukCookie(Jurisdiction jurisdiction) {

        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);

        String targetUrl = jurisdiction.getInteractiveDesktopLoginRedirectEndPoint();
        String domain = Uri.parse(targetUrl).getHost();
        if (domain != null && domain.startsWith("www.")) {
            domain = domain.substring(4);
        }
        String domainUrl = "https://" + domain;

        String existingCookie = CookieManager.getInstance().getCookie(domainUrl);
        String extractedRuK = null;
        if (existingCookie != null) {
            // The first pair whose trimmed text starts with RuK= wins, and its value is everything
            // after that prefix.
            String[] cookies = existingCookie.split(";");
            for (String cookie : cookies) {
                cookie = cookie.trim();
                if (cookie.startsWith("RuK=")) {
                    extractedRuK = cookie.substring("RuK=".length());
                    break;
                }
            }
        }

        CookieManager.getInstance().setAcceptCookie(true);
        // Clears every cookie for every site, not just this host, before RuK is restored.
        CookieManager.getInstance().removeAllCookies(null);
        CookieManager.getInstance().flush();

        if (extractedRuK != null) {
            CookieManager mgr = CookieManager.getInstance();
            String urlForCookie = domainUrl;
            // When no host can be parsed from domainUrl, the cookie is not restored and only an
            // error is logged.
            String cookieDomain = Uri.parse(urlForCookie).getHost();
            if (cookieDomain != null) {
                String setCookie = "RuK=" + extractedRuK + "; Domain=" + cookieDomain + "; Path=/; Secure; HttpOnly; SameSite=None";
                mgr.setCookie(urlForCookie, setCookie);
                mgr.flush();
            } else {
                ErrorLog.logError("Invalid URL: ".concat(urlForCookie));
            }
        } else {
            // Without RuK the jar stays empty after the wipe, and the page loads with no cookies.
            String msg = "RuK not found for ".concat(domainUrl);
            Log.e(TAG, msg);
        }
    }
}
