/*
 * Shows the app settings screen: a toolbar set up as the action bar with an up arrow, and a
 * SettingsFragment placed in the content container. The options menu carries one expand/collapse
 * item whose icon and title follow whether the fragment reports all categories expanded. Choosing
 * it flips every top-level ExpandablePreferenceCategory at once, saves their states in a single
 * commit and rebuilds the menu so the item updates.
 */
package com.selvevia.ui.preferences;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;

import com.selvevia.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import java.util.ArrayList;

import unnamed.AppBarUtils;
import unnamed.SelveViaSettings;
import unnamed.ButtonClickListener;
import unnamed.CurveUtil;
import unnamed.PreferenceHelper;
import unnamed.SettingsFragment;
import androidx.core.view.WindowCompat;

public class AppSettingsActivity extends AppCompatActivity
{
	public static final int DEFAULT_VALUE = 0;

	@Override
	public final void onCreate(@Nullable Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.app_settings_activity);
		// From here on, content is laid out behind the system bars; the two AppBarUtils calls
		// follow this setting.
		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

		AppBarUtils.setupAppBar((AppBarLayout) findViewById(R.id.appbar));
		AppBarUtils.setupContentInsets(findViewById(R.id.content));

		final Toolbar toolbar = (MaterialToolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		ActionBar b = getSupportActionBar();
		if (b != null)
		{
			b.setDisplayHomeAsUpEnabled(true);
		}
		toolbar.setNavigationOnClickListener(new ButtonClickListener(this, (byte) 0));

		// After recreation the fragment manager restores the existing fragment, so one is added
		// only on first creation.
		if (savedInstanceState == null)
		{
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.replace(R.id.content, new SettingsFragment(), null);
			transaction.commit();
		}

		CurveUtil.register(this, new PreferenceHelper(this));
	}

	@Override
	public final boolean onCreateOptionsMenu(@NonNull Menu menu)
	{
		getMenuInflater().inflate(R.menu.app_settings_menu, menu);
		updateExpandCollapseItem(menu);
		return true;
	}

	@Override
	public final boolean onPrepareOptionsMenu(@NonNull Menu menu)
	{
		updateExpandCollapseItem(menu);
		return super.onPrepareOptionsMenu(menu);
	}

	/**
	 * The item names the action a tap will take: Collapse all when every category is expanded,
	 * otherwise Expand all. It does nothing while the fragment is not attached or the item is
	 * absent.
	 */
	public final void updateExpandCollapseItem(@NonNull Menu menu)
	{
		SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.content);
		if (fragment == null) return;
		MenuItem item = menu.findItem(R.id.app_settings_expand_collapse);
		if (item == null) return;
		boolean allExpanded = fragment.areAllCategoriesExpanded();
		if (allExpanded)
		{
			item.setIcon(R.drawable.ic_collapse_all_24px);
			item.setTitle(R.string.CollapseAll);
		}
		else
		{
			item.setIcon(R.drawable.ic_expand_all_24px);
			item.setTitle(R.string.ExpandAll);
		}
	}

	@Override
	public final boolean onOptionsItemSelected(@NonNull MenuItem item)
	{
		int id = item.getItemId();
		if (id == R.id.app_settings_expand_collapse)
		{
			SettingsFragment fragment = (SettingsFragment) getSupportFragmentManager().findFragmentById(R.id.content);
			if (fragment != null)
			{
				// If any category is collapsed, a tap expands all of them; only when all are
				// expanded does it collapse them.
				boolean expand = !fragment.areAllCategoriesExpanded();
				PreferenceGroup screen = fragment.getPreferenceScreen();
				if (screen != null)
				{
					ArrayList<String> keysToPersist = new ArrayList<>();
					// Only direct children of the preference screen are visited, so categories
					// nested deeper keep their state.
					for (int i = 0; i < screen.getPreferenceCount(); i++)
					{
						Preference preference = screen.getPreference(i);
						if (preference instanceof ExpandablePreferenceCategory category)
						{
							// persist is false, so each category skips its own write; the keys are
							// gathered and saved together below, and a category without a key
							// changes on screen only.
							category.setExpanded(expand, false);
							if (category.hasKey())
							{
								keysToPersist.add(category.getKey());
							}
						}
					}
					if (!keysToPersist.isEmpty())
					{
						SharedPreferences.Editor editor = SelveViaSettings.getPreferences().edit();
						for (String key : keysToPersist)
						{
							String expandedKey = SelveViaSettings.getCategoryExpandedKey(key);
							editor.putBoolean(expandedKey, expand);
						}
						// commit writes synchronously and returns false on failure, which is only
						// logged; the on-screen state stays changed.
						if (editor.commit() == false)
						{
							Log.e("ia", "Failed to persist settings category expanded states");
						}
					}
					// Refresh the expand/collapse menu item
					AppSettingsActivity activity = (AppSettingsActivity) fragment.getActivity();
					if (activity != null)
					{
						activity.invalidateOptionsMenu();
					}
				}
			}
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
