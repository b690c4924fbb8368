package unnamed;

import java.util.List;

/**
 * Marker interface that adds no members to List.
 */
public interface ImmutableList<E> extends List<E>, KMappedMarker {
}
