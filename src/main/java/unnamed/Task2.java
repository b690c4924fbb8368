package unnamed;

/**
 * A unit of work run by calling execute with no arguments.
 */
public abstract class Task2 {
  public abstract void execute();
}
