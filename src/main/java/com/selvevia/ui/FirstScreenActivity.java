/*
 * Main screen that hosts the in-play events fragment, a navigation drawer and a toolbar with
 * search, My Bets and account actions. onCreate builds the drawer, giving each row a
 * DrawerMenuClickListener with its own code, and then passes the launch intent to
 * handleViewIntent. onNewIntent uses handleViewIntent too, so a chosen search suggestion opens its
 * event or market through MarketCatalogueLoader. A successful login result (request 1001) carries
 * a token, a jurisdiction ordinal and an app key. onActivityResult uses them to start and bind
 * BODService, replace SelveViaSettings.remoteClient and start a PageUpdater thread. The toolbar
 * subtitle follows session state and is refreshed on resume, on session change and after login.
 */
package com.selvevia.ui;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.service.BODService;
import com.selvevia.ui.account.AccountActivity;
import com.selvevia.ui.mu.MUOrdersActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import unnamed.CurveUtil;
import unnamed.PageUpdater;
import unnamed.InplayEventsFragment;
import unnamed.UriErrorLogger;
import unnamed.Jurisdiction;
import unnamed.SelveViaSettings;
import unnamed.AppBarUtils;
import unnamed.DialogFactory;
import unnamed.BalanceOwner;
import unnamed.PressFeedbackListener;
import unnamed.DrawerMenuClickListener;
import unnamed.DrawerOpenListener;
import androidx.core.view.WindowCompat;
import unnamed.MarketCatalogueLoader;
import androidx.core.content.ContextCompat;
import unnamed.ExchangeClient;
import unnamed.ReviewPrompt;

public class FirstScreenActivity extends SuperActivity {

	/**
	 * Log tag taken from the runtime class name, so a subclass logs under its own name.
	 */
	public final String tag = this.getClass().getSimpleName();

	public DrawerLayout drawerLayout;

	/**
	 * Last token accepted from a login result; onActivityResult compares each new token with it so
	 * the same token is not processed twice.
	 */
	public String loginToken = null;

	/**
	 * Set in onCreate from SelveVia.getAnalytics(); handleViewIntent checks it for null before
	 * logging search events.
	 */
	public FirebaseAnalytics mFirebaseAnalytics;

