/*
 * Builds a menu leaf from EventNodeData by copying its id, name and type into the inherited
 * fields, and keeps the parent id it is given.
 */
package unnamed;

/**
 * A market of the navigation menu: a leaf that also knows the id of the event (or race) holding
 * it.
 */
public class MarketItem extends EventTreeNode {
    private final String parentId;

    public MarketItem(final EventNodeData data, final String parentId) {
        this.id = data.getId();
        this.name = data.getName();
        this.type = data.getType();
        this.parentId = parentId;
    }

    public String getParentId() {
        return parentId;
    }
}
