/*
 * Named animatable property that reads and writes one View transform value chosen by kind: 0
 * alpha, 1 and 2 translation X and Y, 3 and 4 scale X and Y, 5 rotation, 6 rotation X, and every
 * other kind rotation Y. getValue and setValue use the same mapping, so a value written is the one
 * read back.
 */
package unnamed;

import android.view.View;

public final class ViewProperty extends AnimatableProperty {
    public final byte kind;
    public ViewProperty(String name, byte kind) {
        super(name);
        this.kind = kind;
    }

    @Override
    public final float getValue(Object view) {
        // The default branch covers kind 7 and any unlisted value, including negatives, so no kind
        // throws here.
        switch (this.kind) {
            case 0:
                return ((View) view).getAlpha();
            case 1:
                return ((View) view).getTranslationX();
            case 2:
                return ((View) view).getTranslationY();
            case 3:
                return ((View) view).getScaleX();
            case 4:
                return ((View) view).getScaleY();
            case 5:
                return ((View) view).getRotation();
            case 6:
                return ((View) view).getRotationX();
            default:
                return ((View) view).getRotationY();
        }
    }

    @Override
    public final void setValue(Object view, float value) {
        // The target must be a View; any other object fails the cast.
        switch (this.kind) {
            case 0:
                ((View) view).setAlpha(value);
                return;
            case 1:
                ((View) view).setTranslationX(value);
                return;
            case 2:
                ((View) view).setTranslationY(value);
                return;
            case 3:
                ((View) view).setScaleX(value);
                return;
            case 4:
                ((View) view).setScaleY(value);
                return;
            case 5:
                ((View) view).setRotation(value);
                return;
            case 6:
                ((View) view).setRotationX(value);
                return;
            default:
                ((View) view).setRotationY(value);
                return;
        }
    }
}
