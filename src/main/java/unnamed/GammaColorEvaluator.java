/*
 * Animator evaluator that blends two packed ARGB integers channel by channel. Alpha is
 * interpolated directly, while red, green and blue go through the gamma curve before the result is
 * repacked.
 */
package unnamed;

import android.animation.TypeEvaluator;

public final class GammaColorEvaluator implements TypeEvaluator {
    public static final GammaColorEvaluator INSTANCE = new GammaColorEvaluator();

    // Interpolates the color channels in linear space (gamma 2.2) and converts back.
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        int startColor = ((Integer) startValue);
        // Alpha is only scaled to the 0..1 range; it is not gamma-expanded like the color
        // channels.
        float alpha = ((float) (startColor >> 24 & 255)) / 255f;
        // For example, a channel value of 128 gives 128/255 ≈ 0.502, and 0.502 raised to 2.2 is
        // about 0.22.
        float startRed = (float) Math.pow(((float) (startColor >> 16 & 255)) / 255f, 2.2);
        float startGreen = (float) Math.pow(((float) (startColor >> 8 & 255)) / 255f, 2.2);
        float startBlue = (float) Math.pow(((float) (startColor & 255)) / 255f, 2.2);
        int endColor = ((Integer) endValue);
        alpha = Lerp.lerp(((float) (endColor >> 24 & 255)) / 255f, alpha, fraction, alpha);
        float red = Lerp.lerp((float) Math.pow(((float) (endColor >> 16 & 255)) / 255f, 2.2), startRed, fraction, startRed);
        float green = Lerp.lerp((float) Math.pow(((float) (endColor >> 8 & 255)) / 255f, 2.2), startGreen, fraction, startGreen);
        float blue = Lerp.lerp((float) Math.pow(((float) (endColor & 255)) / 255f, 2.2), startBlue, fraction, startBlue);
        // 0.4545… is 1/2.2, which undoes the expansion: 0.22 maps back to about 0.502, then times
        // 255 gives roughly 128.
        red = ((float) Math.pow(red, 0.45454545454545453)) * 255f;
        green = ((float) Math.pow(green, 0.45454545454545453)) * 255f;
        blue = ((float) Math.pow(blue, 0.45454545454545453)) * 255f;
        // Each channel is rounded to an integer and shifted into place, with alpha in bits 24–31
        // and blue in the low byte.
        return Integer.valueOf(Math.round(alpha * 255f) << 24 | (Math.round(red) << 16) | (Math.round(green) << 8) | Math.round(blue));
    }
}
