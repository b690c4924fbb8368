/*
 * Applies a stored tint list and tint mode to a checked text view's check-mark drawable. Callers
 * set tintList and tintMode together with their has-flags, then call applyCheckMarkTint, which
 * installs the tinted drawable back on the view.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatCheckedTextView;

public final class CheckMarkTintHelper {
    public final AppCompatCheckedTextView view;

    public ColorStateList tintList = null;
    public PorterDuff.Mode tintMode = null;
    public boolean hasTint = false;
    public boolean hasTintMode = false;
    public boolean skipNextApply;

    public CheckMarkTintHelper(AppCompatCheckedTextView view) {
        this.view = view;
    }

    public final void applyCheckMarkTint() {
        AppCompatCheckedTextView view = this.view;
        Drawable drawable = view.getCheckMarkDrawable();
        // Nothing happens without a drawable, or when neither flag is set; a tintList value with
        // hasTint false is never applied.
        if (drawable != null && (hasTint || hasTintMode)) {
            // mutate gives this view its own drawable state, so the tint does not spread to other
            // users of the same drawable.
            drawable = drawable.mutate();
            if (hasTint) {
                drawable.setTintList(tintList);
            }
            if (hasTintMode) {
                drawable.setTintMode(tintMode);
            }
            // A stateful drawable is synced to the view's current state so the right tint color
            // shows at once.
            if (drawable.isStateful()) {
                drawable.setState(view.getDrawableState());
            }
            view.setCheckMarkDrawable(drawable);
        }
    }
}
