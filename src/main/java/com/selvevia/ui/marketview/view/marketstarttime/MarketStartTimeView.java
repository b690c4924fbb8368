package com.selvevia.ui.marketview.view.marketstarttime;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import unnamed.FormatUtils;
import unnamed.StartTimePresenter;
import unnamed.StartTimePresenterImpl;

public class MarketStartTimeView extends AppCompatTextView {
   public DateTimeFormatter formatter;
   public StartTimePresenter presenter;

   public MarketStartTimeView(Context context) {
      super(context);
      this.configureFormatter();
   }

   public MarketStartTimeView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.configureFormatter();
   }

   public MarketStartTimeView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.configureFormatter();
   }

   public final void configureFormatter() {
      this.setText("");
      LocalDateTime.now();
      FormatStyle dateStyle = FormatUtils.isTablet(this.getContext()) ? FormatStyle.MEDIUM : FormatStyle.SHORT;
      this.formatter = DateTimeFormatter.ofLocalizedDateTime(dateStyle, FormatStyle.SHORT);
   }

   public void setMarketStartTime(LocalDateTime marketStartTime) {
      // marketStartTime must not be null, since DateTimeFormatter.format throws on null.
      this.setText(this.formatter.format(marketStartTime));
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (this.presenter != null) {
         // A null presenter is skipped; any StartTimePresenter that is not a
         // StartTimePresenterImpl makes this cast throw ClassCastException.
         StartTimePresenterImpl impl = (StartTimePresenterImpl)this.presenter;
         impl.attached = true;
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (this.presenter != null) {
         StartTimePresenterImpl impl = (StartTimePresenterImpl)this.presenter;
         impl.attached = false;
      }

   }

   /**
    * This untyped overload casts and delegates, so an argument of the wrong type fails here with
    * ClassCastException.
    */
   public void setPresenter(Object presenter) {
      this.setPresenter((StartTimePresenter)presenter);
   }

   public void setPresenter(StartTimePresenter presenter) {
      this.presenter = presenter;
   }

}
