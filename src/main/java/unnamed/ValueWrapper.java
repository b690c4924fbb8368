/*
 * Wraps a single value and delegates equality, hashing and text to it; the value must be non-null,
 * since equals and hashCode call it directly.
 */
package unnamed;

public final class ValueWrapper {

    public static final EmptyResult EMPTY = new EmptyResult();
    public final Object value;

    public ValueWrapper(Object value) {
        this.value = value;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof ValueWrapper) {
            return this.value.equals(
                ((ValueWrapper) obj).value
            );
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        Object obj = this.value;
        // A wrapped failure prints as itself; anything else prints as Value(x), so 5 gives
        // Value(5).
        if (obj instanceof FailureWrapper) {
            return ((FailureWrapper) obj).toString();
        }
        return "Value(" + obj + ')';
    }
}
