package unnamed;

/**
 * The presenter of the market view's selected runner name.
 */
public interface SelectionNamePresenter {
}
