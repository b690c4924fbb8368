/*
 * Applies styled button attributes to a CompoundButton and can tint its current button drawable.
 * `loadFromAttributes` sets the button drawable, preferring the resource at index 1 and falling
 * back to index 0. It then forwards a tint list (index 2) and a tint mode (index 3) straight to
 * the view's setters. `applyButtonTint` works on its own, tinting the view's drawable from this
 * helper's fields.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public final class CompoundButtonTintHelper {

    public ColorStateList buttonTintList = null;
    public PorterDuff.Mode buttonTintMode = null;
    public boolean hasButtonTintList = false;
    public boolean hasButtonTintMode = false;
    public boolean hasPendingTint;

    public final CompoundButton button;

    public CompoundButtonTintHelper(CompoundButton view) {
        button = view;
    }

    /**
     * Does nothing when the button has no drawable or when neither tint flag is set.
     */
    public final void applyButtonTint() {
        CompoundButton view = button;
        Drawable drawable = view.getButtonDrawable();
        if (drawable != null && (hasButtonTintList || hasButtonTintMode)) {
            // Mutating first keeps the tint from spreading to other users of the same drawable
            // resource.
            drawable = drawable.mutate();

            if (hasButtonTintList) {
                drawable.setTintList(buttonTintList);
            }

            if (hasButtonTintMode) {
                drawable.setTintMode(buttonTintMode);
            }

            if (drawable.isStateful()) {
                drawable.setState(view.getDrawableState());
            }

            // The drawable is set back on the view because `mutate()` may return a new instance.
            view.setButtonDrawable(drawable);
        }
    }

    public final void loadFromAttributes(AttributeSet attrs, int defStyleAttr) {
        CompoundButton view = button;
        Context ctx = view.getContext();
        int[] iArr = StyleableAttrs.COMPOUND_BUTTON;
        ThemedAttributes a = ThemedAttributes.obtain(ctx, attrs, iArr, defStyleAttr, 0);
        ViewAttributes.saveAttributeData(button, view.getContext(), iArr, attrs, ((TypedArray) a.array), defStyleAttr);
        // The finally block makes sure the attribute array is recycled even if a drawable lookup
        // throws.
        try {
            boolean buttonDrawableLoaded = false;
            if (((TypedArray) a.array).hasValue(1)) {
                int resourceId;
                // A resource id of 0 means the attribute has no usable resource, so no drawable is
                // loaded.
                if ((resourceId = ((TypedArray) a.array).getResourceId(1, 0)) != 0) {
                    try {
                        view.setButtonDrawable(AppBarUtils.getDrawable(view.getContext(), resourceId));
                        buttonDrawableLoaded = true;
                    } catch (Resources.NotFoundException ignored) {
                        // Fall back to the attribute at index 0
                    }
                }
            }
            // The fallback runs when index 1 is missing, resolves to 0, or its drawable is not
            // found. A NotFoundException from index 0 is not caught and propagates after
            // recycling.
            if (!buttonDrawableLoaded && ((TypedArray) a.array).hasValue(0)) {
                int resourceId;
                if ((resourceId = ((TypedArray) a.array).getResourceId(0, 0)) != 0) {
                    view.setButtonDrawable(AppBarUtils.getDrawable(view.getContext(), resourceId));
                }
            }
            if (((TypedArray) a.array).hasValue(2)) {
                view.setButtonTintList(a.getColorStateList(2));
            }
            if (((TypedArray) a.array).hasValue(3)) {
                // A null fallback is passed, so a mode value that `TintModes.parse` does not map
                // sets the tint mode to null.
                view.setButtonTintMode(TintModes.parse(((TypedArray) a.array).getInt(3, -1), null));
            }
        } finally {
            a.recycle();
        }
    }
}
