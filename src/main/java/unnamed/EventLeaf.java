/*
 * Builds one node of an event tree from an EventNodeData by copying its id, name, type and country
 * code and converting each child record into a market, nested event or group node. A child record
 * of any other type is logged and left out of the tree.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Event node which holds markets, events or groups inside
 */
public class EventLeaf extends EventTreeNode {

	private String mCountryCode;

	public EventLeaf(final EventNodeData eventData) {
		id = eventData.getId();
		name = eventData.getName();
		type = eventData.getType();
		mCountryCode = eventData.getCountryCode();

		childs = new ArrayList<EventTreeNode>();
		final List<EventNodeData> children = eventData.getChildren();
		for (final EventNodeData childNodeData : children) {

			EventTreeNode childNode = null;

			switch (childNodeData.getType()) {
			case "MARKET":
				// Each market receives this event's id. A nested event recurses through this same
				// constructor, so the whole subtree is built eagerly.
				childNode = new MarketItem(childNodeData, id);
				break;
			case "EVENT":
				childNode = new EventLeaf(childNodeData);
				break;
			case "GROUP":
				childNode = new EventTreeGroup(childNodeData);
				break;
			}

			if (childNode == null) {
				Logger.getInstance().println("Unknown child type for the event - " + childNodeData.getType());
			} else {
				childs.add(childNode);
			}
		}
	}

	public String getCounryCode() {
		return mCountryCode;
	}
}
