/*
 * Reacts to a finished page load in the status screen's web view by updating the screen's title
 * and ending the refresh item's loading spinner.
 */
package com.selvevia.ui.controls;

import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.selvevia.R;
import com.selvevia.ui.BetfairStatusActivity;

/**
 * Follows the status page of BetfairStatusActivity: when a page has loaded, the screen takes the
 * page's title and the refresh item's spinner goes back to the refresh icon. kind is the client's
 * use: 1 the status screen.
 */
public final class StatusWebViewClient extends WebViewClient {
    public final BetfairStatusActivity activity;
    public final int kind;

    public StatusWebViewClient(BetfairStatusActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // The blank page loaded before each reload leaves the "loading" title in place.
        if ("about:blank".equals(url)) {
            return;
        }
        CharSequence title = view.getTitle();
        // A missing or empty page title falls back to the URL, so the title is never left blank.
        activity.setTitle(title != null && title.length() > 0 ? title : url);
        Menu menu = activity.menu;
        // The menu may not be built yet, or the item may be absent from it; in either case only
        // the title changes.
        if (menu != null) {
            MenuItem refreshItem = menu.findItem(R.id.betfair_status_refresh);
            if (refreshItem != null) {
                // Clearing the action view drops the spinner and shows the item's icon again.
                refreshItem.setActionView(null);
            }
        }
    }
}
