/*
 * Builds a tree node from parsed event data and copies its id, name and type. It turns children
 * recursively into nodes: GROUP children become groups and EVENT children become leaves.
 */
package unnamed;

import java.util.ArrayList;

public class EventTreeGroup extends EventTreeNode {
    public EventTreeGroup(EventNodeData input) {
        this.id = input.getId();
        this.name = input.getName();
        this.type = input.getType();
        this.childs = new ArrayList<EventTreeNode>();

        for (EventNodeData json : input.getChildren()) {
            String childType = json.getType();

            EventTreeNode child;
            // An unrecognised child type is reported, then throw null raises a
            // NullPointerException. That exception aborts building the whole tree.
            switch (childType) {
                case "GROUP":
                    child = new EventTreeGroup(json);
                    break;

                case "EVENT":
                    child = new EventLeaf(json);
                    break;

                default:
                    ErrorLog.reportWithPrefix(json.getType(), "Unknown child type - ");
                    throw null;
            }

            this.childs.add(child);
        }
    }
}
