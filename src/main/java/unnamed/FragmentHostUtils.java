/*
 * Handles a detected fragment reuse. checkFragmentReuse builds a ReuseFragmentMessage, passes it
 * to logViolation, and then looks up a FragmentManagerHost for the fragment.
 */
package unnamed;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public abstract class FragmentHostUtils {
    public static void logViolation(FragmentStateException fragmentStateException) {
        // Level 3 is android.util.Log.DEBUG, so nothing happens unless FragmentManager debug
        // logging is on.
        if (FragmentManager.isLoggingEnabled(3)) {
            Fragment fragment = fragmentStateException.fragment;
            fragment.getClass();
        }
    }

    public static final FragmentManagerHost defaultManager = FragmentManagerHost.DEFAULT;

    /**
     * Walks from the fragment up through its parents, querying the parent manager of each added
     * one. The value returned is defaultManager in every case, including for a null fragment.
     */
    public static FragmentManagerHost findManager(Fragment fragment) {
        for (; fragment != null; fragment = fragment.getParentFragment()) {
            if (fragment.isAdded()) {
                fragment.getParentFragmentManager();
            }
        }
        return defaultManager;
    }

    public static final void checkFragmentReuse(Fragment fragment, final String previousFragmentId) {
        // getClass throws NullPointerException on null, so both arguments must be non-null.
        fragment.getClass();
        previousFragmentId.getClass();
        final FragmentStateException violation = new ReuseFragmentMessage(fragment, "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId);

         logViolation(violation);
         findManager(fragment).getClass();
    }
}
