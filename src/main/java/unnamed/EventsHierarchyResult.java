/*
 * Wraps the menu's root node so it can be passed on as a single received result; the root never
 * changes after construction.
 */
package unnamed;

/**
 * The navigation menu as received: its root node holds the whole tree.
 */
public class EventsHierarchyResult {
    private final EventNodeData mRoot;

    public EventsHierarchyResult(EventNodeData root) {
        mRoot = root;
    }

    public EventNodeData getRoot() {
        return mRoot;
    }
}
