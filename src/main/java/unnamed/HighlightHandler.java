/*
 * Shares two untyped slots among unrelated jobs, and each method casts them to its own types.
 * Touch highlighting reads primary as a pie or radar chart, and wrapMenuItem reads it as a Context
 * and secondary as a wrapper cache. register and unregister keep a ChangeReceiver in primary and
 * read the context from a BackCallbackTarget in secondary. A subclass must fill the slots to suit
 * the methods it uses.
 */
package unnamed;

import android.content.Context;
import android.content.IntentFilter;
import android.view.MenuItem;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.charts.PieRadarChartBase;

import java.util.ArrayList;

public abstract class HighlightHandler implements HighlightProvider {
    public Object primary;
    public Object secondary;

   public abstract void onRecycle();

   public abstract int getCount();

   public abstract HighlightEntry getHighlightAtCenter();

   public abstract IntentFilter createIntentFilter();

   public HighlightHandler(Context context) {
      super();
      this.primary = context;
   }

   public HighlightHandler(BackCallbackTarget target) {
      super();
      this.secondary = target;
   }

   public HighlightHandler() {
      super();
   }

   @Override
   public HighlightEntry getHighlightByTouchPoint(float x, float y) {
      PieRadarChartBase chart = (PieRadarChartBase)this.primary;
      if (chart.l(x, y) > chart.getRadius()) {
         return null;
      } else {
         float angle = chart.m(x, y);
         if (chart instanceof PieChart) {
            angle = angle / chart.getAnimator().getPhaseY();
         }

         int index = chart.n(angle);
         if (index >= 0) {
            ArrayList dataSets = chart.getData().i;
            // the data set with the most entries
            DataSetSource largest;
            if (dataSets != null && !dataSets.isEmpty()) {
               largest = (DataSetSource)dataSets.get(0);
               for (Object item : dataSets) {
                  DataSetSource candidate = (DataSetSource)item;
                  // Strict greater-than keeps the first set on ties, so the index bound comes from
                  // the earliest of the largest sets.
                  if (((EntryDataSet)candidate).entries.size() > ((EntryDataSet)largest).entries.size()) {
                     largest = candidate;
                  }
               }
            } else {
               largest = null;
            }

            // Only an index inside that largest set yields a highlight; a negative or too-large
            // index gives null.
            if (index < ((EntryDataSet)largest).entries.size()) {
               return this.getHighlightAtCenter();
            }
         }
         return null;
      }
   }

   public void unregister() {
      ChangeReceiver receiver = (ChangeReceiver)this.primary;
      if (receiver != null) {
         try {
            ((BackCallbackTarget)this.secondary).context.unregisterReceiver(receiver);
         } catch (IllegalArgumentException ignored) {
         }

         this.primary = null;
      }

   }

   public MenuItem wrapMenuItem(MenuItem item) {
      if (item instanceof SupportItem) {
         SupportItem supportItem = (SupportItem)item;
         IndexedMap cache = (IndexedMap)this.secondary;
         if (cache == null) {
            // The cache is made on first use, so one SupportItem always maps to the same wrapper.
            cache = new IndexedMap(0);
            this.secondary = cache;
         }

         MenuItem wrapped = (MenuItem)cache.get(supportItem);
         if (wrapped == null) {
            wrapped = new WrappedMenuItem((Context)this.primary, supportItem);
            ((IndexedMap)this.secondary).put(supportItem, wrapped);
         }

         return wrapped;
      } else {
         return item;
      }
   }

   public void register() {
      // Unregistering first avoids a double registration and leaves primary null, so a new
      // receiver is made below; a filter with no actions leaves nothing registered.
      this.unregister();
      IntentFilter filter = this.createIntentFilter();
      if (filter.countActions() == 0) {
         return;
      }
      ChangeReceiver receiver = (ChangeReceiver)this.primary;
      if (receiver == null) {
         receiver = new ChangeReceiver(this, (byte)0);
         this.primary = receiver;
      }

      ((BackCallbackTarget)this.secondary).context.registerReceiver(receiver, filter);
   }
}
