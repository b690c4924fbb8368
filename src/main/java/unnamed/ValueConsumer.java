/*
 * Base class for callbacks that receive one untyped value.
 */
package unnamed;

public abstract class ValueConsumer {
  public abstract void accept(Object value);
}
