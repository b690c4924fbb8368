/*
 * Hosts a single market screen. It adds one market fragment under a fixed tag and takes the
 * market, runner and handicap from the launching intent or the saved state. From then on it reacts
 * to notifications from the observed ladder model through update(). Those notifications fill in
 * the catalogue, the latest market book, the other markets of the event and the cancel-all badge,
 * and update() refreshes the toolbar texts and menu from them. Menu items, volume keys and touches
 * on the bet button are routed to the fragment's presenter or to other activities. The menu may be
 * built before or after the catalogue arrives, so mMenusDelayed and the null checks on mMenu let
 * either order end with the market items shown.
 */
package com.selvevia.ui.marketview.view;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.helpers.BODEventType;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.helpers.BODRunnerCatalogue;
import com.selvevia.helpers.BODRunnerLightweightSummary;
import com.selvevia.ui.EventsTreeActivity;
import com.selvevia.ui.FirstScreenActivity;
import com.selvevia.ui.SuperActivity;
import com.selvevia.ui.mu.MUOrdersActivity;
import com.google.android.material.navigation.NavigationView;

import java.time.LocalDateTime;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;
import java.util.UUID;

import unnamed.AppBarUtils;
import unnamed.BalanceOwner;
import unnamed.BetOrder;
import unnamed.SelveViaSettings;
import unnamed.BetSideKind;
import unnamed.BetfairSession;
import unnamed.CatalogueStore;
import unnamed.ChartUtil;
import unnamed.ClickListener;
import unnamed.CriteriaFilter;
import unnamed.DateMatchPredicate;
import unnamed.DialogFactory;
import unnamed.DrawerListener;
import unnamed.ExchangeClient;
import unnamed.FadeOutTask;
import unnamed.FavoriteMarket;
import unnamed.FormatUtils;
import unnamed.KeyMapper;
import unnamed.LadderModel;
import unnamed.ListCollector;
import unnamed.ListMarketBookResult;
import unnamed.ListMarketCatalogueRequest;
import unnamed.ListMarketCatalogueResult;
import unnamed.MarketBookState;
import unnamed.MarketCancelRequest;
import unnamed.KindComparator;
import unnamed.MarketFilter;
import unnamed.MarketFragmentBase;
import unnamed.MarketInfo;
import unnamed.MarketParser;
import unnamed.MarketProjection;
import unnamed.MarketBettingType;
import unnamed.MarketViewFragment;
import unnamed.NavigationItemListener;
import unnamed.EventNotify;
import unnamed.OffsideBetReceiver;
import unnamed.ActionViewUpdater;
import unnamed.OrderStatus;
import unnamed.ParamFilter;
import unnamed.PlaceOrderRequest;
import unnamed.PrefsChangeListener;
import unnamed.PriceLadderPresenter;
import unnamed.MarketBookRunner;
import unnamed.SelectionRef;
import unnamed.RunnerStatus;
import unnamed.SnackbarHelper;
import unnamed.ThemeChoiceListener;
import androidx.core.view.WindowCompat;

/**
 * The activity class of the MVC view holding the market view itself.
 */
public class MVCViewActivity extends SuperActivity implements Observer
{

	/**
	 * The local tag of Log. The same as class name
	 */
	public final String				mTag				= this.getClass().getSimpleName();

	/**
	 * The title of the Activity
	 */
	public String					mActivityTitle		= "";

	/**
	 * The sub-title of the Activity
	 */
	public String					mActivitySubTitle	= "";

	/**
	 * The market id displayed in the view
	 */
	public long						mMarketID			= 0;

	/**
	 * The runner id displayed in the view
	 */
	public long						mRunnerID			= 0;

	/**
	 * Handicap of the selected runner. Together with mRunnerID it identifies the selection. It is
	 * set from the intent, the saved state or a selection event, and is passed on to the market
	 * info screen.
	 */
	public double					mRunnerHandicap		= (double) 0;

	/**
	 * True when the catalogue's betting type is one of the two Asian handicap types. It is set
	 * from the intent, the saved state or the catalogue event.
	 */
	public boolean					mIsAsianHandicapMarket = false;
	/**
	 * The bet delay of the market
	 */
	public int						mInplayDelay		= -1;

	/**
	 * The MarketCatalogue instance retrieved from the exchange
	 */
	public BODMarketCatalogue		mMarketCatalogue	= null;
	/**
	 * Preference store that the listener below is registered on in onCreate. It is kept so
	 * onDestroy can unregister that same listener and then drop the reference.
	 */
	public SharedPreferences		mPreferences;
	public PrefsChangeListener		mPreferenceListener;
	/**
	 * Instance of menu used in the activity
	 */
	public Menu						mMenu;

	/**
	 * Last count passed to setCancelAllCount. It is kept so onPrepareOptionsMenu can show it again
	 * after the badge view is looked up anew.
	 */
	public int						mCancelAllCount		= 0;
	/**
	 * Value returned by both volume key handlers for volume up and down. When it is false the key
	 * event is passed on to the system's default handling.
	 */
	public boolean					mVolumeKeyConsumed	= false;

	/**
	 * The cancel-all toolbar item and the badge inside its action view are looked up again on each
	 * onPrepareOptionsMenu.
	 */
	public MenuItem					mCancelAllItem;
	public TextView					mCancelAllCountView;
	/**
	 * Green-up toolbar item and the text view used as its action view. The view is created only
	 * the first time onPrepareOptionsMenu finds no action view.
	 */
	public MenuItem					mGreenUpItem;
	public TextView					mGreenUpTextView;
	public DrawerLayout				mDrawerLayout;

	/**
	 * Set when the catalogue event arrives, so that a menu created after it still shows the market
	 * items.
	 */
	public boolean					mMenusDelayed		= false;
	/**
	 * Receiver for the two offside-bet actions. It is registered in onCreate and unregistered in
	 * onDestroy.
	 */
	public OffsideBetReceiver		mOffsideBetReceiver;

	/**
	 * True while a gesture that began inside the bet button is being forwarded to it. It is set on
	 * ACTION_DOWN and cleared on ACTION_UP or ACTION_CANCEL.
	 */
	public boolean					mTouchStarted		= false;

	/**
	 * The latest market book received for the market
	 */
	public MarketBookState				mMarketBook;

	public ObjectAnimator			mGreenUpAnimator;

