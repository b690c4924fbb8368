/*
 * Base activity that shares BODService binding, a resumed flag, back handling and a progress
 * dialog across screens. A static requestCounter in SelveViaSettings counts started activities.
 * The first onStart binds the service without creating it, and the onStop that brings the count to
 * zero unbinds it and clears remoteService. Subclasses override onBackNavigation and
 * onSessionChanged.
 */
package com.selvevia.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.window.OnBackInvokedDispatcher;

import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.service.BODService;

import unnamed.SelveViaSettings;
import unnamed.SnackbarDismisser;
import unnamed.BackCallbackAdapter;
import unnamed.BackPressCallback;

public class SuperActivity extends AppCompatActivity {
	public ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every subclass observes remoteServiceUpdates for its own lifetime through a
		// SnackbarDismisser with code 28.
		SelveViaSettings.remoteServiceUpdates.observe(
				this,
				new SnackbarDismisser(this, (byte) 28));
	}

	@Override
	public void onPause() {
		super.onPause();
		// Cleared on pause and set again on resume. One activity pauses before the next one
		// resumes, so the flag stays true while any of these screens is in front.
		SelveVia.loggedIn = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		SelveVia.sessionKey = this.getClass().getSimpleName();
		SelveVia.loggedIn = true;
	}

	@Override
	public void onStart() {
		super.onStart();

		// Only the first started activity binds. Flags 0 connect once the service is running
		// without starting it, unlike the BIND_AUTO_CREATE bind done after login.
		if (SelveViaSettings.requestCounter.incrementAndGet() == 1) {
			if (!SelveViaSettings.serviceBound) {
				final Context appCtx = SelveVia.appContext;
				if (appCtx != null) {
					final Intent i = new Intent(appCtx, BODService.class);
					// this does not require that the data service already be started
					if (appCtx.bindService(i, SelveViaSettings.serviceConnection, 0)) {
						SelveViaSettings.serviceBound = true;
					}
				}
			}
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
					OnBackInvokedDispatcher.PRIORITY_DEFAULT,
					new BackCallbackAdapter(this, (byte) 3)
			);
		} else {
			BackPressCallback callback = new BackPressCallback(this);
			getOnBackPressedDispatcher().addCallback(this, callback);
		}
	}

	@Override
	public void onStop() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}

		// If the client is now disconnected, disconnect the service
		int requestCount = SelveViaSettings.requestCounter.decrementAndGet();
		// More stops than starts would leave the count negative, so the next onStart would never
		// see 1; the count is reset to 0 instead.
		if (requestCount < 0) {
			SelveViaSettings.requestCounter.set(0);
			requestCount = 0;
		}
		if (requestCount == 0) {
			final Context appCtx = SelveVia.appContext;
			if (appCtx != null) {
				// The flag is cleared before unbinding, so a later bind can run even if
				// unbindService throws.
				if (SelveViaSettings.serviceBound) {
					SelveViaSettings.serviceBound = false;
					try {
						appCtx.unbindService(SelveViaSettings.serviceConnection);
					} catch (IllegalArgumentException e) {
						// the service was not bound
					}
					SelveViaSettings.remoteService = null;
				}
			}
		}
		super.onStop();
	}

	public void onSessionChanged() {}

	/** Back (button or gesture) pressed; the default closes the screen. */
	public void onBackNavigation() {
		finish();
	}

	public final void showProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setMessage(getString(R.string.MarketLoadingInProgress));

			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(true);

			progressDialog.show();
			if (progressDialog.getWindow() != null) {
				progressDialog.getWindow().setWindowAnimations(0);
			}
		}
	}
}
