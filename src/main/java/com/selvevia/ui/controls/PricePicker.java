/*
 * A compound control that inflates a price field between increment and decrement buttons, holds
 * the current price, and writes it into a runner list. Both buttons share one click handler and
 * one long-click listener, and each gets a back reference to this picker. While incrementing or
 * decrementing is set, notifyPriceChanged does nothing; releasing the button clears the flag and
 * triggers a single notification. setCurrent keeps the price within 1.01 to 1000 and refreshes the
 * text field.
 */
package com.selvevia.ui.controls;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selvevia.R;

import unnamed.ClickHandler;
import unnamed.ErrorLog;
import unnamed.ListItem;
import unnamed.ObservableList;
import unnamed.PriceChangeListener;
import unnamed.PriceFormatter;
import unnamed.PriceLadderType;
import unnamed.RepeatRunnable;
import unnamed.RunnerOddsAdapter;
import unnamed.StepLongClickListener;

public class PricePicker extends LinearLayout
{
  public final PricePickerButton incrementButton, decrementButton;

  public final EditText inputField;

  /**
   * Plain field; writing it directly skips the range check and the display refresh that setCurrent
   * performs.
   */
  public double currentPrice;

  public long speed = 25l;

  public boolean incrementing, decrementing;

  /**
   * Bound to the main looper, so posted work runs on the UI thread.
   */
  public final Handler handler;

  public final RepeatRunnable repeatTask = new RepeatRunnable(this, (byte) 28);

  public PriceLadderType priceLadderType = PriceLadderType.CLASSIC;

  public PriceChangeListener onPriceChangeListener;

  public PricePicker(final Context context)
  {
    this(context, null);
  }

  public PricePicker(final Context context, final AttributeSet attrs)
  {
    super(context, attrs);

    setOrientation(HORIZONTAL);
    final LayoutInflater inflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // attachToRoot true makes this LinearLayout the parent of the inflated children, so the
    // findViewById calls below find them.
    inflater.inflate(R.layout.price_picker, this, true);

    handler = new Handler(Looper.getMainLooper());

    final ClickHandler clickHandler = new ClickHandler(this, (byte) 5);
    final StepLongClickListener stepLongClickListener = new StepLongClickListener(this, (byte) 2);

    incrementButton = (PricePickerButton) findViewById(R.id.increment);
    incrementButton.setOnClickListener(clickHandler);
    incrementButton.setOnLongClickListener(stepLongClickListener);
    // The button reads this back reference when released to clear the flag and notify.
    incrementButton.owner = this;

    decrementButton = (PricePickerButton) findViewById(R.id.decrement);
    decrementButton.setOnClickListener(clickHandler);
    decrementButton.setOnLongClickListener(stepLongClickListener);
    decrementButton.owner = this;

    inputField = (EditText) findViewById(R.id.timepicker_input);

    // Passes a disabled state down to the buttons and the field, which did not exist yet when the
    // base constructor ran.
    if (!isEnabled())
    {
      setEnabled(false);
    }
  }

  public double getCurrentPrice()
  {
    return currentPrice;
  }

  public PriceChangeListener getOnPriceChangeListener()
  {
    return onPriceChangeListener;
  }

  public void setCurrent(final double price)
  {
    // Bounds are inclusive: 1.01 and 1000 pass, while 1.0 is logged and ignored, leaving the old
    // price and display unchanged.
    if (price < minPrice || price > maxPrice)
    {
      ErrorLog.report("current should be >= start and <= end");
      return;
    }

    this.currentPrice = price;
    updateDisplay();
  }

  @Override
  public void setEnabled(final boolean enabled)
  {
    super.setEnabled(enabled);
    incrementButton.setEnabled(enabled);
    decrementButton.setEnabled(enabled);
    inputField.setEnabled(enabled);
  }

  public void setFormatter(final PriceFormatter formatter) {}

  public void setOnPriceChangeListener(final PriceChangeListener onPriceChangeListener)
  {
    this.onPriceChangeListener = onPriceChangeListener;
  }

  public void setPriceLadderType(final PriceLadderType priceLadderType)
  {
    // Null falls back to CLASSIC, so this setter never leaves the field null.
    this.priceLadderType = priceLadderType != null ? priceLadderType : PriceLadderType.CLASSIC;
  }

  public void setSpeed(final long speed)
  {
    this.speed = speed;
  }

  public final void notifyPriceChanged()
  {
    // Skipped while a button is held, so intermediate values are not written; the release path
    // clears the flag before calling here.
    if ((onPriceChangeListener != null) && (!decrementing) && (!incrementing))
    {
      final double price = currentPrice;
      final PriceChangeListener listener = onPriceChangeListener;
      final RunnerOddsAdapter adapter = listener.owner.adapter;
      final int position = listener.position;
      final ObservableList odds = adapter.model;
      // Only a checked item receives the new price, but recalculate runs either way.
      if (((ListItem) odds.get(position)).checked)
      {
        ((ListItem) odds.get(position)).price = price;
        odds.refresh();
      }
      adapter.recalculate();
    }
  }

  public final void updateDisplay()
  {
    // String.valueOf gives Java's double form, for example 2.5 becomes "2.5" and 1000 becomes
    // "1000.0".
    final String text = String.valueOf(currentPrice);

    inputField.setText(text);
    // Places the cursor after the last character of the new text.
    inputField.setSelection(inputField.getText().length());
  }

  public final double minPrice = 1.01, maxPrice = 1000;
}
