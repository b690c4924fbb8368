/*
 * An immutable value carried as the payload of a selection event. The selection name presenter
 * formats its name with its id and handicap.
 */
package unnamed;

/**
 * The runner picked on the market view, as the market model announces it to its observers: its
 * name, selection id and handicap.
 */
public final class SelectionRef {
    public final String name;
    public final long selectionId;
    public final double handicap;

    public SelectionRef(String name, long selectionId, double handicap) {
        this.name = name;
        this.selectionId = selectionId;
        this.handicap = handicap;
    }
}
