/*
 * Marker type: a java.util.List also tagged with Kotlin's KMappedMarker.
 */
package unnamed;

import java.util.List;
import kotlin.jvm.internal.markers.KMappedMarker;

public interface ImmutableList<E> extends List<E>, KMappedMarker {
}
