/*
 * Supplies an orders list's adapter on demand, asking the fragment every time, so the value always
 * reflects the fragment's current adapter.
 */
package unnamed;

import java.util.function.Supplier;

/**
 * Gives the adapter of an orders list when asked, or null once the list is gone: kind 0 the
 * matched orders' list, kind 1 the unmatched orders' list.
 */
public final class ExpandCallback implements Supplier {
    public final BaseFragment fragment;
    public final byte kind;

    public ExpandCallback(BaseFragment fragment, byte kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Whatever getAdapter returns is passed through, null included.
        return this.fragment.getAdapter();
    }
}
