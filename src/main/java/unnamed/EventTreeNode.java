/*
 * Base node of an event tree whose constructor builds the whole subtree recursively from
 * EventNodeData, creating a node subclass for each child according to its type string. Children of
 * an unknown type are logged and skipped, so the tree holds only the five recognised kinds.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public abstract class EventTreeNode {
    protected String id;
    protected String name;
    protected String type;
    protected ArrayList<EventTreeNode> childs;

    public EventTreeNode(EventNodeData node) {
        this.id = node.getId();
        this.name = node.getName();
        this.type = node.getType();
        this.childs = new ArrayList<>();

        EventTreeNode child;
        // Each child's constructor receives its own data and recurses in turn, so one call builds
        // every level below; only MARKET children are also given this node's id.
        for (EventNodeData data : node.getChildren()) {
            switch (data.getType()) {
                case "EVENT":
                    child = new EventLeaf(data);
                    break;
                case "EVENT_TYPE":
                    child = new EventTypeNode(data);
                    break;
                case "GROUP":
                    child = new EventTreeGroup(data);
                    break;
                case "MARKET":
                    child = new MarketItem(data, this.id);
                    break;
                case "RACE":
                    child = new EventRace(data);
                    break;
                default:
                    child = null;
            }
            if (child == null) Logger.getInstance().println("Unknown child type - " + data.getType() + "!!");
            else this.childs.add(child);
        }
    }

    /**
     * Leaves childs null, so getChilds returns a fresh empty list on each call and adding to that
     * result attaches nothing to the node.
     */
    public EventTreeNode() {
    }

    public List<EventTreeNode> getChilds() {
        return this.childs == null ? new ArrayList<>() : this.childs;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

}
