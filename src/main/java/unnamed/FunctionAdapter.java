/*
 * Adapts one of three conversions to Guava's Function, chosen by the kind byte. Kind 0 treats the
 * input as a String, and kind 1 copies a Collection into an ImmutableMultiset.
 */
package unnamed;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.TreeBasedTable;
import com.google.common.net.MediaType;

import java.util.Collection;
import java.util.Map;

public final class FunctionAdapter implements Function {
    public final byte kind;

    public FunctionAdapter(byte b) {
        this.kind = b;
    }

    @Override
    public final Object apply(Object obj) {
        switch (this.kind) {
            case 0:
                return MediaType.a((String) obj);
            case 1:
                return ImmutableMultiset.copyOf((Collection) obj);
            // Any kind other than 0 or 1 ends up here and casts the input to a Map.
            default:
                return TreeBasedTable.a((Map) obj);
        }
    }
}
