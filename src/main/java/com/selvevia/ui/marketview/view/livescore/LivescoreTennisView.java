/*
 * A tennis livescore text view that shows status messages on the UI thread and can look up stored
 * strings by id. Each constructor calls init, which creates an empty message map and immediately
 * posts a short livescore warning. showStatusCode maps a code to a localized string and hands it
 * to showText, which posts it through a UiTextUpdater built with 6.
 */
package com.selvevia.ui.marketview.view.livescore;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.SparseArray;

import androidx.appcompat.widget.AppCompatTextView;

import unnamed.UiTextUpdater;

import com.selvevia.R;

import unnamed.FormatUtils;

public class LivescoreTennisView extends AppCompatTextView {
  public static final int INITIAL_STATE;
  public final String tag = this.getClass().getSimpleName();
  /**
   * Keyed by int. Starts empty in init, and getMessage returns null for any id without an entry.
   */
  public SparseArray messages;

  static {
    INITIAL_STATE = 0;
  }

  public LivescoreTennisView(Context context) {
    super(context);
    this.init();
  }

  public LivescoreTennisView(Context context, AttributeSet attr) {
    super(context, attr);
    this.init();
  }

  public LivescoreTennisView(Context context, AttributeSet attr, int defaultAttr) {
    super(context, attr, defaultAttr);
    this.init();
  }

  /**
   * Runs after the superclass constructor and the field initializers. It replaces any earlier map
   * with a new empty one, then shows the warning through the same path as status messages.
   */
  public final void init() {
    this.messages = new SparseArray();
    this.showText(this.getContext().getString(R.string.LivescoreWarningShort));
  }

  public void setPresenter(Object presenter) {
  }

  /**
   * The id is cast to int, which keeps only its low 32 bits. For example, 4294967297L looks up key
   * 1.
   */
  public final String getMessage(long id) {
    return (String) this.messages.get((int) id);
  }

  public final void showStatusCode(int code) {
    final CharSequence textMessage;
    // Code 3 and the fallback both use UNEXPECTED_ERROR. Only the fallback, reached by 0 or any
    // code outside 1 to 5, is wrapped by FormatUtils.colorText with Color.RED.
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
    // A null text is dropped silently, so the view keeps showing whatever it showed before.
    if (text == null) {
      return;
    }
    // Unlike the race views, there is no explicit null check on the Activity before runOnUiThread
    // is called.
    FormatUtils.findActivity(this.getContext()).runOnUiThread(new UiTextUpdater(6, this, text));
  }
}
