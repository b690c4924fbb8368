/*
 * Text view that renders a market's status as styled text: an optional in-play icon, then a
 * coloured status word and any detail. buildStatusText builds this text from the fields
 * marketStatus, inPlaySeconds, inPlayAvailable and suspendedDetail, which are set from outside.
 * The constructors start with empty text, zero seconds and no status. Attaching and detaching
 * toggle updatesEnabled on the presenter, which must then be a StatusPresenterImpl.
 */
package com.selvevia.ui.marketview.view.marketstatus;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.selvevia.R;

import androidx.core.graphics.ColorUtils;
import unnamed.FormatUtils;
import unnamed.MarketStatus;
import unnamed.StatusPresenter;
import unnamed.StatusPresenterImpl;

public class MarketStatusView extends AppCompatTextView {
   public StatusPresenter presenter;
   public int inPlaySeconds = 0;
   public boolean inPlayAvailable;
   public MarketStatus marketStatus = null;
   public String suspendedDetail;

   public MarketStatusView(Context context) {
      super(context);
      this.setText("");
      this.inPlaySeconds = 0;
      this.marketStatus = null;
   }

   public MarketStatusView(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.setText("");
      this.inPlaySeconds = 0;
      this.marketStatus = null;
   }

   public MarketStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      this.setText("");
      this.inPlaySeconds = 0;
      this.marketStatus = null;
   }

   /**
    * The icon and the text are chosen independently. With status OPEN and inPlaySeconds 45, the
    * result is the lit in-play icon, two spaces, a coloured INPLAY, then "(45" plus the Seconds
    * string and ")". On compact layouts the Seconds string is left out. With no status the result
    * is empty.
    */
   public final SpannableStringBuilder buildStatusText() {
      SpannableStringBuilder result = new SpannableStringBuilder();
      if (this.marketStatus != null) {
         // A running in-play count shows the lit icon unless the market is closed. Otherwise, an
         // open market with inPlayAvailable set shows the unlit icon.
         if (this.inPlaySeconds > 0 && this.marketStatus != MarketStatus.CLOSED) {
            result = result.append(FormatUtils.iconSpan(R.drawable.icon_inplay_on, 2, " ")).append("  ");
         } else if (this.inPlayAvailable && this.marketStatus == MarketStatus.OPEN) {
            result = result.append(FormatUtils.iconSpan(R.drawable.icon_inplay_off, 2, " ")).append("  ");
         }
      }

      // Only an open market shows the INPLAY count. A suspended market with seconds above 0 keeps
      // the lit icon but shows SUSPENDED.
      if (this.inPlaySeconds > 0 && this.marketStatus == MarketStatus.OPEN) {
         Context ctx = this.getContext();
         int color = ctx.getColor(R.color.MyWinBetColorForeground);
         result.append(FormatUtils.coloredText(color, "INPLAY"));
         result.append(" (").append(Integer.toString(this.inPlaySeconds));
         String secsStr = !FormatUtils.isCompactLayout() ? " " + this.getContext().getString(R.string.Seconds) : "";
         result.append(secsStr).append(")");
         return result;
      } else {
         String statusName;
         if (this.marketStatus == MarketStatus.SUSPENDED) {
            result.append(FormatUtils.coloredText(this.getContext().getColor(R.color.MyLooseBetColorForeground), "SUSPENDED"));
            statusName = FormatUtils.formatDetail(this.suspendedDetail);

            // The detail uses the view's current text colour forced to full opacity; flag 33 is
            // SPAN_EXCLUSIVE_EXCLUSIVE.
            int color = ColorUtils.setAlphaComponent(this.getCurrentTextColor(), 255);
            result.append(" ".concat(statusName), new ForegroundColorSpan(color), 33);
            return result;
         } else if (this.marketStatus == MarketStatus.CLOSED) {
            result.append(FormatUtils.coloredText(this.getContext().getColor(R.color.MyLooseBetColorForeground), "CLOSED"));
            return result;
         } else if (this.marketStatus == MarketStatus.INACTIVE) {
            result.append(FormatUtils.coloredText(this.getContext().getColor(R.color.MyLooseBetColorForeground), "INACTIVE"));
            return result;
         } else {
            // Any other status falls back to the enum's toString, for example OPEN when
            // inPlaySeconds is 0.
            statusName = "";
            if (this.marketStatus != null) {
               statusName = this.marketStatus.toString();
            }

            result.append(statusName);
            return result;
         }
      }
   }

   public MarketStatus getMarketStatus() {
      return this.marketStatus;
   }

   @Override
   public final void onAttachedToWindow() {
      super.onAttachedToWindow();
      if (this.presenter != null) {
         // A null presenter is skipped; any other presenter type makes this cast throw
         // ClassCastException.
         StatusPresenterImpl impl = (StatusPresenterImpl)this.presenter;
         impl.updatesEnabled = true;
      }

   }

   @Override
   public final void onDetachedFromWindow() {
      super.onDetachedFromWindow();
      if (this.presenter != null) {
         StatusPresenterImpl impl = (StatusPresenterImpl)this.presenter;
         impl.updatesEnabled = false;
      }

   }

   public void setPresenter(Object presenter) {
      this.setPresenter((StatusPresenter)presenter);
   }

   public void setPresenter(StatusPresenter presenter) {
      this.presenter = presenter;
   }

}
