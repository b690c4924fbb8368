/*
 * An abstract class, not an interface, so implementers must extend it.
 */
package unnamed;

/**
 * A unit of work run by calling execute with no arguments.
 */
public abstract class OnPreAttachedListener {
  public abstract void execute();
}
