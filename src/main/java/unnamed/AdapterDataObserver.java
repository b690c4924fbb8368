/*
 * Receives adapter data-change notifications; each range-specific callback by default collapses
 * into the abstract onChanged, so a subclass must handle onChanged and may override the finer
 * callbacks.
 */
package unnamed;

public abstract class AdapterDataObserver {
    public abstract void onChanged();

    public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
        onChanged();
    }

    public void onItemRangeInserted(int positionStart, int itemCount) {
        onChanged();
    }

    public void onItemRangeRemoved(int positionStart, int itemCount) {
        onChanged();
    }

    public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
        onChanged();
    }

    public void onStateRestorationPolicyChanged() {
    }
}
