/*
 * Immutable map node holding one key and value over a parent map; lookups walk the parent chain,
 * and updates return new nodes instead of changing any existing one.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PersistentSingleEntryMap
        extends PersistentMapBase {

    public final TypeToken2 key;
    public final Object value;
    public final PersistentMapBase parent;

    public PersistentSingleEntryMap(TypeToken2 key, Object value, PersistentMapBase parent) {
        // These getClass calls act as null checks: a null value or parent throws
        // NullPointerException here.
        value.getClass();
        parent.getClass();
        this.key = key;
        this.value = value;
        this.parent = parent;
    }

    @Override
    public final Object getValue(TypeToken2 key) {
        if (key.equals(this.key)) {
            var temp = this.value;
            // The stored value is cast to the class that ChartUtil.A gives for the key.
            return ChartUtil.A(key).cast(temp);
        }
        return this.parent.getValue(key);
    }

    @Override
    public final PersistentMapBase put(TypeToken2 key, Object value) {
        PersistentMapBase t = this;
        var temp = this.key;
        boolean temp2 = key.equals(temp);
        var parent = this.parent;
        if (!temp2) {
            // The key is first removed from the parent chain; this node is rebuilt on the new
            // parent only if that changed something, otherwise this node is reused.
            var k2 = parent.put(key, null);
            parent = (k2 != parent) ? new PersistentSingleEntryMap(temp, this.value, k2) : t;
        }
        // A null value means removal: put(key, null) with this node's own key returns parent,
        // dropping this node.
        if (value != null) {
            return new PersistentSingleEntryMap(key, value, parent);
        }
        return parent;
    }

    @Override
    public final String toString() {
        var temp = new ByteMapper((byte) 10);
        var v1 = new ValueSupplier(this, (byte) 8);
        var temp1 = SequenceBuilder.X(new MappedSequence(v1, temp, (byte) 1));
        List temp2;
        if (temp1.size() <= 1) {
            temp2 = CollectionsKt.H0(temp1);
        } else {
            temp2 = new ArrayList(temp1);
            Collections.reverse(temp2);
        }
        var mapper = new ByteMapper((byte) 11);
        return CollectionsKt.z0(temp2, null,
                "{", "}", mapper, 25
        );
    }

}
