/*
 * Marker interface that adds no members to LadderListener.
 */
package unnamed;

public interface StartingPricePresenter extends LadderListener {
}
