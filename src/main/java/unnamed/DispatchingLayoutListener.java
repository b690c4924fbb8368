package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import com.selvevia.ui.marketview.view.betsize.multiple.MultipleBetCheckBox;

/**
 * One listener class serves several targets; type decides which cast and behaviour apply, and a
 * wrong pairing throws ClassCastException. Type 4 measures a multiple bets check box. (Types 0 to 3
 * and the default of the decompiled AppCompat code that shared this class re-showed its popups
 * through members that are not public in the AppCompat version used here; they are left out.)
 */
public final class DispatchingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
  public final byte type;
  public final Object target;

  public DispatchingLayoutListener(Object target, byte type) {
    this.type = type;
    this.target = target;
  }

  @Override
  public final void onGlobalLayout() {
    switch (type) {
      case 4:
        MultipleBetCheckBox multipleBetCheckBox = (MultipleBetCheckBox) target;
        // Records the laid-out width once, then removes itself.
        multipleBetCheckBox.maxWidth = multipleBetCheckBox.getWidth();
        multipleBetCheckBox.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        break;
      default:
        break;
    }
  }
}
