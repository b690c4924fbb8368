/*
 * Pairs a ViewHost2 container with a row list that starts empty and is never replaced.
 */
package unnamed;

import java.util.ArrayList;

public final class ListHolder {
   public final ViewHost2 container;
   public final ArrayList rows;

   public ListHolder(ViewHost2 containerView2) {
      this.container = containerView2;
      this.rows = new ArrayList();
   }
}
