/*
 * Fades a fixed RGB colour over one range of a Spannable by putting in a new ForegroundColorSpan
 * on each animator frame, with the animated value as alpha.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Color;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

public final class ColorSpanAnimator implements ValueAnimator.AnimatorUpdateListener {
    public final Spannable text;
    public final int start, end;
    public final int r, g, b;

    public ColorSpanAnimator(Spannable text, int start, int end, int r, int g, int b) {
        this.text = text;
        this.start = start;
        this.end = end;
        this.r = r;
        this.g = g;
        this.b = b;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must supply Integer values; alpha 128 with r 255, g 0, b 0 gives
        // half-transparent red.
        int alpha = (Integer) valueAnimator.getAnimatedValue();

        Spannable spannable = text;

        // Removing the earlier spans keeps them from piling up, one per frame.
        for (ForegroundColorSpan span : spannable.getSpans(start, end, ForegroundColorSpan.class))
            spannable.removeSpan(span);

        spannable.setSpan(new ForegroundColorSpan(Color.argb(alpha, r, g, b)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
