/*
 * Attach callback that forwards each attached fragment to the host's onAttachFragment.
 */
package unnamed;

public final class FragmentAttachListener implements FragmentAttachCallback {
    public final androidx.fragment.app.k host;

    public FragmentAttachListener(androidx.fragment.app.k host) {
        this.host = host;
    }

    @Override // unnamed.FragmentAttachCallback
    public final void onFragmentAttached(androidx.fragment.app.k fragment) {
        this.host.onAttachFragment(fragment);
    }
}
