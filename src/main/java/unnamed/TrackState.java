/*
 * Plain mutable holder for two flags plus index and limit integers.
 */
package unnamed;

public final class TrackState {
  public boolean ready;

  public boolean closed;

  public int index;

  public int limit;

}
