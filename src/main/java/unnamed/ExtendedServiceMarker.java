/*
 * Marker interface that adds no members to ServiceMarker.
 */
package unnamed;

public interface ExtendedServiceMarker extends ServiceMarker {
}
