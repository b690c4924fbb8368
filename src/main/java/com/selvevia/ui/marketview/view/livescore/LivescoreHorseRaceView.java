/*
 * Shows horse race livescore status messages in a text view. showStatusCode maps an integer code
 * to a localized string, and showText sends that text to the UI thread of the Activity behind the
 * view's context, wrapped in a UiTextUpdater built with 5. setPresenter ignores its argument.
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

public class LivescoreHorseRaceView extends AppCompatTextView {
  /**
   * Holds 0. showStatusCode has no case for 0, so this value falls through to the red
   * UNEXPECTED_ERROR text.
   */
  public static final int INITIAL_STATE;

  static {
    INITIAL_STATE = 0;
  }

  public LivescoreHorseRaceView(Context context) {
    super(context);
  }

  public LivescoreHorseRaceView(Context context, AttributeSet attr) {
    super(context, attr);
  }

  public LivescoreHorseRaceView(Context context, AttributeSet attr, int defaultAttr) {
    super(context, attr, defaultAttr);
  }

  public void setPresenter(Object presenter) {
  }

  public final void showStatusCode(int code) {
    final CharSequence textMessage;
    // For example, code 5 gives AlertTitleNetworkError wrapped by FormatUtils.colorText with
    // Color.RED. Code 3 gives plain UNEXPECTED_ERROR, and codes such as 0 or 6 give the same
    // string wrapped in red.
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

  /**
   * The lock is this view instance, so concurrent callers look up the Activity and post one at a
   * time.
   */
  public final synchronized void showText(CharSequence text) {
    Activity activity = FormatUtils.findActivity(this.getContext());
    // Stops with NullPointerException when findActivity finds no Activity, so nothing is posted.
    Objects.requireNonNull(activity);
    activity.runOnUiThread(new UiTextUpdater(5, this, text));
  }
}
