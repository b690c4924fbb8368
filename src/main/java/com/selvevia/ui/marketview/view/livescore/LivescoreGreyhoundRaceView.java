/*
 * Turns a horse-free greyhound race livescore status code into a localized message and shows it in
 * this text view. showStatusCode chooses a string resource, and showText posts it to the owning
 * Activity's UI thread in a UiTextUpdater, so either method can be called off the main thread.
 * setPresenter accepts any object and stores nothing.
 */
package com.selvevia.ui.marketview.view.livescore;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.UiTextUpdater;

import com.selvevia.R;

import java.util.Objects;

import unnamed.FormatUtils;

public class LivescoreGreyhoundRaceView extends AppCompatTextView {
  /**
   * Equals 0, which matches no branch in showStatusCode, so passing it yields the red fallback
   * message.
   */
  public static final int INITIAL_STATE;

  static {
    INITIAL_STATE = 0;
  }

  public LivescoreGreyhoundRaceView(Context context) {
    super(context);
  }

  public LivescoreGreyhoundRaceView(Context context, AttributeSet attr) {
    super(context, attr);
  }

  public LivescoreGreyhoundRaceView(Context context, AttributeSet attr, int defaultAttr) {
    super(context, attr, defaultAttr);
  }

  public void setPresenter(Object presenter) {
  }

  public final void showStatusCode(int code) {
    final CharSequence textMessage;
    // Codes 1 to 5 each map to one resource. Both code 3 and any unlisted code use
    // UNEXPECTED_ERROR, but only the fallback passes it through FormatUtils.colorText with
    // Color.RED.
    if (code == 4) {
      textMessage = this.getResources().getString(R.string.LIVE_DATA_TEMPORARILY_UNAVAILABLE);
    } else if (code == 3) {
      textMessage = this.getResources().getString(R.string.UNEXPECTED_ERROR);
    } else if (code == 2) {
      textMessage = this.getResources().getString(R.string.LIVESCORE_UNAVAILABLE);
    } else if (code == 1) {
      textMessage = this.getResources().getString(R.string.NO_LIVE_DATA_AVAILABLE);
    } else if (code == 5) {
      textMessage = FormatUtils.colorText(Color.RED, this.getResources().getString(R.string.AlertTitleNetworkError));
    } else {
      textMessage = FormatUtils.colorText(Color.RED, this.getResources().getString(R.string.UNEXPECTED_ERROR));
    }
    this.showText(textMessage);
  }

  public final synchronized void showText(CharSequence text) {
    Activity activity = FormatUtils.findActivity(this.getContext());
    // Throws NullPointerException before anything is posted when the context does not resolve to
    // an Activity.
    Objects.requireNonNull(activity);
    activity.runOnUiThread(new UiTextUpdater(4, this, text));
  }
}
