/*
 * A WebView subclass that adds no behaviour; its three constructors pass their arguments straight
 * to WebView's matching constructors.
 */
package com.selvevia.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class RunnerInfoWebView extends WebView
{
  public RunnerInfoWebView(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
  }

  public RunnerInfoWebView(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
  }

  public RunnerInfoWebView(final Context context)
  {
    super(context);
  }
}
