/*
 * Writes one computed value to a single View property chosen by the property byte: 0 alpha, 1
 * elevation, 2 rotation, 3 rotationX, 4 rotationY, 5 scaleX, 6 scaleY, 7 translationX, 8
 * translationY, and any other value translationZ. Each call works the value out from position,
 * time and cache through the inherited computeValue, sets it on the view and returns the inherited
 * shouldContinue flag.
 */
package unnamed;

import android.view.View;

public final class ViewPropertyTransition extends CustomAttributeBase {
    public final byte property;

    public ViewPropertyTransition(byte property) { this.property = property; }

    @Override
    public final boolean applyToView(float position, long time, VideoPresenter cache, View view) {
        switch (property) {
            case 0:
                view.setAlpha(computeValue(position, time, cache, view));
               break;
            case 1:
                view.setElevation(computeValue(position, time, cache, view));
                break;
            case 2:
                view.setRotation(computeValue(position, time, cache, view));
                break;
            case 3:
                view.setRotationX(computeValue(position, time, cache, view));
                break;
            case 4:
                view.setRotationY(computeValue(position, time, cache, view));
                break;
            case 5:
                view.setScaleX(computeValue(position, time, cache, view));
                break;
            case 6:
                view.setScaleY(computeValue(position, time, cache, view));
                break;
            case 7:
                view.setTranslationX(computeValue(position, time, cache, view));
                break;
            case 8:
                view.setTranslationY(computeValue(position, time, cache, view));
                break;
            // The default branch covers 9 and any unexpected byte, such as -1 or 12, so such codes
            // animate translationZ instead of failing.
            default:
                view.setTranslationZ(computeValue(position, time, cache, view));
                break;
        }
        // The flag is read after computeValue has run for this call, so it holds whatever value
        // that call left.
        return shouldContinue;
    }

}
