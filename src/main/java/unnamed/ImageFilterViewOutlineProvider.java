/*
 * Supplies the clipping outline of an ImageFilterView as a rounded rectangle covering the whole
 * view. The mode decides whether the corner radius is relative to the view's size or an absolute
 * value.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

import androidx.constraintlayout.utils.widget.ImageFilterView;

/**
 * Outline for an ImageFilterView, sized from that view rather than the view passed to getOutline.
 */
public final class ImageFilterViewOutlineProvider extends ViewOutlineProvider {
    public final byte mode;
    public final ImageFilterView view;

    public ImageFilterViewOutlineProvider(ImageFilterView imageFilterView, byte mode) {
        this.mode = mode;
        this.view = imageFilterView;
    }

    @Override // android.view.ViewOutlineProvider
    public final void getOutline(View view, Outline outline) {
        switch (this.mode) {
            // Before layout, width and height are 0, which gives an empty outline.
            case 0:
                // Both dimensions come from the stored view, not the view argument, so the
                // provider must be set on that same ImageFilterView for the outline to fit.
                int width = this.view.getWidth();
                int height = this.view.getHeight();
                float roundPercent = this.view.getRoundPercent();
                // Radius is a fraction of half the shorter side, so roundPercent 1.0 on a 200x100
                // view gives radius 50, a pill shape; 0 gives square corners.
                outline.setRoundRect(0, 0, width, height, Math.min(width, height) * roundPercent / 2.0f);
                return;
            default:
                ImageFilterView imageFilterView = this.view;
                // Any mode other than 0 uses mRound as an absolute corner radius in pixels.
                outline.setRoundRect(0, 0, imageFilterView.getWidth(), imageFilterView.getHeight(), imageFilterView.getRound());
                return;
        }
    }
}
