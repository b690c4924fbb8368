/*
 * Screen that shows one web page in a WebView, opened through buildIntent with a URL and an
 * optional title resource. onCreate reads both extras, sets up the toolbar and adds a
 * JavaScript-enabled WebView to the content frame. It shows a snackbar instead when the URL is
 * missing or the WebView cannot be created. reloadPage loads the page and switches the refresh
 * item to a progress view, deferring that through refreshPending while the menu does not yet
 * exist.
 */
package com.selvevia.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;

import com.selvevia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.ButtonClickListener;
import unnamed.AppBarUtils;
import unnamed.WebPageClient;
import androidx.core.view.WindowCompat;
import unnamed.SnackbarHelper;

public class WebPageActivity extends SuperActivity {
	private static final String URL = "com.selvevia.ui.WebPageActivity.URL";
	private static final String TITLE_RES = "com.selvevia.ui.WebPageActivity.TITLE_RES";
	public final String tag = "WebPageActivity";

	public WebView webView;
	public String url;
	public Menu optionsMenu;

	public boolean refreshPending = false;

	/**
	 * Loading about:blank first clears the old page before the URL loads again. On the call from
	 * onCreate the options menu usually does not exist yet, so the flag lets onCreateOptionsMenu
	 * show the progress view later.
	 */
	public final void reloadPage() {
			webView.loadUrl("about:blank");
			webView.loadUrl(url);
			if (optionsMenu != null) {
				final MenuItem menuRefresh = optionsMenu.findItem(R.id.web_page_refresh);
				menuRefresh.setActionView(R.layout.actionbar_indeterminate_progress);
			} else {
				refreshPending = true;
			}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.web_page_activity);
		url = getIntent().getStringExtra(URL);
		final int titleResId = getIntent().getIntExtra(TITLE_RES, 0);

		final Window window = this.getWindow();
		WindowCompat.setDecorFitsSystemWindows(window, false);
		View appbarLayout = findViewById(R.id.appbar);
		AppBarUtils.fitAppBar((AppBarLayout) appbarLayout);
		FrameLayout frameLayout = findViewById(R.id.content);
		AppBarUtils.fitContent(frameLayout);

		MaterialToolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		// 0 means no title extra was given, and the activity's default title stays.
		if (titleResId != 0) {
			setTitle(titleResId);
		}

		toolbar.setNavigationOnClickListener(new ButtonClickListener(this, (byte) 12));

		if (url == null) {
			Log.e(tag, "No URL passed to WebPageActivity");
			SnackbarHelper.showColoredResource(R.string.WebViewUnavailable, frameLayout);
			return;
		}

		// WebView creation can throw when the system WebView is unavailable. In that case webView
		// stays null, which the refresh handler and onDestroy check.
		try {
			webView = new WebView(this);
		} catch (Exception e) {
			Log.e(tag, "WebView unavailable while creating WebPageActivity", e);
			SnackbarHelper.showColoredResource(R.string.WebViewUnavailable, frameLayout);
			return;
		}

		final WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebPageClient(this, (byte) 6));

		frameLayout.addView(webView);
		reloadPage();
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		optionsMenu = menu;
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.web_page_activity_menu, menu);
		if (refreshPending) {
			final MenuItem menuRefresh = optionsMenu.findItem(R.id.web_page_refresh);
			menuRefresh.setActionView(R.layout.actionbar_indeterminate_progress);
		}
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Destroy WebView if open
	 */
	@Override
	public final void onDestroy() {
		super.onDestroy();
		// After the WebView is destroyed, the content frame drops its views and the field is
		// cleared.
		if (webView != null) {
			webView.removeAllViewsInLayout();
			webView.destroy();
			final FrameLayout frameLayout = findViewById(R.id.content);
			frameLayout.removeAllViews();
			webView = null;
		}
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.web_page_refresh) {
			if (webView != null) {
				reloadPage();
			}
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * Builds the only two extras onCreate reads; a titleResId of 0 leaves the title unchanged.
	 */
	public static Intent buildIntent(Context context, String url, int titleResId) {
		final Intent intent = new Intent(context, WebPageActivity.class);
		intent.putExtra(URL, url);
		intent.putExtra(TITLE_RES, titleResId);
		return intent;
	}
}
