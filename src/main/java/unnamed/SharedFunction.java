/*
 * Stands in for several lambdas, with kind fixed at construction. Kind 2 ignores its argument, and
 * kind 3 returns the group's totalMatched, boxed by apply. Any other kind throws
 * IllegalArgumentException on the first apply, not at construction.
 */
package unnamed;

import java.util.ArrayList;
import java.util.function.Function;

/**
 * A function used with maps and sorts; kind picks it: 2 a new list for a key met the first time,
 * 3 a group of markets' total amount matched (to sort groups by).
 */
public final class SharedFunction implements Function {
    public final byte kind;

    public SharedFunction(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object value) {
        switch (kind) {
            case 2:
                return new ArrayList();
            case 3:
                return ((EventGroup) value).totalMatched;
            default:
                throw new IllegalArgumentException("SharedFunction kind " + kind);
        }
    }
}
