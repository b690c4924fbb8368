/*
 * Runnable that calls getEnterTransitionCallback on one of two fragments: the one read from
 * otherFragment when reverse is true, otherwise the one read from fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class TransitionCallbackRunner implements Runnable {

    public final androidx.fragment.app.t fragment;
    public final androidx.fragment.app.t otherFragment;
    public final boolean reverse;

    public TransitionCallbackRunner(androidx.fragment.app.t fragment,
                                    androidx.fragment.app.t otherFragment, boolean reverse,
                                    TransitionArgs extras) {
        this.fragment = fragment;
        this.otherFragment = otherFragment;
        this.reverse = reverse;
    }

    @Override
    public void run() {
        // Both holders are read before the branch, so both must be non-null even though only one
        // fragment is used.
        Fragment inFragment = fragment.c;
        Fragment outFragment = otherFragment.c;
        if (reverse) {
            outFragment.getEnterTransitionCallback();
        } else {
            inFragment.getEnterTransitionCallback();
        }
    }
}