	/**
	 * Opens AccountActivity only while SelveViaSettings reports a session token; otherwise it
	 * shows the no-session dialog under the fragment tag "dialog".
	 */
	public final void openAccount() {
		if (SelveViaSettings.hasSessionToken()) {
			Intent i = new Intent(this, AccountActivity.class);
			FirstScreenActivity.this.startActivity(i);
		} else {
			DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, true, null).show(getSupportFragmentManager(), "dialog");
		}
	}

	/**
	 * Same session gate as openAccount, but it launches MUOrdersActivity with the boolean extra
	 * "com.selvevia.betfair.29.1" set to true.
	 */
	public final void openMyBets() {
		if (SelveViaSettings.hasSessionToken()) {
			Intent i = new Intent(this, MUOrdersActivity.class);
			i.putExtra("com.selvevia.betfair.29.1", true);
			startActivity(i);
		} else {
			DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, true, null).show(getSupportFragmentManager(), "dialog");
		}
	}

	/**
	 * forceLoggedIn shows the logged-in text and colour even when hasSessionToken() is false.
	 * onActivityResult passes true right after it accepts a new token, while onResume and
	 * onSessionChanged pass false and rely on the stored token.
	 */
	public final void updateSubtitle(boolean forceLoggedIn) {
		String subtitle = "";
		int subtitleColor;
		if (forceLoggedIn || SelveViaSettings.hasSessionToken()) {
			subtitle = getString(R.string.LoggedInAsSubscriber);
			subtitleColor = getColor(R.color.subtitleLoggedInColor);
		} else {
			subtitle = getString(R.string.NotLogged);
			subtitleColor = getColor(R.color.subtitleLoggedOutColor);
		}

		Toolbar mToolbar = findViewById(R.id.tool_bar);
		// Skipped when the current layout has no tool_bar view.
		if (mToolbar != null) {
			mToolbar.setSubtitle(subtitle);
			mToolbar.setSubtitleTextColor(subtitleColor);
		}
	}

	/**
	 * Picks the drawer theme icon from the "pref_theme_mode" setting. "light" and "dark" get their
	 * own icons, and any other value, including the "system" default, gets the automatic icon.
	 * Returns early when the icon view is absent.
	 */
	public final void updateThemeIcon() {
		ImageView themeIcon = findViewById(R.id.nav_menu_theme_icon);
		if (themeIcon == null) return;
		String theme = SelveViaSettings.getStringValue("pref_theme_mode", "system");
		switch (theme) {
			case "light":
				themeIcon.setImageResource(R.drawable.ic_round_light_mode_24);
				break;
			case "dark":
				themeIcon.setImageResource(R.drawable.ic_round_dark_mode_24);
				break;
			default:
				themeIcon.setImageResource(R.drawable.ic_round_brightness_auto_24);
		}
	}

	@Override
	public final void onBackNavigation() {
		// Back first closes the start drawer if it is open; only a back with the drawer already
		// closed finishes the activity.
		boolean isDrawerLayoutLeftOpen = drawerLayout.isDrawerOpen(Gravity.START);
		if (isDrawerLayoutLeftOpen) {
			drawerLayout.closeDrawers();
		} else {
			finish();
		}
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request 1002 is accepted with no action. Only 1001 with RESULT_OK goes further; any
		// other code, or a cancelled login, does nothing here.
		if (requestCode == 1002) {
			// no handling needed for this request
		} else if (requestCode == 1001 && resultCode == RESULT_OK) {
			if (data == null) {
				Log.w(tag, "Login result intent is null");
				return;
			}

			final String newToken = data.getStringExtra("extra_token");
			// A missing or empty token, or one equal to loginToken, ends processing here. Example:
			// two results that both carry the same token start the service only for the first. The
			// token is stored before the jurisdiction ordinal is checked.
			if (!TextUtils.isEmpty(newToken) && !TextUtils.equals(loginToken, newToken)) {
				loginToken = newToken;
				final int jurisdictionOrdinal = data.getIntExtra("extra_jurisdiction", -1);
				// The ordinal indexes Jurisdiction.values(). The -1 default for a missing extra,
				// and any value past the last constant, are rejected and logged in the else
				// branch.
				if (jurisdictionOrdinal >= 0 && jurisdictionOrdinal < Jurisdiction.values().length) {
					String ak = data.getStringExtra("extra_app_key");
					// nt reads the same "extra_token" extra as newToken.
					String nt = data.getStringExtra("extra_token");
					Jurisdiction jurisdiction;

					jurisdiction = Jurisdiction.values()[jurisdictionOrdinal];

					// The application context, not this activity, starts and binds the service, so
					// the connection is owned by the app rather than by this screen.
					// SuperActivity.onStop unbinds it through the same context.
					final Context applicationContext = SelveVia.appContext;
					if (applicationContext != null) {
						// start or reconfigure the bod service
						Intent i = new Intent(applicationContext, BODService.class);
						i.putExtra("extra_jurisdiction", jurisdiction.ordinal());
						i.putExtra("extra_app_key", ak);
						i.putExtra("extra_token", nt);

						// The shared remote client is replaced with one built from the same
						// jurisdiction, app key and token that the service receives.
						SelveViaSettings.remoteClient = new ExchangeClient(jurisdiction,
								ak, nt, false);

						// From API 26, a service started while the app may be in the background
						// has to be started as a foreground service.
						if (android.os.Build.VERSION.SDK_INT >= 26) {
							ContextCompat.startForegroundService(applicationContext, i);
						} else {
							applicationContext.startService(i);
						}
						// The bind happens only once per connection; serviceBound is cleared again
						// when the last started activity stops, which allows a later rebind.
						if (!SelveViaSettings.serviceBound) {
							// BIND_AUTO_CREATE creates the service if needed. On success the flag
							// keeps SuperActivity.onStart from binding a second time.
							if (applicationContext
									.bindService(
											i,
											SelveViaSettings.serviceConnection,
											Context.BIND_AUTO_CREATE)) {
								SelveViaSettings.serviceBound = true;
							} else {
								Log.e("ia",
										">>>> startOrUpdateServiceWithUserCredentials: bindService failed unexpectedly");
							}
						}
					}
					
					// true shows the logged-in subtitle at once, without waiting for
					// hasSessionToken().
					updateSubtitle(true);

					// The PageUpdater with code 11 runs on a new plain thread, off the main
					// thread.
					final Thread t = new Thread(new PageUpdater(this, (byte) 11));
					t.start();
				} else {
					Log.e(tag, "Invalid jurisdiction ordinal: " + jurisdictionOrdinal);
				}
			}
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Obtain the FirebaseAnalytics instance.
		mFirebaseAnalytics = SelveVia.getAnalytics();

		setContentView(R.layout.first_screen_activity);

		Window window = getWindow();
		// setDecorFitsSystemWindows(false) lets the layout draw behind the system bars.
		// AppBarUtils then adjusts the app bar and the coordinator content views.
		WindowCompat.setDecorFitsSystemWindows(window, false);

		View appbarLayout = findViewById(R.id.app_bar_layout);
		AppBarUtils.fitAppBar(appbarLayout);

		View coordinatorLayout = findViewById(R.id.coordinate_layout);
		AppBarUtils.fitContent(coordinatorLayout);

		// initial page is InplayEventsFragment
		if (savedInstanceState == null) {
			// Added only on a fresh start. After recreation the fragment manager restores the
			// fragment itself, and replacing it again would discard that restored instance.
			final InplayEventsFragment nFrag = new InplayEventsFragment();
			final FragmentManager fragmentManager = getSupportFragmentManager();
			final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction.replace(R.id.fragment_container, nFrag, InplayEventsFragment.class.getName());
			fragmentTransaction.commit();
		}

		drawerLayout = findViewById(R.id.drawer_layout);
		// drawer title for the side the start drawer resolves to
		final int absoluteGravity = Gravity.getAbsoluteGravity(Gravity.START, drawerLayout.getLayoutDirection());
		// Gravity.START resolves to LEFT in a left-to-right layout and to RIGHT in a right-to-left
		// one, and the title is set on that absolute edge.
		if (absoluteGravity == Gravity.LEFT) {
			drawerLayout.setDrawerTitle(Gravity.LEFT, "First screen drawer");
		} else if (absoluteGravity == Gravity.RIGHT) {
			drawerLayout.setDrawerTitle(Gravity.RIGHT, "First screen drawer");
		}

		final View navDrawer = findViewById(R.id.nav_drawer_root);
		// versionLabel gets the name and version on two lines, and versionLabel2 gets them on one
		// line, e.g. "SelveVia v." followed by the SelveViaVersionName string.
		final String versionApp =
				"SelveVia" + "\n"
						+ "v."
						+ getString(R.string.SelveViaVersionName);
		final String versionApp2 =
				"SelveVia" + " v." + getString(R.string.SelveViaVersionName);
		final TextView versionLabel = navDrawer.findViewById(R.id.versionLabel);
		versionLabel.setText(versionApp);
		final TextView versionLabel2 = navDrawer.findViewById(R.id.versionLabel2);
		versionLabel2.setText(versionApp2);

		// Each drawer row gets its own DrawerMenuClickListener, and the byte argument selects its
		// action. Moving a code to another row changes what that row does.
		final View nav_menu_my_account = navDrawer.findViewById(R.id.nav_menu_my_account);
		final DrawerMenuClickListener myAccountListener = new DrawerMenuClickListener(this, (byte) 7);
		nav_menu_my_account.setOnClickListener(myAccountListener);

		final View nav_menu_my_bets = navDrawer.findViewById(R.id.nav_menu_my_bets);
		final DrawerMenuClickListener myBetsListener = new DrawerMenuClickListener(this, (byte) 11);
		nav_menu_my_bets.setOnClickListener(myBetsListener);

		final View nav_menu_my_subscription = navDrawer.findViewById(R.id.nav_menu_my_subscription);
		final DrawerMenuClickListener myMySubscriptionListener = new DrawerMenuClickListener(this, (byte) 12);
		nav_menu_my_subscription.setOnClickListener(myMySubscriptionListener);

		final View nav_menu_betfair_mobile = navDrawer.findViewById(R.id.nav_menu_betfair_mobile);
		final DrawerMenuClickListener BetfairMobileListener = new DrawerMenuClickListener(this, (byte) 0);
		nav_menu_betfair_mobile.setOnClickListener(BetfairMobileListener);

		final View nav_menu_deposit = navDrawer.findViewById(R.id.nav_menu_deposit);
		final DrawerMenuClickListener DepositListener = new DrawerMenuClickListener(this, (byte) 1);
		nav_menu_deposit.setOnClickListener(DepositListener);

		final View nav_menu_withdraw = navDrawer.findViewById(R.id.nav_menu_withdraw);
		final DrawerMenuClickListener WithdrawListener = new DrawerMenuClickListener(this, (byte) 2);
		nav_menu_withdraw.setOnClickListener(WithdrawListener);

		final View nav_menu_theme = navDrawer.findViewById(R.id.nav_menu_theme);
		final DrawerMenuClickListener ThemeListener = new DrawerMenuClickListener(this, (byte) 3);
		nav_menu_theme.setOnClickListener(ThemeListener);

		final View nav_menu_settings = navDrawer.findViewById(R.id.nav_menu_settings);
		final DrawerMenuClickListener SettingsListener = new DrawerMenuClickListener(this, (byte) 4);
		nav_menu_settings.setOnClickListener(SettingsListener);

		final View nav_menu_betfair_status = navDrawer.findViewById(R.id.nav_menu_betfair_status);
		final DrawerMenuClickListener BetfairStatusListener = new DrawerMenuClickListener(this, (byte) 5);
		nav_menu_betfair_status.setOnClickListener(BetfairStatusListener);

		final View nav_menu_server_outages = navDrawer.findViewById(R.id.nav_menu_server_outages);
		final DrawerMenuClickListener ServerOutageListener = new DrawerMenuClickListener(this, (byte) 6);
		nav_menu_server_outages.setOnClickListener(ServerOutageListener);

		final View nav_menu_share = navDrawer.findViewById(R.id.nav_menu_share);
		final DrawerMenuClickListener ShareListener = new DrawerMenuClickListener(this, (byte) 8);
		nav_menu_share.setOnClickListener(ShareListener);

		// versionLabel2 is clickable too, with code 9, but it is not in the press-feedback list
		// below.
		final View drawerListener = navDrawer.findViewById(R.id.versionLabel2);
		final DrawerMenuClickListener openSubscriptionListener = new DrawerMenuClickListener(this, (byte) 9);
		drawerListener.setOnClickListener(openSubscriptionListener);

		int[] drawerMenuItems = new int[]{
				R.id.nav_menu_my_account,
				R.id.nav_menu_my_bets,
				R.id.nav_menu_my_subscription,
				R.id.nav_menu_betfair_mobile,
				R.id.nav_menu_deposit,
				R.id.nav_menu_withdraw,
				R.id.nav_menu_theme,
				R.id.nav_menu_settings,
				R.id.nav_menu_betfair_status,
				R.id.nav_menu_server_outages,
				R.id.nav_menu_share
		};

		// Every listed row gets a PressFeedbackListener built with (byte) 1. A new drawer row
		// needs its id in this array to get the same feedback.
		for (int resId : drawerMenuItems) {
			PressFeedbackListener.setPressFeedback(navDrawer.findViewById(resId), new PressFeedbackListener((byte) 1));
		}

		// The BalanceOwner is bound to the drawer view and then handed to a DrawerOpenListener
		// registered on the drawer layout.
		BalanceOwner balanceOwner = new BalanceOwner(this);
		balanceOwner.bindView(navDrawer);

		drawerLayout.addDrawerListener(new DrawerOpenListener(this, balanceOwner));

		updateThemeIcon();

		final Toolbar mToolbar = this.findViewById(R.id.tool_bar);
		// The navigation listener must be set after setSupportActionBar, because attaching the
		// toolbar as the action bar installs its own navigation handler, which would replace one
		// set earlier.
		this.setSupportActionBar(mToolbar);
		mToolbar.setNavigationOnClickListener(new DrawerMenuClickListener(this, (byte) 10));

		final ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setDisplayShowHomeEnabled(true);
			actionBar.setHomeButtonEnabled(true);
		}

		UriErrorLogger handlerAccess = new UriErrorLogger(this);
		CurveUtil.register(this, handlerAccess);

		boolean showReview = CurveUtil.shouldShowReview(this);
		if (showReview) {
			new ReviewPrompt();
		}

		// The launch intent goes through the same suggestion handling as onNewIntent, so a search
		// suggestion works whether it starts this activity or reaches it while it is running.
		Intent intent = getIntent();
		handleViewIntent(intent);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu) {
		final MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.first_screen_menu, menu);

		// options menu
		SearchManager searchManager =
				(SearchManager) getSystemService(Context.SEARCH_SERVICE);
		// The SearchView comes from the menu's search item and uses the searchable configuration
		// registered for this activity's component.
		SearchView searchView =
				(SearchView) menu.findItem(R.id.search).getActionView();
		searchView.setSearchableInfo(
				searchManager.getSearchableInfo(getComponentName()));
		searchView.setIconifiedByDefault(true);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		handleViewIntent(intent);
	}

	@Override
	public final boolean onOptionsItemSelected(final MenuItem item) {
		final int id = item.getItemId();
		if (id == R.id.search) {
			// The search item starts the standard search request. The My Bets and account items
			// reuse openMyBets and openAccount, so they are gated on a session as well.
			onSearchRequested();
			return true;
		} else if (id == R.id.menu_my_bets){
			openMyBets();
			return true;
		} else if (id == R.id.menu_my_account){
			openAccount();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public final boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem searchMenuItem = menu.findItem(R.id.search);
		SearchView searchView = (SearchView) searchMenuItem.getActionView();
		// Runs each time the menu is prepared, so the search button icon is set again after every
		// invalidation.
		ImageView imageView = searchView.findViewById(R.id.search_button);
		imageView.setImageResource(R.drawable.ic_round_search_24);

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// false here means the subtitle shows logged in only if a session token is stored.
		updateSubtitle(false);
	}

	@Override
	public final void onSessionChanged() {
		updateSubtitle(false);
	}

	/**
	 * Opens the event or market of a search suggestion delivered as an
	 * {@link Intent#ACTION_VIEW} intent.
	 *
	 * @param intent the intent whose data URI points at the selected suggestion
	 */
	public final void handleViewIntent(Intent intent) {
		// Only ACTION_VIEW intents are handled; any other intent, such as a plain launch, is
		// ignored.
		if (Intent.ACTION_VIEW.equals(intent.getAction())) {
			final Uri data = intent.getData();
			// try-with-resources closes the cursor. A null cursor skips everything, analytics
			// included.
			try (Cursor c = getContentResolver().query(data, null, null, null, null)) {
				if (c != null) {
					c.moveToFirst();
					// The two suggestion text columns are required and throw if missing; the id
					// columns are looked up by name.
					final int col = c
							.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_1);
					final int col2 = c
							.getColumnIndexOrThrow(SearchManager.SUGGEST_COLUMN_TEXT_2);

					final int marketIdIdx = c.getColumnIndex("marketId");
					final int eventIdIdx = c.getColumnIndex("eventId");
					final int endpointIdx = c.getColumnIndex("endpoint");
					final int eventTypeIdx = c.getColumnIndex("eventType");
					final String marketId = c.getString(marketIdIdx);
					final String eventId = c.getString(eventIdIdx);
					final String endpoint = c.getString(endpointIdx);
					final String evenType = c.getString(eventTypeIdx);

					final String title = c.getString(col);
					final String subTile = c.getString(col2);

					// An event id takes precedence over a market id; the loader gets 0 for the
					// id it does not use.
					if (!TextUtils.isEmpty(eventId)) {
						// Example: eventId "" and marketId "456" call MarketCatalogueLoader(this,
						// 0, 456, title). eventId "123" calls it with (123, 0), whatever marketId
						// holds.
						final long evId = Long.parseLong(eventId);
						final MarketCatalogueLoader searchTask = new MarketCatalogueLoader(this, evId, 0, title);
						searchTask.execute();
					} else if (!TextUtils.isEmpty(marketId)) {
						final long mId = Long.parseLong(marketId);
						final MarketCatalogueLoader searchTask = new MarketCatalogueLoader(this, 0, mId, title);
						searchTask.execute();
					}
					// The search event is logged with the suggestion title even when neither id is
					// present and nothing is loaded.
					if (mFirebaseAnalytics != null) {
						final Bundle bundle = new Bundle();
						bundle.putString(FirebaseAnalytics.Param.SEARCH_TERM, title);
						mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.VIEW_SEARCH_RESULTS, bundle);
					}
				}
			}
		}
	}
}
