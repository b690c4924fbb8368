package unnamed;

/**
 * Common base of the instructions sent to the exchange.
 */
public abstract class BaseInstruction {
}
