/*
 * Supplies a new, empty container each time it is asked, as a collector's supplier must. The kind
 * fixes which type of container that is.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.function.Supplier;

/**
 * The container a stream collects into: kind 0 a list, kinds 1 and 2 a map that keeps its keys
 * in the order they came.
 */
public final class ListCollector implements Supplier {
    public final byte kind;

    public ListCollector(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object get() {
        // Every call builds a new object, so two collections never share a container.
        switch (this.kind) {
            case 0:
                return new ArrayList();
            case 1:
            case 2:
                // A LinkedHashMap iterates in insertion order, so grouped results come out in the
                // order their keys first appeared.
                return new LinkedHashMap();
            default:
                // An unknown kind only fails on the first get.
                throw new IllegalArgumentException("ListCollector kind " + this.kind);
        }
    }
}
