/*
 * Builds an event type node of the menu tree, turning each child into a group, event or race node
 * according to its type string.
 */
package unnamed;

import java.util.ArrayList;

public class EventTypeNode extends EventTreeNode {

	public EventTypeNode(EventNodeData eventNodeData) {
		this.id = eventNodeData.getId();
		this.name = eventNodeData.getName();
		this.type = eventNodeData.getType();
		this.childs = new ArrayList<>();

		EventTreeNode newNode;
		// Children must be GROUP, EVENT or RACE; any other type is logged and aborts construction,
		// so no partial node is returned.
		for (EventNodeData nodeData : eventNodeData.getChildren()) {
			// A child whose type is null makes this string switch throw NullPointerException
			// itself, before anything is logged.
			switch (nodeData.getType()) {
				case "GROUP":
					newNode = new EventTreeGroup(nodeData);
					break;
				case "EVENT":
					newNode = new EventLeaf(nodeData);
					break;
				case "RACE":
					newNode = new EventRace(nodeData);
					break;
				default:
					newNode = null;
			}
			if (newNode == null) {
				ErrorLog.log(nodeData.getType(), "Unknown child type - ");
				throw new NullPointerException();
			}
			// Children keep the menu's order.
			this.childs.add(newNode);
		}
	}
}
