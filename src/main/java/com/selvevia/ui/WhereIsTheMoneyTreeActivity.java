package com.selvevia.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.fragment.app.a;
import androidx.fragment.app.k;

import com.selvevia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

import unnamed.EventList;
import unnamed.EmptyFragment;
import unnamed.CatalogueStore;
import unnamed.NavigationClickListener;
import unnamed.AppBarUtils;
import unnamed.DialogFactory;
import unnamed.EventsTreeFragment2;
import unnamed.WindowUtils;
import unnamed.EventsTreeFragment;
import unnamed.PageSelectionListener;
import unnamed.ActionBarAccess;

/**
 * Shows an events tree page built from an encoded event list or, failing that, a parcelable list
 * extra.
 */
public class WhereIsTheMoneyTreeActivity extends SuperActivity implements
		PageSelectionListener {
	public final String tag = this.getClass().getSimpleName();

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

		WindowUtils.setDecorFitsSystemWindows(window, false);

		View appbarLayout = findViewById(R.id.appbar);
		AppBarUtils.fitAppBar((AppBarLayout) appbarLayout);

		FrameLayout frameLayout = findViewById(R.id.EventsTreeEmptyLayout);
		AppBarUtils.fitContent(frameLayout);

		MaterialToolbar toolbar = findViewById(R.id.toolbar);
		w(toolbar);

		final ActionBarAccess actionBar = v();
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		toolbar.setNavigationOnClickListener(new NavigationClickListener(this, (byte) 13));

		try {
			final EventList el = CatalogueStore.decode(
					getIntent().getStringExtra("intent_payload_key"));

			// The encoded payload takes precedence; the parcelable extra is used only when
			// decoding yields null.
			ArrayList items = el != null ?
					new ArrayList<>((el.items)) :
					getIntent().getParcelableArrayListExtra("com.selvevia.betfair.6");

			// On recreation the fragment is restored by the fragment manager, so it is added only
			// on first creation.
			if (savedInstanceState == null) {
				final k newFragment = new EventsTreeFragment2();
				final Bundle args = new Bundle();
				args.putString("eventName", "");
				args.putString("itemsList_key", CatalogueStore.encode(items, null));
				newFragment.setArguments(args);

				final EmptyFragment fragmentManager = s();
				final a fragmentTransaction = new a(fragmentManager);
				fragmentTransaction.d(R.id.EventsTreeEmptyLayout, newFragment, EventsTreeFragment.class.getCanonicalName(), 1);
				fragmentTransaction.c();
				// 4097 is the open transition constant FragmentTransaction.TRANSIT_FRAGMENT_OPEN.
				fragmentTransaction.f = 4097;
				// complete the changes added above
				fragmentTransaction.g(false);
			}
		} catch (Exception e) {
			DialogFactory.create(null, 0, 0, R.string.NoEventsTitle, R.string.NoEvents, null, false, null).show(s(), "dialog");
			Log.e(tag, "Uncaught exception during new events request", e);
		}
	}
}
