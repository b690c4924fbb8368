/*
 * Keeps only a reference to the market view fragment; the stack calls it through the
 * RowActiveFilter interface when it decides which rows take part.
 */
package unnamed;

/**
 * The market view's filter of its floating button rows: the multiple-bet row takes part only
 * while the fragment's market allows it (OverlappingFabStack.isActiveRow).
 */
public final class MarketRowFilter implements RowActiveFilter {
    public final MarketViewFragment fragment;

    public MarketRowFilter(MarketViewFragment fragment) {
        this.fragment = fragment;
    }
}
