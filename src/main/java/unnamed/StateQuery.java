/*
 * Queries whether something is currently enabled and whether it is visible.
 */
package unnamed;

public interface StateQuery {
    boolean isEnabled();
    boolean isVisible();
}
