/*
 * Turns taps on a price ladder grid into actions. A touch point maps to an adapter position, and
 * then to a row and column. When double-tap editing is on, a single tap on an editable back or lay
 * cell only flashes its price, and a double tap on columns 0 or 4 sends a place-order request. The
 * view's pending flag links onSingleTapUp to onSingleTapConfirmed, so a tap already handled on
 * tap-up is not handled again.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.TextView;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.ui.marketview.view.priceladder.PriceLadderView;

public final class LadderGestureListener extends GestureDetector.SimpleOnGestureListener {
   public final PriceLadderView view;

   public LadderGestureListener(PriceLadderView view) {
      this.view = view;
   }

   @Override
   public final boolean onSingleTapUp(MotionEvent event) {
      int x = (int) event.getX();
      int y = (int) event.getY();
      PriceLadderView ladderView = this.view;
      int position = ladderView.pointToPosition(x, y);
      if (position == -1) {
         return false;
      }
      byte columnCount = ladderView.adapter.columnCount;
      // Positions run row by row. With a column count of 5, position 14 gives row 2 and column 4.
      int row = position / columnCount;
      int column = position % columnCount;
      // Only columns 0 and 4 can hold an editable bet, and only when the double-tap-to-edit
      // preference is enabled.
      if ((column == 0 || column == 4) && SelveViaSettings.getBooleanPreferenceOrDefault(R.string.PrefsDoubleTapToEditBetKey, R.bool.PrefsDoubleTapToEditBetDefault)) {
         PriceGridAdapter adapter = ladderView.adapter;
         LadderCell cell = adapter.ladder.getCell(row);
         boolean editable;
         if (cell != null) {
            // A cell is editable only if the tapped column is the adapter's back or lay column and
            // that side reports it is editable. A missing cell is never editable.
            if (column == adapter.backType) {
               editable = cell.isBackEditable();
            } else if (column == adapter.layType) {
               editable = cell.isLayEditable();
            } else {
               editable = false;
            }
         } else {
            editable = false;
         }

         if (editable) {
            // An editable bet waits for a double tap; flash the cell instead of selecting it
            ladderView.pending = false;
            // Child views are indexed from the first visible position, so the adapter position is
            // shifted before its holder is read.
            TextView priceText = ((CellHolder) ladderView.getChildAt(position - ladderView.getFirstVisiblePosition()).getTag()).valueText;
            // Each direction takes half the double-tap timeout. With one reversed repeat, the
            // whole flash lasts the full timeout.
            long duration = (long) ViewConfiguration.getDoubleTapTimeout() / 2;
            int currentColor = FormatUtils.getCurrentColor(priceText);
            int splashColor = SelveVia.appContext.getColor(R.color.ChangedPriceSplashColor);
            ValueAnimator animator = ValueAnimator.ofObject(ColorEvaluator.ARGB_EVALUATOR, currentColor, splashColor);
            animator.setDuration(duration);
            animator.addUpdateListener(new FlashUpdateListener(priceText, (byte) 0));
            animator.setRepeatMode(ValueAnimator.REVERSE);
            animator.setRepeatCount(1);
            animator.start();
            return true;
         }
      }

      // Marks the tap as already handled, so onSingleTapConfirmed skips it.
      ladderView.pending = true;
      ladderView.onLadderCellTapped(position);
      return true;
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent event) {
      PriceLadderView ladderView = this.view;
      // This clears the flag set on tap-up so the same tap is not handled twice. When the flag is
      // clear, as after an editable-cell flash, the tap is handled here because no double tap
      // followed.
      if (ladderView.pending) {
         ladderView.pending = false;
         return false;
      } else {
         int position = ladderView.pointToPosition((int) event.getX(), (int) event.getY());
         if (position == -1) {
            return false;
         } else {
            ladderView.onLadderCellTapped(position);
            return true;
         }
      }
   }

   @Override
   public final boolean onDoubleTap(MotionEvent event) {
      if (SelveViaSettings.getBooleanPreferenceOrDefault(R.string.PrefsDoubleTapToEditBetKey, R.bool.PrefsDoubleTapToEditBetDefault)) {
         int x = (int) event.getX();
         int y = (int) event.getY();
         PriceLadderView ladderView = this.view;
         int position = ladderView.pointToPosition(x, y);
         if (position != -1) {
            PriceGridAdapter adapter = ladderView.adapter;
            int column = position % adapter.columnCount;
            if (column == 0 || column == 4) {
               // Cell type 1 sends a BACK request and type 5 a LAY request, both with first
               // argument 12 and the cell's price. Any other type is still consumed.
               double price = adapter.getPriceForPosition(position);
               int cellType = ladderView.adapter.getCellType(position);
               if (cellType == 1) {
                  ladderView.presenter.handleEvent(new PlaceOrderRequest(12, price, BetSideKind.BACK, null));
               } else if (cellType == 5) {
                  ladderView.presenter.handleEvent(new PlaceOrderRequest(12, price, BetSideKind.LAY, null));
               }

               return true;
            }
         }
      }

      // Reached when editing is off, the point hits no cell, or the column is not 0 or 4.
      return false;
   }

   @Override
   public final void onLongPress(MotionEvent event) {
   }
}
