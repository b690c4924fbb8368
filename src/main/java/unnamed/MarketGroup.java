/*
 * Holds a list of items plus a sentinel flag, and three constructors set them up in different
 * ways.
 */
package unnamed;


import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class MarketGroup {
   public final boolean isSentinel;
   public final List items;

   /**
    * The list passed in here is kept as is, so later changes to it are visible through items.
    */
   public MarketGroup(ArrayList items) {
      this.isSentinel = false;
      this.items = items;
   }

   public MarketGroup(ArrayList items, boolean isSentinel) {
      this.isSentinel = isSentinel;
      this.items = Collections.unmodifiableList(items);
   }

   /**
    * A sentinel group holds exactly one null element, so its size is 1, not 0.
    */
   public MarketGroup() {
      this.isSentinel = true;
      this.items = Collections.singletonList((Object)null);
   }
}
