/*
 * Wraps a pop-back-stack request (target id and inclusive flag) so the fragment manager can later
 * turn it into transaction records through isEquivalent, delegating the real work to the manager's
 * O method.
 */
package unnamed;

import java.util.ArrayList;

public final class BackStackPopAction implements ListEquivalence {
    public final androidx.fragment.app.o fragmentManager;
    public final int popId;
    public final boolean inclusive;

    public BackStackPopAction(androidx.fragment.app.o fragmentManager, int popId, int inclusive) {
        this.fragmentManager = fragmentManager;
        this.popId = popId;
        // The flag arrives as an int: zero means not inclusive and any other value means
        // inclusive.
        this.inclusive = inclusive != 0;
    }

    @Override
    public final boolean isEquivalent(ArrayList records, ArrayList isRecordPop) {
        androidx.fragment.app.o manager = this.fragmentManager;
        androidx.fragment.app.k primaryNavFragment = manager.x;
        int id = this.popId;
        // With a primary navigation fragment present, a negative id and that fragment's child
        // manager reporting true from M(), the action returns false without calling O.
        if (primaryNavFragment != null && id < 0 && primaryNavFragment.getChildFragmentManager().M()) {
            return false;
        }
        return manager.O(records, isRecordPop, id, inclusive ? 1 : 0);
    }
}
