/*
 * Activity that shows a bundled raw HTML page chosen by the launching intent's action: either the
 * open-source licences or a language-specific help page. onCreate builds a WebView, records
 * rawResId and titleResId, shows a spinner dialog and then starts a background thread running a
 * TaskRunnable on this activity. onDestroy dismisses any open dialogs, and resumed tracks whether
 * the activity is between onResume and onPause.
 */
package com.selvevia.ui.controls;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.R;

import java.util.Locale;

import unnamed.ClickListenerFactory;
import unnamed.TaskRunnable;

public class LocalHtmlViewer extends AppCompatActivity
{

	// --- fields --------------------------------------------------------------

	public final String tag = this.getClass().getSimpleName();

	public ClickListenerFactory loader = null;

	public WebView webView = null;

	public ProgressDialog progressDialog = null;
	public AlertDialog dialog = null;
	/**
	 * Raw HTML resource picked in onCreate from the intent action and the device language.
	 */
	public int rawResId;
	public int titleResId;
	public boolean resumed;

	public static final int UNSET = 0;

	// --- overridden methods --------------------------------------------------

	@Override
	public final void onPause()
	{
		super.onPause();
		resumed = false;
	}

	@Override
	public final void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setVisible(false);

		try
		{
			this.webView = new WebView(this);
			WebSettings webSettings = webView.getSettings();
			// enable wider view
			webSettings.setUseWideViewPort(true);
			// zoom out so the content fits the screen width
			webSettings.setLoadWithOverviewMode(true);
			// disable horizontal scroll bar
			webView.setHorizontalScrollBarEnabled(false);
		}
		catch (Exception ex)
		{
			// If WebView construction or setup throws, the activity finishes instead of going on
			// to the dialog and loader thread.
			Log.e(tag, "WebView unavailable while creating LocalHtmlViewer", ex);
			finish();
			return;
		}

		this.loader = new ClickListenerFactory(this, Looper.getMainLooper(), (byte) 7);

		int titleResId;

		if ("com.selvevia.ui.SHOW_LICENCES".equals(this.getIntent().getAction()))
		{
			rawResId = R.raw.licenses;
			titleResId = R.string.OpenSourceLicensesTitle;
			this.titleResId = R.string.OpenSourceLicensesTitle;
		}
		else if ("com.selvevia.ui.SHOW_BSP_HELP".equals(this.getIntent().getAction()))
		{
			String language = Locale.getDefault().getLanguage();
			// Only the language prefix is checked, so both pt_BR and pt_PT get the Portuguese
			// page; every other language falls back to the default page.
			if (language.startsWith("pt"))
				rawResId = R.raw.bsphelp_pt;
			else if (language.startsWith("uk"))
				rawResId = R.raw.bsphelp_uk;
			else
				rawResId = R.raw.bsphelp;

			titleResId = R.string.BSPCategoriesHelpTitle;
			this.titleResId = R.string.BSPCategoriesHelpTitle;
		}
		else
		{
			// A missing or unknown action ends the activity before any dialog or thread is
			// created.
			Log.e(tag, "LocalHtmlViewer started without a known action: " + this.getIntent().getAction());
			finish();
			return;
		}

		// Indeterminate and not cancelable, so the user cannot dismiss it; onDestroy dismisses it
		// if it is still showing.
		this.progressDialog = ProgressDialog.show(this, this.getText(titleResId), this.getText(R.string.Loading), true,
			false);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

		// The thread starts last, after rawResId, titleResId and progressDialog are all set.
		Thread thread = new Thread(new TaskRunnable(this, (byte) 17));
		thread.start();
	}

	@Override
	public final void onDestroy()
	{

		// Dismissing before super.onDestroy keeps the dialog windows from outliving the activity.
		if ((this.dialog != null) && this.dialog.isShowing())
			this.dialog.dismiss();

		if ((this.progressDialog != null) && this.progressDialog.isShowing())
			this.progressDialog.dismiss();

		super.onDestroy();
	}

	@Override
	public final void onResume()
	{
		super.onResume();
		resumed = true;
	}
}
