/*
 * One animator update listener covers three cases, chosen by a type byte at construction. Type 0
 * forwards to AppBarLayout's static a with a MaterialShapeDrawable, and type 1 to
 * DeterminateDrawable's with its spec. Any other type forwards to ExpandCollapseAnimationHelper's
 * with a Rect. Each update passes both stored objects and the animator.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Rect;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.internal.ExpandCollapseAnimationHelper;
import com.google.android.material.progressindicator.BaseProgressIndicatorSpec;
import com.google.android.material.progressindicator.DeterminateDrawable;
import com.google.android.material.shape.MaterialShapeDrawable;

public final class TypedAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final byte typeId;
    public final Object obj2;
    public final Object obj3;

    public TypedAnimatorUpdateListener(Object obj1, Object obj2, byte type) {
        super();
        this.typeId = type;
        // The first constructor argument goes to obj2 and the second to obj3. The casts in
        // onAnimationUpdate need them to match the type id, or a ClassCastException follows.
        this.obj2 = obj1;
        this.obj3 = obj2;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        switch (this.typeId) {
            case 0: {
                AppBarLayout.a(((AppBarLayout) this.obj2), ((MaterialShapeDrawable) this.obj3), animator);
                return;
            }
            case 1: {
                DeterminateDrawable.a(((DeterminateDrawable) this.obj2), ((BaseProgressIndicatorSpec) this.obj3), animator);
                return;
            }
            // Any type other than 0 or 1 lands here.
            default: {
                ExpandCollapseAnimationHelper.a(((ExpandCollapseAnimationHelper) this.obj2), ((Rect) this.obj3), animator);
                return;
            }
        }
    }
}
