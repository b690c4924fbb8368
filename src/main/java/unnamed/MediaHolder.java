/*
 * Holds three views of a bottom sheet page and switches which of them is visible. Each method sets
 * the visibility of two or three views, so together they keep the video, the error image and the
 * loading notice from cluttering each other. The page's web view calls these methods as its load
 * succeeds or fails.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The live stats page or the live video page of the market view's bottom sheet: the layout that
 * holds the page's web view (outerLayout), the image shown when the page cannot load (errorImage)
 * and the notice shown while it loads (loadingText). The page's web view
 * (BottomSheetStatsView, BottomSheetVideoView) shows its state through it.
 */
public final class MediaHolder extends BottomSheetHolder {
    public View outerLayout;
    public ImageView errorImage;
    public TextView loadingText;

    public MediaHolder(View view) {
        super(view);
    }

    /** The page failed to load: only the error image shows. */
    public final void showError() {
        this.errorImage.setVisibility(View.VISIBLE);
        this.outerLayout.setVisibility(View.GONE);
        this.loadingText.setVisibility(View.GONE);
    }

    /** A load that was waited for failed: the loading notice gives way to the error image. */
    public final void dismissPending() {
        // outerLayout is left as it was, unlike in showError, which hides it too.
        this.loadingText.setVisibility(View.GONE);
        this.errorImage.setVisibility(View.VISIBLE);
    }

    /** Shows (or hides) the video; while it shows, the error image and loading notice are gone. */
    public final void setVideoVisible(boolean visible) {
        // Hiding the video leaves the error image and loading notice exactly as they were. Only
        // showing it clears them.
        this.outerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (visible) {
            this.errorImage.setVisibility(View.GONE);
            this.loadingText.setVisibility(View.GONE);
        }
    }
}