	/**
	 * Loads the markets of this market's event and opens them in the events tree
	 */
	public final void openEvent()
	{
		// Makes a synchronous catalogue call on the exchange client. Any exception, including the
		// not-logged-in case below, ends in a short snackbar with its localized message.
		try
		{
			// Without a catalogue there is no event id to filter on, so nothing happens.
			if (null == mMarketCatalogue)
			{
				return;
			}
			Intent lIntent = new Intent(MVCViewActivity.this, EventsTreeActivity.class);
			String lLang = SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault);
			ListMarketCatalogueRequest lLmcRequest = new ListMarketCatalogueRequest();
			MarketFilter lMarketFilterBuilder = new MarketFilter();
			// The request asks only for markets of this event, restricted to the market types
			// enabled in settings.
			lMarketFilterBuilder.addEventId(mMarketCatalogue.event.id);

			lMarketFilterBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());

			BODEventType lEventType = mMarketCatalogue.eventType;
			LocalDateTime lDateOfEvent = null;
			// for timed event types only the markets starting with this one are requested
			if ((lEventType != null)
					&& (FormatUtils.isTimedEventType(lEventType.id) || FormatUtils.isSecondaryTimedEventType(lEventType.id)))
			{
				LocalDateTime lEventDateBegin = null;
				if (null != mMarketCatalogue)
				{
					// The market's own start time is tried first, then the description's. When
					// both are null the time window is left out of the filter.
					lEventDateBegin = mMarketCatalogue.startTime;
					if (null == lEventDateBegin)
					{
						lEventDateBegin = mMarketCatalogue.description != null ? mMarketCatalogue.description.startTime : null;
					}
				}

				// select the markets starting within one second of this one
				if (lEventDateBegin != null)
				{
					// The window is one second wide: a start time T asks for markets starting from
					// T up to T plus one second.
					lMarketFilterBuilder.setMarketStartTimeFrom(lEventDateBegin);
					lMarketFilterBuilder.setMarketStartTimeTo(lEventDateBegin.plusSeconds(1));
				}
			}
			lLmcRequest.setLocale(lLang);
			lLmcRequest.addMarketProjection(MarketProjection.COMPETITION);
			lLmcRequest.addMarketProjection(MarketProjection.EVENT);
			lLmcRequest.addMarketProjection(MarketProjection.EVENT_TYPE);
			lLmcRequest.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
			lLmcRequest.addMarketProjection(MarketProjection.MARKET_START_TIME);
			// Caps the request at 200 markets.
			lLmcRequest.setNumberOfItemsToFetch(200);
			lLmcRequest.setMarketFilter(lMarketFilterBuilder);

