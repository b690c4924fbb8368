/*
 * A marker interface that extends BaseListener and adds no members.
 */
package unnamed;

public interface SavedStateMarker extends BaseListener {
}
