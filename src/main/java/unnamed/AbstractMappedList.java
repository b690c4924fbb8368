/*
 * Holds a non-null list of Vertex items and maps it by applying one Transform to each vertex in
 * order, wrapping a ChartUtil copy of the results in a new MappedList.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

public abstract class AbstractMappedList {
    public final List items;

    public AbstractMappedList(List items) {
        this.items = Objects.requireNonNull(items);
    }

    public AbstractMappedList mapItems(Transform transform) {
        ItemList res = ChartUtil.create();

        for (Vertex vertex : (List<Vertex>) items)
            res.add(vertex.transform(transform));

        return new MappedList(Objects.requireNonNull(ChartUtil.copy(res)));
    }
}
