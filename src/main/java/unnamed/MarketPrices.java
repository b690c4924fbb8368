/*
 * Models one price ladder for a market: the constructor builds either a 350-entry tick table
 * sorted from highest to lowest price or, for the FINEST type, a 99,900-slot index range with no
 * table. priceToIndex maps a price into that shared index space, which sizes the seen flags and
 * keys the size and level maps. Back and lay levels hold per-key entries read through
 * getBackSizes, getLaySizes and getLevels. clear returns the mutable market state to its starting
 * values.
 */
package unnamed;

import android.util.SparseArray;
import android.util.SparseLongArray;

import androidx.collection.LongSparseArray;

import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class MarketPrices {
   // Start price of each price band
   public static final double[] BREAKPOINTS = {1.01, 2.0, 3.0, 4.0, 6.0, 10.0, 20.0, 30.0, 50.0, 100.0, 110.0};
   // Tick size within each band
   public static final double[] STEPS = {0.01, 0.02, 0.05, 0.1, 0.2, 0.5, 1.0, 2.0, 5.0, 10.0};

   /**
    * A value of -1 in these four fields means no sequence number or ladder index has been recorded
    * yet; clear puts them back to -1.
    */
   public long lastSeqNumber = -1L;
   public int bestBackIndex = -1;
   public int bestLayIndex = -1;
   public int lastTradedIndex = -1;
   public ArrayList pendingBets = new ArrayList();
   public MarketBookRunner pendingOrder;
   public MarketBookRunner currentOrder;
   public boolean isCleared = false;
   public boolean hasChanges = false;

   public final PriceLadderType ladderType;
   public final double[] prices;
   public final int tickCount;
   public final SparseLongArray backSizes;
   public final SparseLongArray laySizes;
   public final SparseArray backLevels;
   public final SparseArray layLevels;
   public final boolean[] backSeen;
   public final boolean[] laySeen;
   public final boolean[] tradedSeen;
   public double backVolume;
   public double layVolume;
   public double tradedVolume;
   public double lastVolume;

   public MarketPrices(PriceLadderType ladderType) {
      // A null type falls back to CLASSIC, so later comparisons never see null.
      this.ladderType = ladderType != null ? ladderType : PriceLadderType.CLASSIC;
      int size;
      // FINEST needs no table because priceToIndex works its index out arithmetically: 1.01 to
      // 1000.00 in 0.01 steps is 99,900 prices.
      if (this.ladderType == PriceLadderType.FINEST) {
         size = 99900;
         this.tickCount = 99900;
         this.prices = null;
      } else {
         ArrayList ladder = new ArrayList(350);

         // Every tick of the bands below 100
         for (int band = 0; band < 9; ++band) {
            // Ticks in the band, not counting its upper breakpoint: band 0 gives round(0.99 /
            // 0.01) = 99 and band 1 gives 50, and the nine bands total 259, covering 1.01 up to
            // 95.
            int steps = (int)Math.round((BREAKPOINTS[band + 1] - BREAKPOINTS[band]) / STEPS[band]);

            for (int step = 0; step < steps; ++step) {
               double price = BREAKPOINTS[band] + (double)step * STEPS[band];
               // Rounding to two decimals removes floating error from the sum, so the stored
               // entries match the prices as written.
               ladder.add(Math.round(100.0 * price) / 100.0);
            }
         }

         // 100 is added on its own because the band loop stops before the last band, and the loop
         // below starts at 110.
         ladder.add(100.0);

         // Adds 90 prices, 110, 120 up to 1000, which brings the table to 350 entries.
         for (int step = 0; step <= 89; ++step) {
            ladder.add(110.0 + (double)step * 10.0);
         }

         // Highest price first
         Collections.reverse(ladder);
         size = ladder.size();
         double[] ladderPrices = new double[size];

         for (int index = 0; index < size; ++index) {
            ladderPrices[index] = (Double)ladder.get(index);
         }

         this.prices = ladderPrices;
         this.tickCount = size;
      }

      this.backSizes = new SparseLongArray();
      this.laySizes = new SparseLongArray();
      this.backLevels = new SparseArray();
      this.layLevels = new SparseArray();
      this.backSeen = new boolean[size];
      this.laySeen = new boolean[size];
      this.tradedSeen = new boolean[size];
      this.backVolume = 0.0;
      this.layVolume = 0.0;
      this.tradedVolume = 0.0;
      this.lastVolume = 0.0;
   }

   /**
    * Walks each position of the sparse array, maps it through LevelMapper, then flattens the
    * resulting streams with KeyMapper into one stream.
    */
   public static Stream streamLevels(SparseArray levels) {
      return IntStream.range(0, levels.size()).mapToObj(new LevelMapper(levels, (byte) 0)).flatMap(new KeyMapper((byte) 22));
   }

   /**
    * Resets the per-market state and marks it as cleared; the ladder type, the price table and the
    * array sizes stay as they were.
    */
   public final void clear() {
      this.backSizes.clear();
      this.laySizes.clear();
      this.backLevels.clear();
      this.layLevels.clear();
      this.bestLayIndex = -1;
      this.lastTradedIndex = -1;
      this.backVolume = 0.0;
      this.layVolume = 0.0;
      this.tradedVolume = 0.0;
      this.lastVolume = 0.0;
      this.bestBackIndex = -1;
      this.lastSeqNumber = -1L;
      this.currentOrder = null;
      this.pendingBets.clear();
      this.pendingOrder = null;
      this.isCleared = true;
      this.hasChanges = false;
      Arrays.fill(this.backSeen, false);
      Arrays.fill(this.laySeen, false);
      Arrays.fill(this.tradedSeen, false);
   }

   // Index 0 holds the highest price of the ladder
   public final int priceToIndex(double price) {
      int lastIndex = this.tickCount - 1;
      if (this.ladderType == PriceLadderType.FINEST) {
         // For FINEST the index follows directly: 1.01 gives offset 0 and index 99899, and 1000.00
         // gives offset 99899 and index 0.
         int offset = (int)Math.round(price * 100.0) - 101;
         if (offset >= 0 && offset < this.tickCount) {
            return lastIndex - offset;
         } else {
            ErrorLog.log(String.valueOf(price), "Price out of FINEST range: ");
            // A price outside the range is logged and maps to index 0, the same slot as the
            // highest price.
            return 0;
         }
      } else {
         if (!(price < 1.01) && !(price > 1000.0)) {
            int band = 0;

            // The 1e-9 tolerance keeps a price that is a hair under a breakpoint in floating point
            // inside the upper band.
            while (band < 9 && price >= BREAKPOINTS[band + 1] - 1.0E-9) {
               ++band;
            }

            double ticks = (price - BREAKPOINTS[band]) / STEPS[band];
            long rounded = Math.round(ticks);
            // A price between ticks is rejected: 2.01 in the 0.02 band gives 0.5 ticks and throws.
            if (Math.abs(ticks - rounded) > 1.0E-9) {
               throw new IllegalArgumentException("Price " + price + " is not a valid Betfair tick");
            }

            int offset = 0;

            // Adds the tick counts of all lower bands. For 2.5 this gives band 1, 25 ticks and
            // offset 99, so the index is 349 - 124 = 225. Prices from 100 up land in band 9 with
            // ticks 10 wide, so 110 gives 349 - 260 = 89.
            for (int lower = 0; lower < band; ++lower) {
               offset += (int)Math.round((BREAKPOINTS[lower + 1] - BREAKPOINTS[lower]) / STEPS[lower]);
            }

            return lastIndex - (offset + (int)rounded);
         } else {
            ErrorLog.log(String.valueOf(price), "Price out of range: ");
            return 0;
         }
      }
   }

   /**
    * Returns the values held at one back price level in bet id order, or an empty immutable list
    * when the level is absent or empty.
    */
   public final List getBackSizes(int index) {
      LongSparseArray orders = (LongSparseArray)this.backLevels.get(index);
      if (orders != null && !orders.isEmpty()) {
         ArrayList sizes = new ArrayList(orders.size());

         for (int position = 0; position < orders.size(); ++position) {
            sizes.add(((Payload)orders.valueAt(position)).value);
         }

         return sizes;
      } else {
         return Collections.emptyList();
      }
   }

   /**
    * Works like getBackSizes for the lay side: a new list in ascending key order when the level
    * has entries, otherwise an immutable empty list.
    */
   public final List getLaySizes(int index) {
      LongSparseArray orders = (LongSparseArray)this.layLevels.get(index);
      if (orders != null && !orders.isEmpty()) {
         ArrayList sizes = new ArrayList(orders.size());

         for (int position = 0; position < orders.size(); ++position) {
            sizes.add(((Payload)orders.valueAt(position)).value);
         }

         return sizes;
      } else {
         return Collections.emptyList();
      }
   }

   /**
    * Any side other than BACK or LAY, including null, yields an immutable empty list.
    */
   public final List getLevels(BetSideKind side) {
      if (side == BetSideKind.BACK) {
         return (List)streamLevels(this.backLevels).collect(Collectors.toList());
      } else {
         return side == BetSideKind.LAY ? (List)streamLevels(this.layLevels).collect(Collectors.toList()) : Collections.emptyList();
      }
   }
}
