/*
 * Serves as a base activity for tabbed screens. onCreate inflates the tabbed layout, applies
 * edge-to-edge insets, sets up a toolbar with an up button and looks up the ViewPager2 and the
 * TabLayout. setPagerAdapter relies on both views, so it must be called after onCreate. It
 * installs the adapter and attaches a TabLayoutMediator that links tabs to pages through
 * TabConfigurator. getFragment then fetches a page's fragment from the fragment manager by its
 * tag.
 */
package com.selvevia.ui.tabs;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager2.widget.ViewPager2;

import com.selvevia.R;
import com.selvevia.ui.SuperActivity;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import unnamed.ButtonClickListener;
import unnamed.AppBarUtils;
import androidx.core.view.WindowCompat;
import unnamed.TabConfigurator;
import unnamed.SectionsPagerAdapter;
import unnamed.BaseTabFragment;

public class SuperTabActivity extends SuperActivity
{

	public ViewPager2 viewPager;
	public TabLayout tabLayout;

	public SectionsPagerAdapter pagerAdapter;

	public static final int DEFAULT_CODE = 0;

	public final void setPagerAdapter(SectionsPagerAdapter mSectionsPagerAdapter)
	{
		pagerAdapter = mSectionsPagerAdapter;
		viewPager.setAdapter(pagerAdapter);

		// TabConfigurator is given this activity and sets up each tab as the mediator creates it.
		new TabLayoutMediator(tabLayout, viewPager,
				new TabConfigurator(this)
		).attach();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tabbed_activity);

		WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
		View toolbarContainer = findViewById(R.id.toolbar_container_layout);
		AppBarUtils.applyAppBarInsets(toolbarContainer);
		// The same view id is used here as the inset target and below as the ViewPager2.
		AppBarUtils.applyContentInsets(findViewById(R.id.tabbed_fragments_container));

		MaterialToolbar tabbedActivityToolbar = this.findViewById(R.id.tabbed_activity_toolbar);
		this.setSupportActionBar(tabbedActivityToolbar);

		ActionBar actionBar = this.getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
		tabbedActivityToolbar.setNavigationOnClickListener(new ButtonClickListener(this, (byte) 11));

		viewPager = (ViewPager2) findViewById(R.id.tabbed_fragments_container);
		tabLayout = (TabLayout) findViewById(R.id.tabbed_tabs);
	}

	/**
	 * For example, position 2 looks up tag "f2". The result is null when no fragment with that tag
	 * has been added yet.
	 */
	public final BaseTabFragment getFragment(int position)
	{
		// the pager's fragments are tagged "f" + position
		return (BaseTabFragment) getSupportFragmentManager().findFragmentByTag("f" + position);
	}

}
