/*
 * Forwards touch-exploration state changes to one of two scroll-hide behaviours, chosen by mode.
 * Mode 0 casts the stored behaviour to HideBottomViewOnScrollBehavior, and any other mode casts it
 * to HideViewOnScrollBehavior. Each passes the view and the new state to that class's static a
 * method.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityManager;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.behavior.HideViewOnScrollBehavior;

public final class TouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final CoordinatorBehavior behavior;
    public final View view;
    public final byte mode;

    public TouchExplorationListener(CoordinatorBehavior coordinatorBehavior, View view, byte b) {
        this.mode = b;
        this.behavior = coordinatorBehavior;
        this.view = view;
    }

    @Override
    public final void onTouchExplorationStateChanged(boolean z) {
        byte b = this.mode;
        View view = this.view;
        CoordinatorBehavior coordinatorBehavior = this.behavior;
        switch (b) {
            case 0:
                HideBottomViewOnScrollBehavior.a((HideBottomViewOnScrollBehavior) coordinatorBehavior, view, z);
                return;
            // The cast throws ClassCastException if the behaviour's type does not match the mode,
            // so the mode must agree with the instance passed to the constructor.
            default:
                HideViewOnScrollBehavior.a((HideViewOnScrollBehavior) coordinatorBehavior, view, z);
                return;
        }
    }
}
