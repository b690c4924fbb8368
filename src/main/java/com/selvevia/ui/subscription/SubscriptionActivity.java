/*
 * Hosts the subscription screen. On first creation it adds a retained SubscriptionFragment to the
 * container and sets up the toolbar with an up button. Its menu offers two actions: reloading
 * subscriptions and entering an app token in a dialog. The refreshing flag and optionsMenu work
 * together, so setRefreshing can swap the refresh item for a progress view and onCreateOptionsMenu
 * can reapply that state if the menu is built later. startSubscriptionFlow needs a session token.
 * For type 4 it requests a trial on a background thread behind a wait dialog; for the other types
 * it opens StripePaymentWebViewActivity with the email, plan name and session token as extras.
 */
package com.selvevia.ui.subscription;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvevia.R;
import com.selvevia.ui.SuperActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textfield.TextInputEditText;

import unnamed.SelveViaSettings;
import unnamed.ButtonClickListener;
import unnamed.CopyClickListener;
import unnamed.DialogFactory;
import unnamed.ExchangeClient;
import unnamed.AppBarUtils;
import unnamed.JsonUtils;
import unnamed.SubscriptionFragment;
import unnamed.Transform;
import unnamed.DispatchRunnable3;
import androidx.core.view.WindowCompat;
import unnamed.DialogButtonListener;

public class SubscriptionActivity extends SuperActivity
{
	/**
	 * Assigned only in onCreate when there is no saved state. After the activity is recreated it
	 * stays null, so the null check in onOptionsItemSelected skips the refresh.
	 */
	public SubscriptionFragment subscriptionFragment;

	public static final int DEFAULT_CODE = 0;

	/**
	 * Save refresh state for screen rotation etc...
	 */
	public boolean refreshing = false;

	/**
	 * Kept so setRefreshing can find the refresh item. It is null until the menu is first built;
	 * until then setRefreshing only records the flag.
	 */
	public Menu optionsMenu;

	/**
	 * Called when the activity is created.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subscription_activity);

		// The layout draws edge to edge, so the two inset helpers that follow pad the app bar and
		// the content area themselves.
		WindowCompat.setDecorFitsSystemWindows(this.getWindow(), false);
		AppBarUtils.applyAppBarInsets((AppBarLayout) this.findViewById(R.id.appbar));
		AppBarUtils.applyContentInsets(this.findViewById(R.id.container));

		// On recreation the fragment manager restores the fragment itself, so adding it again
		// would put a second copy in the container.
		if (savedInstanceState == null)
		{
			// setup the custom fragment

			subscriptionFragment = new SubscriptionFragment();
			// Retained, so the same fragment instance survives configuration changes instead of
			// being rebuilt.
			subscriptionFragment.setRetainInstance(true);

			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction ft = fragmentManager.beginTransaction();
			// This is an add transaction.
			ft.add(R.id.container, subscriptionFragment, null);
			ft.commit();
		}

		MaterialToolbar toolbar = this.findViewById(R.id.toolbar);
		this.setSupportActionBar(toolbar);

		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		toolbar.setNavigationOnClickListener(new ButtonClickListener(this, (byte) 9));
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu items for use in the action bar
		optionsMenu = menu;
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.subscription_menu, menu);

		// setRefreshing may have run before the menu existed. This reapplies the progress view now
		// that the refresh item has been inflated.
		if (refreshing)
		{
			setRefreshing(true);
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Handle presses on the action bar items
		int nItemId = item.getItemId();
		if (nItemId == R.id.subscription_refresh)
		{
			if (subscriptionFragment != null)
			{
				subscriptionFragment.loadSubscriptions();
			}
		}
		else if (nItemId == R.id.subscription_activation)
		{
			final FrameLayout dialogList = findViewById(R.id.container);
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.EnterAppTokenTitle);

			View viewInflated = LayoutInflater.from(this).inflate(R.layout.subscription_token_dialog_box, dialogList, false);
			final TextInputEditText input = viewInflated.findViewById(R.id.enteredToken);
			builder.setView(viewInflated);

			// The listener receives the input field, so it can read the entered token when OK is
			// pressed.
			builder.setPositiveButton(android.R.string.ok, new CopyClickListener(this, input, (byte) 2));
			builder.setNegativeButton(android.R.string.cancel, new DialogButtonListener((byte) 4));
			builder.show();
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Records the flag even when there is no menu, so onCreateOptionsMenu can apply it later. True
	 * replaces the refresh icon with an indeterminate progress view; false restores the icon by
	 * clearing the action view.
	 */
	public final void setRefreshing(boolean refreshing)
	{
		this.refreshing = refreshing;
		if (optionsMenu != null)
		{
			MenuItem refreshItem = optionsMenu.findItem(R.id.subscription_refresh);
			if (refreshItem != null)
			{
				if (refreshing)
				{
					refreshItem.setActionView(R.layout.actionbar_indeterminate_progress);
				}
				else
				{
					refreshItem.setActionView(null);
				}
			}
		}
	}


	/**
	 * Starts the subscription of the given type for the given e-mail address
	 */
	public final void startSubscriptionFlow(int subscriptionType, String subscriberEmail)
	{
		// Without a session token neither the trial nor the payment path can go on, so an error
		// dialog is shown instead.
		if (!SelveViaSettings.hasSessionToken())
		{
			// Show error
			DialogFactory.newDialog(
					null,
					0,
					0,
					R.string.NoSessionTitle,
					R.string.NoSession,
					null,
					false,
					null
			).show(this.getSupportFragmentManager(), "DIALOG_TAG");
			return;
		}

		ExchangeClient exchangeClient = SelveViaSettings.getRemoteClient();
		// With no remote client the method returns silently and shows no dialog.
		if(exchangeClient == null)
		{
			return;
		}
		String sessionToken = exchangeClient.getSessionToken();

		// The trial needs no payment page: a trial token is requested
		// from the server directly on a background thread.

		if (subscriptionType == 4)
		{
			// show the please wait dialog box
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(R.string.WaitPleaseMessage);
			builder.setCancelable(false);
			// Built non-cancelable, so the user cannot dismiss it while the request runs. It is
			// passed to the result handler together with this activity.
			Dialog pleaseWaitDialog = builder.create();
			pleaseWaitDialog.show();

			String subEmail = subscriberEmail;
			Transform resultHandler = new Transform(this, pleaseWaitDialog, (byte) 5);
			JsonUtils.logToCrashlytics("SubscriptionTokenClient: POST get-trial-token email=" + subEmail);
			// The request runs off the main thread; the runnable receives the email, the session
			// token and the result handler.
			new Thread(new DispatchRunnable3(subEmail, sessionToken, resultHandler)).start();
		}
		else
		{
			// Create an intent to show the Stripe dialog
			Intent intent = new Intent(SubscriptionActivity.this, StripePaymentWebViewActivity.class);

			intent.putExtra("subscriber_email", subscriberEmail);
			String subType;
			// Maps the type code to the plan name sent as an extra; for example, 3 becomes
			// "ANNUAL".
			switch(subscriptionType)
			{
				case 1:
					subType = "MONTHLY";
					break;
				case 2:
					subType = "BI_MONTHLY";
					break;
				case 3:
					subType = "ANNUAL";
					break;
				case 4:
					subType = "TRIAL";
					break;
				default:
					throw null;
			}
			intent.putExtra("subscription_type", subType);
			intent.putExtra("session_token", sessionToken);
			startActivity(intent);
		}
	}

}
