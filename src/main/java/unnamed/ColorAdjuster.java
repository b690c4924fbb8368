/*
 * Rebuilds one combined matrix on every applyToView call. Saturation sets the base matrix, then
 * contrast, hue and brightness are post-concatenated in that order. A stage is skipped while its
 * field equals exactly 1. The mat and tempMatrix buffers are scratch storage that every stage and
 * every call overwrites.
 */
package unnamed;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * Adjusts colour using a colourmatrix.
 * ColorMatrix uses a 4x5 matrix for transforms,
 * so we have 20 individual matrix entries.
 * The result is applied to an ImageView as a ColorMatrixColorFilter.
 */
public final class ColorAdjuster {
    public final float[] mat; // 4 x 5 matrix
    public final ColorMatrix displayMatrix; // combined result
    public final ColorMatrix tempMatrix; // single step
    public float brightness; // 1.0 - normal
    public float saturation; // 1.0 - normal
    public float contrast; // 1.0 - normal
    public float hue; // 1.0 - normal


    public ColorAdjuster() {
        this.mat = new float[20];
        this.displayMatrix = new ColorMatrix();
        this.tempMatrix = new ColorMatrix();
        // default on all to the same value (no change)
        this.brightness = 1;
        this.saturation = 1;
        this.contrast = 1;
        this.hue = 1;
    }


    public final void applyToView(final ImageView image) {
        // Set to 1 by any stage that runs, and decides between setting a filter and clearing it.
        int dirty = 0;
        final ColorMatrix result = displayMatrix;
        // Starts from identity so nothing carries over from the previous call.
        result.reset();
        // saturation
        if (saturation != 1.0f) {
            // Luminance weights scaled by how far saturation is from 1. At saturation 0, every
            // colour row becomes (0.2999, 0.587, 0.114), so each channel gets the same grey. At 1
            // the matrix would be identity.
            float colorWeight = 1f - saturation;
            float redWeight = 0.2999f * colorWeight;
            float greenWeight = 0.587f * colorWeight;
            float blueWeight = colorWeight * 0.114f;
            mat[0] = redWeight + saturation;
            mat[1] = greenWeight;
            mat[2] = blueWeight;
            mat[3] = 0.0f;
            mat[4] = 0.f;
            mat[5] = redWeight;
            mat[6] = greenWeight + saturation;
            mat[7] = blueWeight;
            mat[8] = 0.0f;
            mat[9] = 0.0f;
            mat[10] = redWeight;
            mat[11] = greenWeight;
            mat[12] = blueWeight + saturation;
            mat[13] = 0.0f;
            mat[14] = 0.0f;
            mat[15] = 0.0f;
            mat[16] = 0.0f;
            mat[17] = 0.0f;
            mat[18] = 1f;
            mat[19] = 0.0f;
            // Set rather than concatenated, because this is the first stage and result is still
            // identity.
            result.set(mat);
            dirty = 1;
        }
        if (contrast != 1.0f) {
            // Multiplies R, G and B by contrast and leaves alpha alone. For example, 1.2 makes
            // each channel 20 percent larger, with no offset.
            tempMatrix.setScale(contrast, contrast, contrast, 1.0f);
            result.postConcat(tempMatrix);
            dirty = 1;
        }
        if (hue != 1.0f) {
            // colour temperature in hundreds of kelvin
            float temp = 5000.0f / (hue <= 0f ? 0.01f : hue) / 100.0f;
            float red;
            float green;
            // Above 66, red and green follow power curves in temp minus 60. Otherwise red is full
            // and green follows a log curve.
            if (temp > 66f) {
                double shifted = temp - 60.0f;
                red = (float) Math.pow(shifted, -0.13320475816726685) * 329.69873f;
                green = (float) Math.pow(shifted, -0.07551485300064087) * 288.12216f;
            } else {
                green = (float) Math.log(temp) * 99.4708f - 161.11957f;
                red = 255f;
            }
            // Blue is 255 from 66 upward, 0 at 19 or below, and a log curve in between.
            float b = temp < 66f ? temp > 19f ? (float) Math.log(temp - 10f) * 138.51773f - 305.0448f : 0f : 255f;

            // Clamps each channel into 0..255 before the channels are turned into ratios.
            red = Math.min(255f, Math.max(red, 0f));
            green = Math.min(255f, Math.max(green, 0f));
            b = Math.min(255f, Math.max(b, 0f));

            // reference white at 5000 K
            float refGreen = (float) Math.log(50.0) * 99.4708f - 161.11957f;
            float refBlue = (float) Math.log(40.0) * 138.51773f - 305.0448f;
            // Always 255.
            float refRedClamped = Math.min(255f, Math.max(255f, 0f));
            float refGreenClamped = Math.min(255f, Math.max(refGreen, 0f));
            float blueScale = b / Math.min(255f, Math.max(refBlue, 0f));

            // Only the diagonal is scaled. For example, at hue 0.5 (temp 100) red is about 202,
            // giving a red factor near 0.79. Blue is 255 over a reference of about 206, giving
            // near 1.24.
            mat[0] = red / refRedClamped;
            mat[1] = 0f;
            mat[2] = 0f;
            mat[3] = 0f;
            mat[4] = 0f;
            mat[5] = 0f;
            mat[6] = green / refGreenClamped;
            mat[7] = 0f;
            mat[8] = 0f;
            mat[9] = 0f;
            mat[10] = 0f;
            mat[11] = 0f;
            mat[12] = blueScale;
            mat[13] = 0f;
            mat[14] = 0f;
            mat[15] = 0f;
            mat[16] = 0f;
            mat[17] = 0f;
            mat[18] = 1f;
            mat[19] = 0f;
            tempMatrix.set(mat);
            result.postConcat(tempMatrix);
            dirty = 1;
        }
        // handle brightness change
        if (brightness != 1.0f) {
            // Uniform RGB scale applied last, so it multiplies everything the earlier stages
            // produced.
            mat[0] = brightness;
            mat[1] = 0.0f;
            mat[2] = 0.0f;
            mat[3] = 0.0f;
            mat[4] = 0.0f;
            mat[5] = 0.0f;
            mat[6] = brightness;
            mat[7] = 0.0f;
            mat[8] = 0.0f;
            mat[9] = 0.0f;
            mat[10] = 0.0f;
            mat[11] = 0.0f;
            mat[12] = brightness;
            mat[13] = 0.0f;
            mat[14] = 0.0f;
            mat[15] = 0.0f;
            mat[16] = 0.0f;
            mat[17] = 0.0f;
            mat[18] = 1f;
            mat[19] = 0.0f;
            tempMatrix.set(mat);
            // apply color brightness
            result.postConcat(tempMatrix);
            dirty = 1;
        }
        // A new filter object is created on each call that has any active stage.
        if (dirty != 0) {
            // apply the color matrix to the color filter
            image.setColorFilter(new ColorMatrixColorFilter(result));
        } else {
            // clear the filter when no adjustment is active
            image.clearColorFilter();
        }
    }

}
