/*
 * Screen that shows a list of events in a MostTradedMarketsFragment. The items come from a string
 * payload decoded by CatalogueStore or, when that decodes to null, from a parcelable list extra.
 * They are encoded again and handed to the fragment in its arguments. Any exception while reading
 * them or adding the fragment shows a no-events dialog and logs the error.
 */
package com.selvevia.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvevia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

import unnamed.EventList;
import unnamed.CatalogueStore;
import unnamed.ButtonClickListener;
import unnamed.AppBarUtils;
import unnamed.DialogFactory;
import unnamed.MostTradedMarketsFragment;
import androidx.core.view.WindowCompat;
import unnamed.EventsTreeFragment;
import unnamed.PageSelectionListener;

public class WhereIsTheMoneyTreeActivity extends SuperActivity implements
		PageSelectionListener {
	public final String tag = this.getClass().getSimpleName();

	/**
	 * Required by PageSelectionListener; this screen ignores page changes.
	 */
	@Override
	public final void onPageSelected(int jurisdictionOrdinal) { }

	/**
	 * Called when the activity is first created.
	 */
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.events_tree_activity);

		final Window window = this.getWindow();

		WindowCompat.setDecorFitsSystemWindows(window, false);

		View appbarLayout = findViewById(R.id.appbar);
		AppBarUtils.fitAppBar((AppBarLayout) appbarLayout);

		FrameLayout frameLayout = findViewById(R.id.EventsTreeEmptyLayout);
		AppBarUtils.fitContent(frameLayout);

		MaterialToolbar toolbar = findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);

		final ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		toolbar.setNavigationOnClickListener(new ButtonClickListener(this, (byte) 13));

		try {
			final EventList el = CatalogueStore.decode(
					getIntent().getStringExtra("intent_payload_key"));

			// Example: a payload that decodes to an EventList has its items copied. A payload that
			// decodes to null falls back to the "com.selvevia.betfair.6" extra.
			ArrayList items = el != null ?
					new ArrayList<>((el.items)) :
					getIntent().getParcelableArrayListExtra("com.selvevia.betfair.6");

			// Items are decoded on every creation, but the fragment is added only on the first,
			// because the fragment manager restores it after recreation. It is tagged with
			// EventsTreeFragment's canonical name.
			if (savedInstanceState == null) {
				final Fragment newFragment = new MostTradedMarketsFragment();
				final Bundle args = new Bundle();
				args.putString("eventName", "");
				args.putString("itemsList_key", CatalogueStore.encode(items, null));
				newFragment.setArguments(args);

				final FragmentManager fragmentManager = getSupportFragmentManager();
				final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.add(R.id.EventsTreeEmptyLayout, newFragment, EventsTreeFragment.class.getCanonicalName());
				fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
				// complete the changes added above
				fragmentTransaction.commit();
			}
		} catch (Exception e) {
			DialogFactory.newDialog(null, 0, 0, R.string.NoEventsTitle, R.string.NoEvents, null, false, null).show(getSupportFragmentManager(), "dialog");
			Log.e(tag, "Uncaught exception during new events request", e);
		}
	}
}
