/*
 * Hosts LoginFragment below a toolbar with an up button and a clickable registration link, laying
 * its content out edge to edge. The fragment is added only on first creation, and the up action
 * returns to FirstScreenActivity.
 */
package com.selvevia.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.selvevia.R;
import com.selvevia.ui.FirstScreenActivity;
import com.selvevia.ui.SuperActivity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.AppBarUtils;
import unnamed.ButtonClickListener;
import androidx.core.view.WindowCompat;

public class LoginFragmentActivity extends SuperActivity
{
  @Override
  public final void onCreate(final Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.login_fragment_activity);

    // Настраиваем окно
    WindowCompat.setDecorFitsSystemWindows(getWindow(), false);

    // Вызываем утилиту для AppBarLayout
    final AppBarLayout appBar = findViewById(R.id.appbar);
    // The window no longer fits its content around the system bars, so the app bar and the content
    // layout each get insets applied here to keep them clear of those bars.
    AppBarUtils.applyAppBarInsets(appBar);

    // Вызываем утилиту для Edge-to-Edge
    final View outerLayout = findViewById(R.id.outer_layout);
    AppBarUtils.applyContentInsets(outerLayout);

    // Настраиваем Toolbar
    final MaterialToolbar toolbar = findViewById(R.id.toolbar);
    setSupportActionBar(toolbar);
    final ActionBar actionBar = getSupportActionBar();
    if (actionBar != null)
    {
      actionBar.setDisplayHomeAsUpEnabled(true);
    }

    // Set after setSupportActionBar, so this listener, rather than the one the support action bar
    // installs, receives taps on the navigation icon.
    toolbar.setNavigationOnClickListener(new ButtonClickListener(this, (byte) 4));

    // Настройка ссылки
    final TextView needLink = findViewById(R.id.RegisterNewAcc);
    // Makes links in the registration text respond to taps.
    needLink.setMovementMethod(LinkMovementMethod.getInstance());

    if (savedInstanceState == null) // creating the fragment only once, to prevent starting second
                                    // fragment
    {
      final FragmentManager fm = getSupportFragmentManager();
      final FragmentTransaction ft = fm.beginTransaction();
      // replace removes anything already in the container, and the canonical class name becomes
      // the tag for later lookup with findFragmentByTag.
      ft.replace(R.id.fragment_container, new LoginFragment(), LoginFragment.class.getCanonicalName());
      ft.commit();
    }
  }

  @Override
  public final boolean onOptionsItemSelected(final MenuItem item)
  {

    switch (item.getItemId())
    {

      case android.R.id.home:
        // returning to main screen without back stack
        final Intent intent = new Intent(this, FirstScreenActivity.class);
        // CLEAR_TOP finishes the activities above an existing FirstScreenActivity in the task,
        // this one included, instead of stacking a new screen on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);

        return true;
    }

    // Any other item falls through to the base class.
    return super.onOptionsItemSelected(item);
  }

  public static final int DEFAULT_VALUE = 0;
}
