/*
 * Text view that shows a market's total matched amount; on non-tablets it also shows the total
 * amount, with the matched value in parentheses. setTotals compares its arguments with the last
 * shown values, cached in matchedAmount and totalAmount, and rewrites the text only when something
 * changed. reset clears the text and sets those caches to -1, which differs from the 0.0 totals
 * reset then passes in, so the zero state is always drawn. The TextWatcher callbacks are empty.
 * Attach and detach set viewAttached on the presenter, which must then be a
 * TotalMatchedPresenterImpl.
 */
package com.selvevia.ui.marketview.view.markettotalmatched;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvevia.R;

import unnamed.SelveViaSettings;
import unnamed.FormatUtils;
import unnamed.TotalMatchedPresenter;
import unnamed.TotalMatchedPresenterImpl;

public class MarketTotalMatchedView extends AppCompatTextView implements TextWatcher {
   public double matchedAmount;
   public double totalAmount;
   public TotalMatchedPresenter presenter;

   public MarketTotalMatchedView(Context context) {
      super(context);
      this.reset();
   }

   public MarketTotalMatchedView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.reset();
   }

   public MarketTotalMatchedView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.reset();
   }

   /**
    * Tablets show only the label and the matched amount as formatted by
    * SelveViaSettings.formatAmount; totalAmount is neither read nor changed.
    */
   private void setMatchedForTablet(double matchedAmount) {
      if (matchedAmount != this.matchedAmount) {
         this.matchedAmount = matchedAmount;
         this.setText(new StringBuilder(this.getResources().getString(R.string.TotalMatched) + ": ")
               .append(SelveViaSettings.formatAmount(this.matchedAmount)).toString());
      }

   }

   @Override
   public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence s, int start, int before, int count) {
   }

   @Override
   public final void afterTextChanged(Editable s) {
   }

   public final void reset() {
      this.setText("");
      this.matchedAmount = -1.0;
      // On tablets totalAmount is left as it is, since the tablet path never reads it.
      if (!FormatUtils.isTablet(this.getContext())) {
         this.totalAmount = -1.0;
      }

      this.setTotals(0.0, 0.0);
   }

   /**
    * Non-tablet example: matched 1500 and total 2000 give the TotalMatched label, the formatted
    * 2000, a space, then the formatted 1500 placed in the StringInParentheses resource. The
    * doubles are compared exactly, so any change, however small, redraws the text.
    */
   public final void setTotals(double matchedAmount, double totalAmount) {
      if (FormatUtils.isTablet(this.getContext())) {
         this.setMatchedForTablet(matchedAmount);
      } else if (matchedAmount != this.matchedAmount || totalAmount != this.totalAmount) {
         this.matchedAmount = matchedAmount;
         this.totalAmount = totalAmount;
         StringBuilder builder = new StringBuilder(this.getResources().getString(R.string.TotalMatched) + ": ");
         String matched = SelveViaSettings.formatAmount(this.matchedAmount);
         this.setText(builder.append(SelveViaSettings.formatAmount(this.totalAmount)).append(" ")
               .append(String.format(this.getResources().getString(R.string.StringInParentheses), matched)).toString());
      }

   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (this.presenter != null) {
         // A null presenter is skipped; any other presenter type makes this cast throw
         // ClassCastException.
         TotalMatchedPresenterImpl impl = (TotalMatchedPresenterImpl)this.presenter;
         impl.viewAttached = true;
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (this.presenter != null) {
         TotalMatchedPresenterImpl impl = (TotalMatchedPresenterImpl)this.presenter;
         impl.viewAttached = false;
      }

   }

   /**
    * This untyped overload casts and delegates, so an argument of the wrong type fails here.
    */
   public void setPresenter(Object presenter) {
      this.setPresenter((TotalMatchedPresenter)presenter);
   }

   public void setPresenter(TotalMatchedPresenter presenter) {
      this.presenter = presenter;
   }

}