			ExchangeClient lClient = SelveViaSettings.getRemoteClient();
			if (null == lClient)
			{
				// Caught below and shown as a snackbar, like any other failure.
				throw new IllegalStateException("Not logged in");
			}
			ListMarketCatalogueResult lResult = lClient.ListMarketCatalogue(lLmcRequest);
			if (null != mMarketCatalogue)
			{
				// The results are narrowed again on the client by the same start time, using the
				// same timed-event test as the request.
				Stream lStream = lResult.getMarketsCatalogue().stream();

				lEventType = mMarketCatalogue.eventType;
				if ((lEventType != null)
						&& (FormatUtils.isTimedEventType(lEventType.id) || FormatUtils.isSecondaryTimedEventType(lEventType.id)))
				{
					if (null != mMarketCatalogue)
					{
						lDateOfEvent = mMarketCatalogue.startTime;
						if (null == lDateOfEvent)
						{
							lDateOfEvent = mMarketCatalogue.description != null ? mMarketCatalogue.description.startTime : null;
						}
					}

					// keep only the markets matching the start time of this one
					if (lDateOfEvent != null)
					{
						lStream = lStream.filter(new DateMatchPredicate(lDateOfEvent, (byte) 1));
					}
				}
				// Each result is mapped and gathered into an ArrayList. An empty list means no
				// market passed the filters; that case is reported instead of opening an empty
				// tree.
				ArrayList lLegacy = (ArrayList) lStream.map(new MarketParser((byte) 14))
						.collect(Collectors.toCollection(new ListCollector((byte) 0)));
				if (lLegacy.isEmpty())
				{
					View lCoordView = getWindow().getDecorView().getRootView()
							.findViewById(R.id.market_view_fragment_coordinator_layout);
					SnackbarHelper.showShort(lCoordView, getString(R.string.NoMarketsFound));
					return;
				}
				// The event name is taken from the first market. The value returned by
				// CatalogueStore.stash for the list and the filter travels in the intent, together
				// with the screen label.
				lIntent.putExtra("com.selvevia.betfair.3.1", ((BODMarketCatalogue) lLegacy.get(0)).event.name);
				lIntent.putExtra("intent_payload_key",
						CatalogueStore.stash(lLegacy, BODMarketFilter.fromMarketFilter(lMarketFilterBuilder)));
				lIntent.putExtra("com.selvevia.betfair.40", getString(R.string.EventMarkets));
				startActivity(lIntent);
				return;
			}
			View lCoordView = getWindow().getDecorView().getRootView()
					.findViewById(R.id.market_view_fragment_coordinator_layout);
			SnackbarHelper.showShort(lCoordView, "Event's catalog is empty");
		}
		catch (Exception x)
		{
			// Falls back to a generic message when the exception has none or an empty one.
			String lMessageText = x.getLocalizedMessage();
			if (lMessageText == null || lMessageText.isEmpty())
				lMessageText = getString(R.string.UnknownErrorMessage);
			View lCoordView = getWindow().getDecorView().getRootView().findViewById(R.id.market_view_fragment_coordinator_layout);
			SnackbarHelper.showShort(lCoordView, lMessageText);
		}
	}

	/**
	 * Rebuilds the other-markets submenu from mOtherMarkets and needs mMenu to be set. Each entry
	 * goes into group 100 with its list index as the order, which onOptionsItemSelected reads
	 * back. For example, the third market gets item id 3 and order 2. The current market's entry
	 * is prefixed with a check mark.
	 */
	public final void updateOtherMarketsMenu()
	{
		MenuItem item = mMenu.findItem(R.id.menu_other_markets);
		if (item != null)
		{
			SubMenu sub = item.getSubMenu();
			// The submenu is cleared first so repeated calls don't add duplicate entries. A null
			// or empty list leaves it empty.
			sub.clear();
			if (mOtherMarkets != null && !mOtherMarkets.isEmpty())
			{
				for (int i = 0; i < mOtherMarkets.size(); i++)
				{
					MarketInfo m = mOtherMarkets.get(i);
					String title = m.getMarketId() == mMarketID ? "\u2714\uFE0F " + m.getMarketName() : m.getMarketName();
					sub.add(100, i + 1, i, title);
				}
			}
		}
	}

	/**
	 * Null texts become empty strings. The method does nothing while there is no support action
	 * bar.
	 */
	public final void setActionBarTexts(String aActivityTitle, String aActivitySubTitle)
	{
		ActionBar lActionBar = getSupportActionBar();
		if (lActionBar != null)
		{
			lActionBar.setTitle(aActivityTitle == null ? "" : aActivityTitle);
			lActionBar.setSubtitle(aActivitySubTitle == null ? "" : aActivitySubTitle);
		}
	}

	/**
	 * Shows G! when offset betting is on and G when it is off, and colours the text from the theme
	 * attribute for that state. It only acts when the item's action view is a TextView, as built
	 * in onPrepareOptionsMenu, and mMenu must already be set.
	 */
	public final void updateGreenUpToggle()
	{
		String lText = SelveViaSettings.isOffsetBetting() ? "G!" : "G";

		final MenuItem lGreenUpItem = mMenu.findItem(R.id.menu_toggle_green_up_bet_type);
		if (lGreenUpItem != null)
		{
			final Object lActionView = lGreenUpItem.getActionView();
			if (lActionView instanceof TextView)
			{
				TextView lGreenUpText = (TextView) lActionView;
				lGreenUpText.setText(lText);
				boolean lIsOffsetBetting = SelveViaSettings.isOffsetBetting();
				TypedValue lTypedValue = new TypedValue();
				Resources.Theme lCurrentTheme = getTheme();
				int lColorAttr = lIsOffsetBetting ? R.attr.greenUpEnabledColor : R.attr.greenUpDisabledColor;
				// With resolveRefs true, references are followed, so data holds the final colour
				// value.
				lCurrentTheme.resolveAttribute(lColorAttr, lTypedValue, true);
				int lNewColor = lTypedValue.data;
				lGreenUpText.setTextColor(lNewColor);
			}
		}
	}

	/**
	 * Uses a filled star and the remove label when mMarketID is already saved, and an outline star
	 * with the add label otherwise. It is called after each toggle and each time the menu is
	 * prepared.
	 */
	public final void updateFavoriteItem(MenuItem aFavoritesItem)
	{
		if (SelveViaSettings.containsMarket(mMarketID))
		{
			aFavoritesItem.setTitle(getString(R.string.FavoritesMenuRemove));
			aFavoritesItem.setIcon(R.drawable.ic_round_star_24);
		}
		else
		{
			aFavoritesItem.setTitle(getString(R.string.FavoritesMenuAdd));
			aFavoritesItem.setIcon(R.drawable.ic_round_star_outline_24);
		}
	}

	/**
	 * Stores the count even when the badge view is missing, so onPrepareOptionsMenu can apply it
	 * later. A positive count is shown as text, while zero or a negative count hides the badge;
	 * for example 3 shows "3" and 0 hides it.
	 */
	public final void setCancelAllCount(int aCount)
	{
		mCancelAllCount = aCount;
		if (null == mCancelAllCountView)
		{
			return;
		}

		if (aCount > 0)
		{
			mCancelAllCountView.setText(String.valueOf(aCount));
			mCancelAllCountView.setVisibility(View.VISIBLE);
		}
		else
		{
			mCancelAllCountView.setText("");
			mCancelAllCountView.setVisibility(View.GONE);
		}
	}

	/**
	 * Lets the market fragment's bet button receive a whole gesture that starts on it before the
	 * rest of the window sees it. On ACTION_DOWN the button's screen rectangle is built from its
	 * parent's screen position plus its own x and y. If the raw touch falls inside, this event and
	 * every later one until UP or CANCEL go straight to the button. All other gestures take the
	 * normal dispatch.
	 */
	@Override
	public final boolean dispatchTouchEvent(MotionEvent aEvent)
	{
		Fragment lFrag = getSupportFragmentManager().findFragmentByTag("Market_fragment_tag");
		View lFab = null;
		if (lFrag instanceof MarketViewFragment)
		{
			lFab = ((MarketViewFragment) lFrag).betWagerFab;
		}

		if (lFab != null)
		{
			int lAction = aEvent.getActionMasked();
			if (lAction == MotionEvent.ACTION_DOWN)
			{
				mTouchStarted = false;
				View lParent = (View) lFab.getParent();
				int[] lLocation = new int[2];
				// Without a parent the location stays at 0,0, so only the button's own x and y are
				// used.
				if (lParent != null)
				{
					lParent.getLocationOnScreen(lLocation);
				}

				// Example: a parent at screen x 100 and a button x of 20 with width 56 give a hit
				// range from 120 up to, but not including, 176.
				float lStartX = lLocation[0] + lFab.getX();
				float lStartY = lLocation[1] + lFab.getY();

				float lX = aEvent.getRawX();
				float lY = aEvent.getRawY();
				if (lX >= lStartX && lX < lStartX + lFab.getWidth() && lY >= lStartY && lY < lStartY + lFab.getHeight())
				{
					mTouchStarted = true;
					return lFab.dispatchTouchEvent(aEvent);
				}
			}
			else if (mTouchStarted)
			{
				if (lAction == MotionEvent.ACTION_UP || lAction == MotionEvent.ACTION_CANCEL)
				{
					mTouchStarted = false;
				}
				return lFab.dispatchTouchEvent(aEvent);
			}
		}
		return super.dispatchTouchEvent(aEvent);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.market_view_activity);
		// Content is laid out edge to edge, so the toolbar container and the fragment area are
		// handed to the inset helpers.
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		AppBarUtils.applyToolbarInsets(findViewById(R.id.toolbar_container_layout));
		AppBarUtils.applyContentInsets(findViewById(R.id.fragment_layout));

		// --- Drawer Layout and Navigation View ---
		mDrawerLayout = findViewById(R.id.market_view_drawer_layout);
		mDrawerLayout.setDrawerTitle(Gravity.START, "Market view drawer");
		NavigationView lNavigationView = findViewById(R.id.market_view_navigation_view);

		MenuItem aVersionItem = lNavigationView.getMenu().findItem(R.id.versionLabel2);
		aVersionItem.setTitle("SelveVia v." + getString(R.string.SelveViaVersionName));

		lNavigationView.setNavigationItemSelectedListener(new NavigationItemListener(MVCViewActivity.this));
		// A single balance owner is bound to the drawer header and handed to the drawer listener,
		// so both share that instance.
		BalanceOwner lBalanceOwner = new BalanceOwner(this);
		View aNavHeaderLayout = lNavigationView.getHeaderView(0);
		lBalanceOwner.bindView(aNavHeaderLayout);
		mDrawerLayout.addDrawerListener(new DrawerListener(lBalanceOwner));

		// --- Toolbar setup (hamburger menu) ---
		Toolbar lToolbar = findViewById(R.id.market_view_toolbar);
		setSupportActionBar(lToolbar);
		lToolbar.setNavigationOnClickListener(new ClickListener(this, (byte) 1));

		ActionBar lActionBar = this.getSupportActionBar();
		if (lActionBar != null)
		{
			lActionBar.setDisplayHomeAsUpEnabled(true);
		}
		// --- End Drawer setup ---

		if (!TextUtils.isEmpty(mActivityTitle) || !TextUtils.isEmpty(mActivitySubTitle))
		{
			setActionBarTexts(mActivityTitle, mActivitySubTitle);
		}

		// Intent extras give the market, runner, handicap and Asian handicap flag. Missing extras
		// default to 0 or false.
		mMarketID = this.getIntent().getLongExtra("com.selvevia.betfair.1", 0);
		mRunnerID = this.getIntent().getLongExtra("com.selvevia.betfair.5", 0);
		mRunnerHandicap = this.getIntent().getDoubleExtra("com.selvevia.betfair.10", 0);
		mIsAsianHandicapMarket = this.getIntent().getBooleanExtra("com.selvevia.betfair.11", false);

		// The fragment is added only on a fresh start. After recreation the fragment manager
		// restores it under the same tag, and the saved fields replace the intent values.
		if (savedInstanceState == null)
		{
			MarketViewFragment lMarketViewFragment = new MarketViewFragment();
			FragmentManager lEmptyFragment = getSupportFragmentManager();

			FragmentTransaction lFragmentTransaction = lEmptyFragment.beginTransaction();
			lFragmentTransaction.add(R.id.fragment_layout, lMarketViewFragment, "Market_fragment_tag");

			lFragmentTransaction.commit();

			// -1 means the bet delay is not known yet; the first market book in update() replaces
			// it.
			mInplayDelay = -1;
		}
		else
		{
			mActivityTitle = savedInstanceState.getString("mActivityTitle");
			mActivitySubTitle = savedInstanceState.getString("mActivitySubTitle");
			mMarketID = savedInstanceState.getLong("mMarketID");
			mInplayDelay = savedInstanceState.getInt("mInplayDelay");
			mRunnerID = savedInstanceState.getLong("mRunnerID");
			mRunnerHandicap = savedInstanceState.getDouble("mRunnerHandicap");
			mIsAsianHandicapMarket = savedInstanceState.getBoolean("mIsAsianHandicapMarket");
			String lKey = savedInstanceState.getString("mMarketCatalogue_holder_key");
			// The catalogue is removed from the static store using the key written in
			// onSaveInstanceState, so each stored copy is used once. A missing entry leaves an
			// empty catalogue rather than null.
			mMarketCatalogue = lKey == null ? null : (BODMarketCatalogue) CatalogueStore.catalogues.remove(lKey);
			if (mMarketCatalogue == null)
			{
				mMarketCatalogue = new BODMarketCatalogue();
			}
			setActionBarTexts(mActivityTitle, mActivitySubTitle);
		}

		// The gesture guide dialog is shown while the boolean setting i14 is true; it defaults to
		// true.
		if (SelveViaSettings.getBooleanValue("i14", true))
		{
			DialogFactory.newDialog(null, 0, 0,
					R.string.GestureGuideTitle, R.string.GestureGuideMessage,
					null, true, "i14").show(getSupportFragmentManager(), "gestureGuide");
		}

		mPreferenceListener = new PrefsChangeListener(MVCViewActivity.this, (byte) 0);
		mPreferences = SelveViaSettings.getPreferences();
		mPreferences.registerOnSharedPreferenceChangeListener(mPreferenceListener);

		// Register receiver for offside bet events
		IntentFilter lReceiverFilter = new IntentFilter();
		lReceiverFilter.addAction("com.selvevia.action.offsidebetsent");
		lReceiverFilter.addAction("com.selvevia.action.offsidebetcompleted");
		mOffsideBetReceiver = new OffsideBetReceiver(this, (byte) 2);
		// From API 33 a receiver registered at run time must declare whether it is exported; this
		// one is registered as not exported.
		if (Build.VERSION.SDK_INT >= 33)
		{
			registerReceiver(mOffsideBetReceiver, lReceiverFilter, Context.RECEIVER_NOT_EXPORTED);
		}
		else
		{
			// Before API 33 a receiver registered at run time is always exported.
			registerReceiver(mOffsideBetReceiver, lReceiverFilter);
		}
	}

	/**
	 * Keeps the menu in mMenu for the other update methods. If the catalogue event came first,
	 * mMenusDelayed is already set and the market items are shown now.
	 */
	@Override
	public final boolean onCreateOptionsMenu(Menu aMenu)
	{
		MenuInflater lInflater = this.getMenuInflater();
		lInflater.inflate(R.menu.market_view_menu, aMenu);
		mMenu = aMenu;

		if (mMenusDelayed)
		{
			showMarketMenuItems();
		}

		return super.onCreateOptionsMenu(aMenu);
	}

	/**
	 * Undoes both registrations from onCreate. Without this, the preference store and the system
	 * would keep references to this destroyed activity.
	 */
	@Override
	public final void onDestroy()
	{
		super.onDestroy();

		if (mPreferences != null)
		{
			mPreferences.unregisterOnSharedPreferenceChangeListener(mPreferenceListener);
			mPreferences = null;
		}
		if (mOffsideBetReceiver != null)
		{
			unregisterReceiver(mOffsideBetReceiver);
		}
	}

	/**
	 * Volume keys only return mVolumeKeyConsumed here. The bet itself is placed in onKeyUp, which
	 * fires once per press even when the key is held down.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			this.getMarketFragment();
			return mVolumeKeyConsumed;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * On volume up or down, reads the action set for that key and turns it into a side and a
	 * quantity. It then hands a PlaceOrderRequest to the fragment's ladder presenter. Actions
	 * outside the six listed place nothing, and other keys go to the superclass.
	 */
	@Override
	public final boolean onKeyUp(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_VOLUME_UP || keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
		{
			MarketFragmentBase lFragment = this.getMarketFragment();
			if (lFragment != null)
			{
				MarketViewFragment lMarketViewFragment = (MarketViewFragment) lFragment;
				BetSideKind lSide;
				double lQuantity;
				String lTag;

				// With offset type OFFSET_BET_TYPE_NONE the tag is g followed by the device name,
				// passed through substringRange(0, 15). Otherwise the manual tag from settings is
				// used.
				boolean lIsOffsetBettingNone = SelveViaSettings.getOffsetBettingType().equals("OFFSET_BET_TYPE_NONE");

				if (lIsOffsetBettingNone)
				{
					lTag = "g".concat(SelveViaSettings.getDeviceName());
					lTag = FormatUtils.substringRange(0, 15, lTag);
				}
				else
				{
					lTag = SelveViaSettings.getManualTag();
				}

				String lAction = null;
				int lRequestType = 0;

				// Check source preference based on key pressed
				if (keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				{
					Context lContext = SelveVia.appContext;
					lAction = SelveViaSettings.getStringValue(
						lContext.getString(R.string.PrefsVolumeUpButtonActionKey),
						lContext.getString(R.string.PrefsVolumeUpButtonActionKeyDefault));
					// Request types 5 and 6 tell the two keys apart in the request sent to the
					// presenter.
					lRequestType = 5;
				}
				else // VOLUME_DOWN
				{
					lAction = SelveViaSettings.getVolumeDownAction();
					lRequestType = 6;
				}

				// Each case fixes only side and quantity, with -1 standing for the two
				// BEST_CURRENT actions.
				switch (lAction)
				{
				case "VOLUME_BET_ACTION_BACK_BEST_CURRENT":
					lSide = BetSideKind.BACK;
					lQuantity = -1;
					break;
				case "VOLUME_BET_ACTION_BACK_1":
					lSide = BetSideKind.BACK;
					lQuantity = 1.01;
					break;
				case "VOLUME_BET_ACTION_BACK_1000":
					lSide = BetSideKind.BACK;
					lQuantity = 1000;
					break;
				case "VOLUME_BET_ACTION_LAY_BEST_CURRENT":
					lSide = BetSideKind.LAY;
					lQuantity = -1;
					break;
				case "VOLUME_BET_ACTION_LAY_1":
					lSide = BetSideKind.LAY;
					lQuantity = 1.01;
					break;
				case "VOLUME_BET_ACTION_LAY_1000":
					lSide = BetSideKind.LAY;
					lQuantity = 1000;
					break;
				default:
					// Action not recognized or doesn't place bet
					return mVolumeKeyConsumed;
				}

				lMarketViewFragment.priceLadderPresenter.handleEvent(new PlaceOrderRequest(lRequestType, lQuantity, lSide, lTag));
			}
			return mVolumeKeyConsumed;
		}
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Handles menu items by id first, then the other-markets entries by group 100. Items matched
	 * neither way go to the superclass, and every handled item returns true.
	 */
	@Override
	public final boolean onOptionsItemSelected(MenuItem aItem)
	{
		int lGroupId = aItem.getGroupId();
		int lItemId = aItem.getItemId();

		if (lItemId == R.id.menu_my_bets_on_current_market)
		{
			// Opens the order list for this market, passing the current bet delay and a false
			// flag.
			Intent lIntent = new Intent(MVCViewActivity.this, MUOrdersActivity.class);
			lIntent.putExtra("com.selvevia.betfair.1", mMarketID);
			lIntent.putExtra("com.selvevia.betfair.5.1", mInplayDelay);
			lIntent.putExtra("com.selvevia.betfair.29.1", false);
			startActivity(lIntent);
		}
		else if (lItemId == R.id.menu_market_info)
		{
			if (null != mMarketBook)
			{
				// The runners are filtered and mapped to a status. When no runner matches, ACTIVE
				// is assumed, so only a matched runner with another status blocks the info screen.
				boolean lIsActive = (RunnerStatus) mMarketBook.getRunners().stream()
						.filter(new ParamFilter(MVCViewActivity.this, (byte) 4))
						.map(new MarketParser((byte) 20)).findFirst().orElse(RunnerStatus.ACTIVE) == RunnerStatus.ACTIVE;

				if (lIsActive)
				{
					// One summary is built per runner. A null runner still adds an empty summary,
					// so the list keeps the runners' order and size.
					ArrayList<BODRunnerLightweightSummary> lSummaries = new ArrayList<BODRunnerLightweightSummary>();

					for (MarketBookRunner aRunner : mMarketBook.getRunners())
					{
						BODRunnerLightweightSummary lRunnerSummary = new BODRunnerLightweightSummary();
						if (aRunner != null)
						{
							lRunnerSummary.selectionId = aRunner.getSelectionId();
							lRunnerSummary.price = aRunner.getHandicap();
							lRunnerSummary.name = aRunner.getStatus().toString();
							lRunnerSummary.totalMatched = aRunner.getTotalMatched();
							lRunnerSummary.backLiquidity = aRunner.getAdjustmentFactor();
							lRunnerSummary.layLiquidity = aRunner.getLastPriceTraded();
							if (aRunner.getStartingPrices() != null)
							{
								lRunnerSummary.maxBackPrice = aRunner.getStartingPrices().getNearPrice();
								lRunnerSummary.minLayPrice = aRunner.getStartingPrices().getFarPrice();
							}
							List<BetOrder> lOrders = aRunner.getOrders();
							if (lOrders != null)
							{
								// backCount takes the number of orders, layCount counts
								// EXECUTION_COMPLETE orders and orderCount counts EXECUTABLE ones.
								lRunnerSummary.backCount = lOrders.size();
								for (BetOrder lOrder : lOrders)
								{
									if (lOrder.getStatus() == OrderStatus.EXECUTION_COMPLETE)
									{
										lRunnerSummary.layCount++;
									}
									else if (lOrder.getStatus() == OrderStatus.EXECUTABLE)
									{
										lRunnerSummary.orderCount++;
									}

									// A matched back adds its matched size; a matched lay adds
									// size times average price minus one. For example, a lay with
									// 10 matched at an average of 3.0 adds 20.
									if (lOrder.getSizeMatched() > (double) 0)
									{
										if (lOrder.getSide() == BetSideKind.BACK)
										{
											lRunnerSummary.profitLoss += lOrder.getSizeMatched();
										}
										else
										{
											lRunnerSummary.profitLoss += lOrder.getSizeMatched() * (lOrder.getAvgPriceMatched() - 1.0);

										}
									}
									// Remaining amounts follow the same rule using the order
									// price: a back with 5 remaining adds 5, and a lay with 4
									// remaining at 2.5 adds 6.
									if (lOrder.getSizeRemaining() > (double) 0)
									{
										if (lOrder.getSide() == BetSideKind.BACK)
										{
											lRunnerSummary.exposure += lOrder.getSizeRemaining();
										}
										else
										{
											lRunnerSummary.exposure += lOrder.getSizeRemaining() * (lOrder.getPrice() - 1.0);
										}
									}
								}
							}
						}
						lSummaries.add(lRunnerSummary);
					}
					// The catalogue and summaries are handed over through static session fields,
					// not through the intent, which carries only ids and flags.
					BetfairSession.marketCatalogue = mMarketCatalogue;
					BetfairSession.runnerSummaries = lSummaries;
					Intent lNet = new Intent(MVCViewActivity.this, MarketInfoActivity.class);
					lNet.putExtra("com.selvevia.betfair.1", mMarketID);
					lNet.putExtra("com.selvevia.betfair.5", mRunnerID);
					lNet.putExtra("com.selvevia.betfair.10", mRunnerHandicap);
					lNet.putExtra("com.selvevia.betfair.11", mIsAsianHandicapMarket);
					startActivity(lNet);
				}
				else
				{
					View lCoordView = getWindow().getDecorView().getRootView()
							.findViewById(R.id.market_view_fragment_coordinator_layout);
					SnackbarHelper.showColoredResource(R.string.ActiveRunnerShouldBeSelectedToast,
							lCoordView);
				}
			}
		}
		else if (lItemId == R.id.menu_open_event)
		{
			// Runs ActionViewUpdater on a new thread rather than on the main thread.
			new Thread(new ActionViewUpdater(this, (byte) 0)).start();
		}
		else if (lItemId == R.id.menu_cancel_all)
		{
			// Sends one cancel request to the ladder presenter. The badge is not changed here; it
			// follows the counts computed in update().
			MarketFragmentBase lFragment = this.getMarketFragment();
			if (lFragment == null)
			{
				Log.e(mTag, "1.Fragment not found!");
				return true;
			}
			PriceLadderPresenter presenter = ((MarketViewFragment) lFragment).priceLadderPresenter;
			if (presenter != null)
			{
				presenter.handleEvent(new MarketCancelRequest(9, 0.0, null, null));
			}

		}
		else if (lItemId == R.id.menu_favorites)
		{
			// Toggles this market in favourites. Removal goes through SelveViaSettings; adding
			// writes a FavoriteMarket string into the nameToPass2 string set.
			long lMarketId = mMarketCatalogue.marketId;
			if (SelveViaSettings.containsMarket(lMarketId))
			{
				SelveViaSettings.removeMarket(1, lMarketId);
				View lCoordView = getWindow().getDecorView().getRootView()
						.findViewById(R.id.market_view_fragment_coordinator_layout);
				SnackbarHelper.showColoredResource(R.string.FavoriteMarketRemovedToast,
						lCoordView);
			}
			else
			{
				String lMarketName = mMarketCatalogue.marketName;
				String lEventName = mMarketCatalogue.event.name;
				long lEventId = mRunnerID;
				double lPrice = mRunnerHandicap;
				FavoriteMarket lFavorite = new FavoriteMarket();
				lFavorite.marketId = lMarketId;
				lFavorite.marketType = 1;
				lFavorite.marketName = lMarketName;
				lFavorite.eventName = lEventName;
				lFavorite.eventId = lEventId;
				lFavorite.price = lPrice;

				// The whole set is read, extended by one entry and written back.
				Set lFavorites = SelveViaSettings.getStringSet2("nameToPass2");
				lFavorites.add(lFavorite.toString());
				SelveViaSettings.putStringSetPreference("nameToPass2", lFavorites);

				View lCoordView = getWindow().getDecorView().getRootView()
						.findViewById(R.id.market_view_fragment_coordinator_layout);
				SnackbarHelper.showColoredResource(R.string.FavoriteMarketAddedToast,
						lCoordView);
			}
			// Refreshes the item at once so the star and label match the new state.
			updateFavoriteItem(aItem);
		}
		else if (lItemId == R.id.menu_toggle_green_up_bet_type)
		{
			// Open dialog to select bet type
			final AlertDialog.Builder lAlert = new MaterialAlertDialogBuilder(MVCViewActivity.this);
			lAlert.setTitle(R.string.PrefsAutomaticOffsetBettingTypeTitle);

			ThemeChoiceListener lOnClickListener = new ThemeChoiceListener(this, (byte) 3);

			String lSavedBetType = SelveViaSettings.getOffsetBettingType();
			// Preselects the saved offset betting type by its index in the values array. If it is
			// not there, indexOf gives -1 and no item starts checked.
			int lDefaultSelectedItemIndex = Arrays.asList(getResources().getStringArray(R.array.PrefsArrayAutomaticOffsetBettingTypeValues)).indexOf(lSavedBetType);

			lAlert.setSingleChoiceItems(R.array.PrefsArrayAutomaticOffsetBettingTypeEntries, lDefaultSelectedItemIndex, lOnClickListener);

			lAlert.setCancelable(true);
			lAlert.create().show();
		}
		else if (lGroupId == 100) // Other markets selection
		{
			// The order set in updateOtherMarketsMenu equals the list index, so it picks the
			// market directly. Orders out of range are ignored.
			int lIndex = aItem.getOrder();
			if (mOtherMarkets != null && lIndex >= 0 && lIndex < mOtherMarkets.size())
			{
				MarketInfo lSelectedMarket = mOtherMarkets.get(lIndex);

				// Don't reload if it's the same market
				if (lSelectedMarket.getMarketId() != mMarketID)
				{
					showProgressDialog();

					// Launch new activity with the selected market
					Intent lIntent = new Intent(MVCViewActivity.this, MVCViewActivity.class);
					lIntent.putExtra("com.selvevia.betfair.1", lSelectedMarket.getMarketId());
					startActivity(lIntent);
					this.finish();
				}
			}
		}
		else
		{
			return super.onOptionsItemSelected(aItem);
		}
		return true;
	}

	/**
	 * Runs before each display of the menu and brings the favourites, green-up and cancel-all
	 * items up to date. The green-up action view is built once and then reused. The method returns
	 * true so the menu is shown.
	 */
	@Override
	public final boolean onPrepareOptionsMenu(Menu aMenu)
	{
		// Update favorite item
		updateFavoriteItem(aMenu.findItem(R.id.menu_favorites));

		mGreenUpItem = mMenu.findItem(R.id.menu_toggle_green_up_bet_type);
		if (mGreenUpItem.getActionView() == null)
		{
			// Converts 48 dp to pixels with rounding: at density 2.0 this gives 96.
			int lWidth = (int) (48 * getResources().getDisplayMetrics().density + 0.5f);
			androidx.appcompat.widget.AppCompatTextView lTextView = new androidx.appcompat.widget.AppCompatTextView(this);
			lTextView.setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
			lTextView.setGravity(android.view.Gravity.CENTER);
			// Both branches set uniform auto-sizing between 14 and 26 sp in 1 sp steps; one calls
			// the view, the other the compat helper.
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1)
			{
				lTextView.setAutoSizeTextTypeUniformWithConfiguration(14, 26, 1, TypedValue.COMPLEX_UNIT_SP);
			}
			else
			{
				androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(lTextView, 14, 26, 1, TypedValue.COMPLEX_UNIT_SP);
			}
			// Initialize padding equivalent to 12dp
			int lPaddingH = (int) (12 * getResources().getDisplayMetrics().density + 0.5f);
			lTextView.setPadding(lPaddingH, 0, lPaddingH, 0);
			Toolbar.LayoutParams lParams = new Toolbar.LayoutParams(lWidth, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
			lParams.gravity = android.view.Gravity.CENTER;
			lTextView.setLayoutParams(lParams);
			lTextView.setOnClickListener(new ClickListener(this, (byte) 0));
			mGreenUpItem.setActionView(lTextView);
			mGreenUpTextView = lTextView;
		}
		else
		{
			mGreenUpTextView = (TextView) mGreenUpItem.getActionView();
		}
		updateGreenUpToggle();

		// When the menu has no cancel-all item the method stops here and the badge is not
		// refreshed.
		mCancelAllItem = aMenu.findItem(R.id.menu_cancel_all);
		if (mCancelAllItem == null)
		{
			return true;
		}
		View lActionView = mCancelAllItem.getActionView();
		if (lActionView != null)
		{
			mCancelAllCountView = lActionView.findViewById(R.id.cancel_all_count);
			lActionView.setOnClickListener(new ClickListener(this, (byte) 2));
		}

		// Reapplies the stored count to the badge view just found.
		setCancelAllCount(mCancelAllCount);

		return true;

	}

	/**
	 * Each time the screen returns, starts the model's refresh task on a new thread and asks for a
	 * refresh. Nothing happens while no fragment carries the tag.
	 */
	@Override
	public final void onResume()
	{
		super.onResume();

		MarketFragmentBase lFragment = this.getMarketFragment();
		if (lFragment != null)
		{
			MarketViewFragment lMarketViewFragment = (MarketViewFragment) lFragment;
			// Run the refresher and refresh the market
			new Thread(lMarketViewFragment.marketModel.refreshTask).start();
			lMarketViewFragment.marketModel.refresh();
		}
	}

	/**
	 * Save the variables essential for state of the Activity when device is rotated
	 */
	@Override
	public final void onSaveInstanceState(final Bundle aSavedInstanceState)
	{
		aSavedInstanceState.putString("mActivityTitle", mActivityTitle);
		aSavedInstanceState.putString("mActivitySubTitle", mActivitySubTitle);
		aSavedInstanceState.putLong("mMarketID", mMarketID);
		aSavedInstanceState.putInt("mInplayDelay", mInplayDelay);
		aSavedInstanceState.putLong("mRunnerID", mRunnerID);
		aSavedInstanceState.putDouble("mRunnerHandicap", mRunnerHandicap);
		aSavedInstanceState.putBoolean("mIsAsianHandicapMarket", mIsAsianHandicapMarket);
		String lKey;
		if (mMarketCatalogue == null)
		{
			lKey = null;
		}
		else
		{
			// The catalogue is not put into the bundle. It goes into a static map under a random
			// UUID and only the key is saved; onCreate removes the entry again on restore. If the
			// process dies, the map is lost and onCreate falls back to an empty catalogue.
			lKey = UUID.randomUUID().toString();
			CatalogueStore.catalogues.put(lKey, mMarketCatalogue);
		}
		aSavedInstanceState.putString("mMarketCatalogue_holder_key", lKey);

		super.onSaveInstanceState(aSavedInstanceState);
	}

	/**
	 * Receives the notifications of the observed market model and updates the view accordingly.
	 */
	@Override
	public final void update(Observable aObservable, Object aPayload)
	{
		// The payload is cast to EventNotify unconditionally, and its type selects the branch;
		// unknown types are ignored.
		EventNotify lEvent = (EventNotify) aPayload;
		int lEventType = lEvent.type;
		switch (lEventType)
		{
		// Type 3 records the newly selected runner and handicap.
		case 3:
			SelectionRef lSelection = (SelectionRef) lEvent.payload;
			mRunnerID = lSelection.selectionId;
			mRunnerHandicap = lSelection.handicap;
			break;

		// Type 4 carries a market book result. A pending message fade is cut short with a 300 ms
		// fade. Then the first book in the list becomes mMarketBook and its bet delay becomes
		// mInplayDelay; a null or empty list keeps the old values.
		case 4:
			AutomaticFadeOutMessage lMessageView = findViewById(R.id.automaticFadeOutTextView);
			if (lMessageView.fadeScheduled)
			{
				lMessageView.handler.removeCallbacks(lMessageView.hideTask);
				lMessageView.animate()
						.alpha(0f)
						.setDuration(300)
						.withEndAction(new FadeOutTask(lMessageView, (byte) 1))
						.start();
			}

			ListMarketBookResult lBookResult = (ListMarketBookResult) lEvent.payload;
			if (lBookResult != null && lBookResult.getMarketBookList() != null && !lBookResult.getMarketBookList().isEmpty())
			{
				mMarketBook = lBookResult.getMarketBookList().get(0);
				mInplayDelay = mMarketBook.getBetDelay();
			}
			break;
		case 2:
		case 5:
		case 6:
		case 8:
		case 11:
		case 20:
		case 34:
			// These types recount the badge from the observable itself, which must be a
			// LadderModel. A null or empty runner list gives 0.
			LadderModel lRefreshedModel = (LadderModel) aObservable;
			List lRefreshedRunners = lRefreshedModel.runners;
			int lNewCancelAllCount = lRefreshedRunners != null && !lRefreshedRunners.isEmpty() ? (int) lRefreshedModel.runners.stream()
					.map(new MarketParser((byte) 16))
					.filter(new CriteriaFilter((byte) 9))
					.flatMap(new KeyMapper((byte) 20))
					.filter(new CriteriaFilter((byte) 10))
					.count() : 0;
			setCancelAllCount(lNewCancelAllCount);
			break;
		// Type 22 builds the catalogue from a MarketInfo and sets from it the Asian handicap flag,
		// the titles and the market id. The market items are then shown now, or later once the
		// menu exists.
		case 22:
			MarketInfo lMarketInfo = (MarketInfo) lEvent.payload;
			BODMarketCatalogue lMarketCatalogue = new BODMarketCatalogue(lMarketInfo);

			mMarketCatalogue = lMarketCatalogue;

			MarketBettingType lMarketBettingType = mMarketCatalogue.description.marketBettingType;
			mIsAsianHandicapMarket = lMarketBettingType == MarketBettingType.ASIAN_HANDICAP_SINGLE_LINE || lMarketBettingType == MarketBettingType.ASIAN_HANDICAP_DOUBLE_LINE;

			String lNewActivityTitle = mMarketCatalogue.event.name != null ? mMarketCatalogue.event.name : "";
			String lNewActivitySubTitle = mMarketCatalogue.marketName != null ? mMarketCatalogue.marketName : "";
			mActivityTitle = lNewActivityTitle;
			mActivitySubTitle = lNewActivitySubTitle;
			setActionBarTexts(mActivityTitle, mActivitySubTitle);

			// Set fields from the market catalogue
			mMarketID = mMarketCatalogue.marketId;
			if (mRunnerID == 0)
			{
				// A runner id of 0 means none came from the intent or a selection event, so the
				// first catalogue runner is used.
				mRunnerID = mMarketCatalogue.runners.get(0).runnerId;
			}

			mMenusDelayed = true;
			if (null != mMenu)
			{
				showMarketMenuItems();
			}
			break;
		// Type 29 receives the event's markets. For timed event types they are narrowed to this
		// market's start time, then sorted and stored for the submenu.
		case 29:
			Stream lInfoStream = ((List) lEvent.payload).stream();
			LocalDateTime lDateOfEvent = null;
			if (null != mMarketCatalogue)
			{
				BODEventType lEventTypeOfMarket = mMarketCatalogue.eventType;
				if ((lEventTypeOfMarket != null)
						&& (FormatUtils.isTimedEventType(lEventTypeOfMarket.id) || FormatUtils.isSecondaryTimedEventType(lEventTypeOfMarket.id)))
				{
					if (null != mMarketCatalogue)
					{
						lDateOfEvent = mMarketCatalogue.startTime;
						if (null == lDateOfEvent)
						{
							lDateOfEvent = mMarketCatalogue.description != null ? mMarketCatalogue.description.startTime : null;
						}
					}

					// keep only the markets matching the start time of this one
					if (lDateOfEvent != null)
					{
						lInfoStream = lInfoStream.filter(new DateMatchPredicate(lDateOfEvent, (byte) 2));
					}
				}
			}
			mOtherMarkets = (List) lInfoStream
					.sorted(new KindComparator((byte) 4))
					.collect(Collectors.toList());
			if (null != mMenu)
			{
				updateOtherMarketsMenu();
			}
			break;
		// Type 16 carries an exception. An expired session drops the token and opens the first
		// screen; any other error is shown in the fading message view.
		case 16:
			Exception lX = (Exception) lEvent.payload;
			if (FormatUtils.isSessionExpired(lX))
			{
				SelveViaSettings.invalidateSessionToken2();
				Intent lNewIntent = new Intent(MVCViewActivity.this, FirstScreenActivity.class);
				startActivity(lNewIntent);
			}
			else
			{
				final String lErrorMessage = ChartUtil.getErrorMessage(this, lX);

				AutomaticFadeOutMessage lMarketViewMessageView = findViewById(R.id.automaticFadeOutTextView);
				lMarketViewMessageView.setFadeOutTimeout(10000);
				// A message already scheduled to fade is left as it is, so a burst of errors does
				// not reset its text or timer.
				if (!lMarketViewMessageView.fadeScheduled)
				{
					lMarketViewMessageView.handler.removeCallbacks(lMarketViewMessageView.hideTask);
					lMarketViewMessageView.setBackgroundColor(lMarketViewMessageView.getContext().getColor(R.color.MyBrown));
					int lBgColor = lMarketViewMessageView.getContext().getColor(R.color.MyBrown);
					int lRed = Color.red(lBgColor);
					int lGreen = Color.green(lBgColor);
					// The text colour is chosen by relative luminance with the weights 0.2126,
					// 0.7152 and 0.0722. Pure red gives about 54, below 128, so the text is white;
					// pure yellow gives about 236, so it is black.
					double lLuminance = Color.blue(lBgColor) * 0.0722 + (lGreen * 0.7152 + lRed * 0.2126);
					lMarketViewMessageView.setTextColor(lLuminance < 128.0 ? Color.WHITE : Color.BLACK);
					lMarketViewMessageView.setText(lErrorMessage);
					lMarketViewMessageView.setVisibility(View.VISIBLE);
					lMarketViewMessageView.setAlpha(1f);
					lMarketViewMessageView.fadeScheduled = true;
					// The hide task is posted after fadeOutTimeout. A type 4 event that arrives
					// first removes that task and fades the view out itself.
					lMarketViewMessageView.handler.postDelayed(lMarketViewMessageView.hideTask, lMarketViewMessageView.fadeOutTimeout);
				}

				SnackbarHelper.dismissAll();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Restarts the refresh task and asks for a refresh, in the same way as onResume.
	 */
	@Override
	public final void onSessionChanged()
	{
		MarketFragmentBase lFragment = this.getMarketFragment();
		if (lFragment != null)
		{
			MarketViewFragment lMarketViewFragment = (MarketViewFragment) lFragment;
			new Thread(lMarketViewFragment.marketModel.refreshTask).start();
			lMarketViewFragment.marketModel.refresh();
		}
	}

	/**
	 * Makes the three market-dependent items visible and fills the other-markets submenu. mMenu
	 * must not be null; both callers make sure of that first.
	 */
	public final void showMarketMenuItems()
	{
		mMenu.findItem(R.id.menu_market_info).setVisible(true);
		mMenu.findItem(R.id.menu_favorites).setVisible(true);
		mMenu.findItem(R.id.menu_other_markets).setVisible(true);
		updateOtherMarketsMenu();
	}

	/**
	 * Looks up the fragment added in onCreate by its tag. It returns null when no fragment carries
	 * that tag.
	 */
	public final MarketFragmentBase getMarketFragment()
	{
		return (MarketFragmentBase) getSupportFragmentManager().findFragmentByTag("Market_fragment_tag");
	}
	/**
	 * The event's markets, sorted, as received in a type 29 event. The list stays null until then,
	 * which leaves the submenu empty.
	 */
	public List<MarketInfo>			mOtherMarkets	= null;
}
