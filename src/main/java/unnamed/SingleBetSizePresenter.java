package unnamed;

/**
 * The presenter of the market view's bet size line.
 */
public interface SingleBetSizePresenter {
}
