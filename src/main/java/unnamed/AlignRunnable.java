package unnamed;

import android.view.View;

public final class AlignRunnable implements Runnable {
   public final byte type;
   public final View hideView;
   public final View showView;

   public AlignRunnable(View hideView, View showView, byte type) {
      this.type = type;
      this.hideView = hideView;
      this.showView = showView;
   }

   public final void run() {
      byte type = this.type;
      View showView = this.showView;
      View hideView = this.hideView;
      switch(type) {
      // Type 0 hides one view and fades the other in over 150 ms. Alpha is set to 0 before VISIBLE
      // so the view never flashes at full opacity. Other types use SnackbarHelper.
      case 0:
         hideView.setVisibility(View.GONE);
         showView.setAlpha(0.0F);
         showView.setVisibility(View.VISIBLE);
         showView.animate().alpha(1.0F).setDuration(150L).start();
         break;
      default:
         SnackbarHelper.alignToWager(hideView, showView);
      }

   }
}
