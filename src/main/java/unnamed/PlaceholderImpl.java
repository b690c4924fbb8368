/*
 * Implements PlaceholderMarker without adding any members of its own.
 */
package unnamed;

public final class PlaceholderImpl implements PlaceholderMarker {
}
