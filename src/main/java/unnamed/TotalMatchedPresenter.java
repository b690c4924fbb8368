package unnamed;

/**
 * The presenter of the market view's total matched amounts.
 */
public interface TotalMatchedPresenter {
}
