/*
 * Immutable chain of context elements: each node holds one element plus the left context it was
 * added onto, and the innermost left is a lone element. Lookups, folds and key removal all walk
 * this chain from the outer node inward. Equality treats the chain as a set keyed by each
 * element's key, so element order does not matter. plus delegates to the other context's fold,
 * using this node as the seed.
 */
package unnamed;

import java.io.Serializable;

public final class CombinedContext implements CoroutineContext, Serializable {
    public CombinedContext(CoroutineContext coroutineContext, BaseListener element) {
        // Fails fast with a NullPointerException on a null left context.
        coroutineContext.getClass();
        this.left = coroutineContext;
        this.element = element;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof CombinedContext) {
            CombinedContext other = (CombinedContext) obj;
            // Counts start at 2 because a node whose left is not a CombinedContext already holds
            // two elements: its own element and the lone element in left. Example: left = A,
            // element = B gives size 2.
            int size = 2;
            int otherSize = 2;
            CombinedContext node = other;
            while (true) {
                CoroutineContext coroutineContext = node.left;
                node = coroutineContext instanceof CombinedContext ? (CombinedContext) coroutineContext : null;
                if (node == null) {
                    break;
                }
                otherSize++;
            }
            node = this;
            while (true) {
                CoroutineContext coroutineContext2 = node.left;
                node = coroutineContext2 instanceof CombinedContext ? (CombinedContext) coroutineContext2 : null;
                if (node == null) {
                    break;
                }
                size++;
            }
            // Different element counts settle inequality before any lookups are made.
            if (otherSize != size) {
                return false;
            }
            CombinedContext current = this;
            while (true) {
                BaseListener currentElement = current.element;
                // Each element must be found in the other chain under its own key and compare
                // equal; with equal sizes this makes order irrelevant.
                if (!ChartUtil.equal(other.get(currentElement.getKey()), currentElement)) {
                    return false;
                }
                CoroutineContext coroutineContext3 = current.left;
                if (!(coroutineContext3 instanceof CombinedContext)) {
                    coroutineContext3.getClass();
                    // The innermost left is not a CombinedContext and is cast to the element type,
                    // so it is checked as the final element.
                    BaseListener last = (BaseListener) coroutineContext3;
                    return ChartUtil.equal(other.get(last.getKey()), last);
                }
                current = (CombinedContext) coroutineContext3;
            }
        } else {
            return false;
        }
    }

    @Override
    public final Object fold(Object obj, CounterFunction operation) {
        // Folds left first, so the accumulator sees elements from the innermost outward, with this
        // node's element applied last.
        return operation.invoke(this.left.fold(obj, operation), this.element);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext coroutineContext) {
        coroutineContext.getClass();
        // Adding the empty context returns this node unchanged; otherwise the other context folds
        // itself onto this node using CombineFunction mode 1.
        return coroutineContext == EmptyContexts.INSTANCE ? this : (CoroutineContext) coroutineContext.fold(this, new CombineFunction((byte) 1));
    }

    @Override
    public final CoroutineContext minusKey(FlowKey key) {
        key.getClass();
        // If this node's element matches the key, it is dropped by returning left as is, and the
        // search does not continue into left.
        if (this.element.get(key) != null) {
            return this.left;
        }
        CoroutineContext minusKey = this.left.minusKey(key);
        // An unchanged left reference means the key was absent, so this node is reused rather than
        // rebuilt.
        if (minusKey == this.left) {
            return this;
        }
        // When removal empties left, the chain collapses to this node's bare element instead of
        // pairing it with the empty context.
        return minusKey == EmptyContexts.INSTANCE ? this.element : new CombinedContext(minusKey, this.element);
    }

    @Override
    public final BaseListener get(FlowKey key) {
        key.getClass();
        CombinedContext current = this;
        while (true) {
            // The outer element is checked before left, so a key found on this node wins over one
            // further in.
            BaseListener found = current.element.get(key);
            if (found != null) {
                return found;
            }
            CoroutineContext coroutineContext = current.left;
            if (!(coroutineContext instanceof CombinedContext)) {
                // The innermost element's own get gives the final answer.
                return coroutineContext.get(key);
            }
            current = (CombinedContext) coroutineContext;
        }
    }

    @Override
    public final int hashCode() {
        // Summing both parts keeps the hash independent of element order, which matches equals.
        return this.left.hashCode() + this.element.hashCode();
    }

    @Override
    public final String toString() {
        // Builds the element text by folding from an empty string with CombineFunction mode 0,
        // then wraps the result in brackets.
        String str = (String) fold("", new CombineFunction((byte) 0));
        return "[" + str + "]";
    }

    public final BaseListener element;
    public final CoroutineContext left;
}
