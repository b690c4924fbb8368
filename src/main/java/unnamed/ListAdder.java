/*
 * A Consumer that appends every item to a list it holds by reference, so stream output lands in
 * the caller's list.
 */
package unnamed;

import java.util.List;
import java.util.function.Consumer;

/**
 * Adds each item it is given to the list.
 */
public final class ListAdder implements Consumer {
    public final List list;
    public final byte kind;

    public ListAdder(List list, byte kind) {
        this.list = list;
        this.kind = kind;
    }

    @Override
    public final void accept(Object item) {
        // Items go in as given, including duplicates, and the kind plays no part.
        this.list.add(item);
    }
}
