/*
 * Marker interface that extends BaseListener and adds no members of its own.
 */
package unnamed;

public interface BaseCallback extends BaseListener {
}
