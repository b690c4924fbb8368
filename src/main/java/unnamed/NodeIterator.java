/*
 * Walks ListNodes by next links from cursor up to and including head. handle keeps the walk valid
 * when a node is removed.
 */
package unnamed;

import java.util.Iterator;

public final class NodeIterator extends EventHandler implements Iterator
{
    public ListNode head;
    public ListNode cursor;

    @Override
    public final void handle(ListNode removed) 
    {
        ListNode head = this.head;
        if (head == removed && removed == this.cursor) 
        {
            this.cursor = null;
            this.head = null;
            head = null;
        }

        if (head == removed) 
        {
            // If the end node is removed, the walk now ends at the node before it.
            head = head.previous;
            this.head = head;
        }

        ListNode cursor = this.cursor;
        if (cursor == removed) 
        {
            // A removed cursor moves on to its successor, unless it was the end node.
            this.cursor = cursor != head && head != null ? cursor.next : null;
        }
    }

    @Override
    public final boolean hasNext() {
        return this.cursor != null;
    }

    @Override
    public final Object next() {
        ListNode cursor = this.cursor;
        ListNode head = this.head;
        // Returns the current node, then advances; reaching head sets cursor to null, so hasNext
        // turns false.
        this.cursor = cursor != head && head != null ? cursor.next : null;
        return cursor;
    }
}
