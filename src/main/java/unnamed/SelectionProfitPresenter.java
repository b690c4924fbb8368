/*
 * Marker interface adding no members beyond those of LadderListener.
 */
package unnamed;

public interface SelectionProfitPresenter extends LadderListener {
}
