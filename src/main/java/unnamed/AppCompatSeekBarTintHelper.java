/*
 * Keeps a second drawable (held in `thumb`) for an AppCompatSeekBar, separate from the bar's real
 * thumb, and stamps it at evenly spaced points across the track. `loadFromAttributes` reads the
 * styled attributes. Index 0 becomes the seek bar's own thumb, index 1 becomes this helper's
 * drawable, and indices 3 and 2 give its tint mode and tint list. `applyThumbTint` pushes the
 * stored tint onto the drawable, and `drawTickMarks` draws the drawable `getMax() + 1` times
 * inside a saved canvas state.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

public final class AppCompatSeekBarTintHelper extends CustomTabsBuilder {

    public final AppCompatSeekBar seekBar;
    public Drawable thumb;
    public ColorStateList thumbTintList = null;
    public PorterDuff.Mode thumbTintMode = null;
    /**
     * These flags record whether a tint list or mode was given at all, so a null list or mode can
     * still be applied on purpose; `applyThumbTint` touches only the parts whose flag is set.
     */
    public boolean hasThumbTintList = false;
    public boolean hasThumbTintMode = false;

    public AppCompatSeekBarTintHelper(AppCompatSeekBar view) {
        super(view);
        seekBar = view;
    }

    public final void applyThumbTint() {
        if (thumb != null && (hasThumbTintList || hasThumbTintMode)) {
            // `mutate()` gives the drawable its own state, so tinting it does not recolor other
            // drawables loaded from the same resource; the result replaces `thumb` because it may
            // be a different instance.
            Drawable wrappedDrawable = thumb.mutate();
            thumb = wrappedDrawable;

            if (hasThumbTintList) {
                thumb.setTintList(thumbTintList);
            }

            if (hasThumbTintMode) {
                thumb.setTintMode(thumbTintMode);
            }

            // Re-syncing the state right after tinting makes a stateful tint list resolve the
            // color for the bar's current state, not a stale one.
            if (thumb.isStateful()) {
                thumb.setState(seekBar.getDrawableState());
            }
        }
    }

    /**
     * Draws nothing unless a drawable is set and max is above 1. Example: width 200, padding 10
     * and 10, max 4 gives spacing 180 / 4 = 45, so marks are centered at x = 10, 55, 100, 145 and
     * 190, which is five marks.
     */
    public final void drawTickMarks(Canvas canvas) {
        Drawable drawable = thumb;
        if (drawable != null) {

            int count = seekBar.getMax();
            if (count > 1) {
                int w = drawable.getIntrinsicWidth();
                int h = drawable.getIntrinsicHeight();
                // An intrinsic size of -1 means the drawable has none, so it falls back to a half
                // size of 1, a 2 by 2 box.
                int halfW = w >= 0 ? w / 2 : 1;
                int halfH = h >= 0 ? h / 2 : 1;
                // The bounds are centered on the origin, so each translate puts the center of the
                // mark on the target point.
                drawable.setBounds(-halfW, -halfH, halfW, halfH);

                float spacing = (float) (seekBar.getWidth() - seekBar.getPaddingLeft() - seekBar.getPaddingRight()) / (float) count;
                // The canvas is restored after the loop so the cumulative translations do not leak
                // into later drawing.
                int saveCount = canvas.save();
                // `getHeight() / 2` is integer division, so for odd heights the marks sit half a
                // pixel above true center.
                canvas.translate(((float) seekBar.getPaddingLeft()), (float) (seekBar.getHeight() / 2));
                int i = 0;
                while (i <= count) {
                    drawable.draw(canvas);
                    canvas.translate(spacing, 0f);
                    i++;
                }
                canvas.restoreToCount(saveCount);
            }
        }
    }

    @Override
    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        super.loadFromAttributes(attrs, defStyleAttr);
        AppCompatSeekBar view = seekBar;
        Context ctx = view.getContext();
        int[] iArr = StyleableAttrs.APP_COMPAT_SEEK_BAR;
        ThemedAttributes a = ThemedAttributes.obtain(ctx, attrs, iArr, defStyleAttr, 0);
        ViewAttributes.saveAttributeData(view, view.getContext(), iArr, attrs, ((TypedArray) a.array), defStyleAttr);
        Drawable drawable = a.getDrawableIfKnown(0);
        if (drawable != null) {
            seekBar.setThumb(drawable);
        }

        Drawable drawable2 = a.getDrawable(1);
        Drawable thumb;
        {
            // The old drawable's callback is cleared so it can no longer invalidate the seek bar
            // once it is replaced.
            if ((thumb = this.thumb) != null) {
                thumb.setCallback(null);
            }

            if ((this.thumb = drawable2) != null) {
                // With the seek bar as callback, invalidations from the drawable trigger a redraw
                // of the bar; state and layout direction are copied so it matches the view at
                // once.
                drawable2.setCallback(seekBar);
                drawable2.setLayoutDirection(seekBar.getLayoutDirection());
                if (drawable2.isStateful()) {
                    drawable2.setState(seekBar.getDrawableState());
                }

                // The tint attributes are only read further down, so this call uses whatever tint
                // was stored earlier; the final `applyThumbTint` after recycling applies the tint
                // from this attribute set.
                applyThumbTint();
            }

            seekBar.invalidate();
            if (((TypedArray) a.array).hasValue(3)) {
                // The current mode is passed as the fallback for values `TintModes.parse` does not
                // map.
                thumbTintMode = TintModes.parse(((TypedArray) a.array).getInt(3, -1), thumbTintMode);
                hasThumbTintMode = true;
            }

            if (((TypedArray) a.array).hasValue(2)) {
                thumbTintList = a.getColorStateList(2);
                hasThumbTintList = true;
            }

            a.recycle();
            applyThumbTint();
        }
    }
}
