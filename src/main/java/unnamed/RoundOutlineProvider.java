package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterButton;

public final class RoundOutlineProvider extends ViewOutlineProvider
{
  public final ImageFilterButton button;
  public final byte shape;

  public RoundOutlineProvider(ImageFilterButton button, byte shape) {
    super();
    this.shape = shape;
    this.button = button;
  }

  @Override
  public final void getOutline(View view, Outline outline)
  {
    // Shape 0 scales the corner radius by the button's round percent against half the shorter side;
    // others use its round as a fixed radius.
    switch (shape) {
      case 0:
        int width = this.button.getWidth();
        int height = this.button.getHeight();
        outline.setRoundRect(0, 0, width, height, (float)Math.min(width, height) * this.button.getRoundPercent() / 2.0F);
        break;
      default:
        outline.setRoundRect(0, 0, this.button.getWidth(), this.button.getHeight(), this.button.getRound());
    }
  }
}
