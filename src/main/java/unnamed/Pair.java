package unnamed;

import java.io.Serializable;

/**
 * An immutable pair of two values.
 */
public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    /**
     * Constructor for a Pair.
     *
     * @param first  the first object in the Pair
     * @param second the second object in the pair
     */
    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    /**
     * Checks the two objects for equality.
     *
     * @param o the {@link Pair} to which this one is to be checked for equality
     * @return true if the underlying objects of the Pair are both considered
     * equal
     */
    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Pair)) {
            return false;
        }
        Pair p = (Pair) o;
        // Each side is compared with ChartUtil.areEqual, so the pair can hold null members.
        return ChartUtil.areEqual(first, p.first) && ChartUtil.areEqual(second, p.second);
    }

    /**
     * Compute a hash code using the hash codes of the underlying objects
     *
     * @return a hashcode of the Pair
     */
    @Override
    public final int hashCode() {
        // A null member counts as 0, so (null, null) hashes to 0 and (a, null) to a.hashCode() *
        // 31.
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());

    }

    @Override
    public final String toString() {
        // Nulls print as "null", e.g. "(3, null)".
        return "(" + first + ", " + second + ")";
    }

}
