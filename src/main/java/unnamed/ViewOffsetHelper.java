/*
 * Holds a View together with four edge coordinates and an X/Y offset as plain mutable ints, with
 * no logic of its own.
 */
package unnamed;

import android.view.View;

public final class ViewOffsetHelper {
   public int bottom;
   public int top;
   public int offsetX;
   public int offsetY;
   public int right;
   public int left;
   public final View view;

   public ViewOffsetHelper(View view) {
      this.view = view;
   }

}
