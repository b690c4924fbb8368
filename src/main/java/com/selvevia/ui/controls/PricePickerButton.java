/*
 * A button used inside PricePicker that detects the end of a press and ends the owner's repeated
 * stepping. A press ends on touch or trackball up or cancel, or on key up for DPAD center or
 * Enter. Each override calls the base handler afterwards, so normal click behaviour still happens.
 */
package com.selvevia.ui.controls;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;

import com.selvevia.R;

class PricePickerButton extends AppCompatButton
{
  /**
   * Set by PricePicker's constructor, and must be set before any press event reaches this button.
   */
  public PricePicker owner;

  public PricePickerButton(final Context context)
  {
    super(context);
  }

  public PricePickerButton(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);
  }

  public PricePickerButton(final Context context, final AttributeSet attrs, final int defStyle)
  {
    super(context, attrs, defStyle);
  }

  /**
   * The view id decides which flag is cleared. The flag is cleared before notifyPriceChanged
   * because that method returns early while either flag is true. A release with no flag set does
   * nothing.
   */
  public final void onButtonReleased()
  {
    if (R.id.increment == getId())
    {
      if (owner.incrementing)
      {
        owner.incrementing = false;
        owner.notifyPriceChanged();
      }
    }
    else if (R.id.decrement == getId())
    {
      if (owner.decrementing)
      {
        owner.decrementing = false;
        owner.notifyPriceChanged();
      }
    }
  }

  @Override
  public final boolean onKeyUp(final int keyCode, final KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
      onButtonReleased();

    return super.onKeyUp(keyCode, event);
  }

  @Override
  public final boolean onTouchEvent(final MotionEvent event)
  {
    if ((event.getAction() == MotionEvent.ACTION_CANCEL)
        || (event.getAction() == MotionEvent.ACTION_UP))
      onButtonReleased();

    return super.onTouchEvent(event);
  }

  @Override
  public final boolean onTrackballEvent(final MotionEvent event)
  {
    if ((event.getAction() == MotionEvent.ACTION_CANCEL)
        || (event.getAction() == MotionEvent.ACTION_UP))
      onButtonReleased();

    return super.onTrackballEvent(event);
  }
}
