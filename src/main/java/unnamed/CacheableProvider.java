/*
 * Marker interface that extends BaseListener and declares no further methods.
 */
package unnamed;

public interface CacheableProvider extends BaseListener {
}
