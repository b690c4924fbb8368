/*
 * Records the left and top coordinates of a RecyclerView holder's item view into fields that each
 * capture call overwrites.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ViewPositionSnapshot {
   public int left;
   public int top;

   public final void capture(RecyclerView.ViewHolder holder) {
      View itemView = holder.itemView;
      this.left = itemView.getLeft();
      this.top = itemView.getTop();
      itemView.getRight();
      itemView.getBottom();
   }
}
