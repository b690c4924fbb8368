package unnamed;

/**
 * The presenter of the market view's balance line.
 */
public interface BalancePresenter {
}
