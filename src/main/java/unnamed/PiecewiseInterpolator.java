package unnamed;

import android.view.animation.Interpolator;

/**
 * An interpolator that interpolates linearly between evenly spaced key frames.
 * Inputs at or above 1 give 1, inputs at or below 0 give 0.
 */
public abstract class PiecewiseInterpolator implements Interpolator {

    public final float[] keyframes;
    public final float step;

    /**
     * Needs at least two key frames: with one, step divides by zero.
     */
    public PiecewiseInterpolator(float[] keyFrames) {
        this.keyframes = keyFrames;
        this.step = (1.0F / (keyFrames.length - 1));
    }

    @Override
    public final float getInterpolation(float v) {
        if ((v >= 1.0F)) {
            return 1.0F;
        }
        if ((v <= 0.0F)) {
            return 0.0F;
        }
        // Segment index is clamped to the last segment. With 5 frames, step is 0.25; for v=0.6,
        // i=2 and the local fraction is (0.6-0.5)/0.25=0.4.
        final int i = Math.min((int) ((this.keyframes.length - 1) * v), this.keyframes.length - 2);
        final float v1 = this.step;
        final float v2 = this.keyframes[i];
        return Lerp.lerp(this.keyframes[i + 1], v2, (v - i * v1) / v1, v2);
    }

}
