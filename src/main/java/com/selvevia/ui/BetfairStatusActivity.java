/*
 * Shows the Betfair developer status page in a WebView that onCreate creates in code, attaches a
 * StatusWebViewClient to and adds to the outer RelativeLayout. reloadStatusPage sets a loading
 * title, loads the page and, once the options menu exists, puts a progress view on the refresh
 * item. The up button finishes the activity, the refresh item reloads the page, and onDestroy
 * destroys the WebView and empties the layout.
 */
package com.selvevia.ui;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.R;
import com.selvevia.ui.controls.StatusWebViewClient;

import java.util.Objects;

public class BetfairStatusActivity extends AppCompatActivity {
    public Menu menu;
    public final String logTag = "BetfairStatusActivity";
    public WebView webView = null;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.betfair_status_activity);
        ActionBar actionBar = getSupportActionBar();
        // This throws if the theme gives the activity no support action bar, before the up button
        // is enabled.
        Objects.requireNonNull(actionBar);
        actionBar.setDisplayHomeAsUpEnabled(true);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.betfair_status_outer_layout);
        WebView webView = new WebView(this);
        this.webView = webView;
        webView.setWebViewClient(new StatusWebViewClient(this, 1));
        relativeLayout.addView(this.webView);
        reloadStatusPage();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // The menu is kept so reloadStatusPage can reach the refresh item. The first reload, from
        // onCreate, runs while this is still null and so skips the progress view.
        this.menu = menu;
        getMenuInflater().inflate(R.menu.betfair_status_activity_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // The WebView is emptied and destroyed, removed from its layout, and the field is then
        // cleared.
        this.webView.removeAllViewsInLayout();
        this.webView.destroy();
        ((RelativeLayout) findViewById(R.id.betfair_status_outer_layout)).removeAllViews();
        this.webView = null;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        if (itemId == android.R.id.home) {
            finish();
            return true;
        }
        if (itemId == R.id.betfair_status_refresh) {
            reloadStatusPage();
        }
        // The refresh item falls through, so its result is whatever the superclass returns.
        return super.onOptionsItemSelected(menuItem);
    }

    public final void reloadStatusPage() {
        setTitle(R.string.Loading);
        // Loading about:blank first replaces whatever page was shown before the status page starts
        // loading.
        this.webView.loadUrl("about:blank");
        this.webView.loadUrl("https://status.developer.betfair.com");
        Menu menu = this.menu;
        if (menu != null) {
            menu.findItem(R.id.betfair_status_refresh).setActionView(R.layout.actionbar_indeterminate_progress);
        }
    }
}
