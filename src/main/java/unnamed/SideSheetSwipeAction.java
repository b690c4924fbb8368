/*
 * Accessibility action bound to a side sheet and a target state; perform ignores the command and
 * returns the result of SideSheetBehavior.a for the sheet, view and state.
 */
package unnamed;

import android.view.View;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSwipeAction implements OnViewActionListener {

    public final SideSheetBehavior sheet;
    public final int targetState;

    public SideSheetSwipeAction(SideSheetBehavior sheet, int targetState) {
        this.sheet = sheet;
        this.targetState = targetState;
    }

    @Override
    public final boolean perform(View view, AccessibilityCommand command) {
        return SideSheetBehavior.a(sheet, view, targetState);
    }
}
