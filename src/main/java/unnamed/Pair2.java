/*
 * Immutable pair of two objects with null-safe equality and a hash that XORs the two element
 * hashes.
 */
package unnamed;

import java.util.Objects;

public final class Pair2 {
    public final Object first;
    public final Object second;

    public Pair2(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof Pair2)) {
            return false;
        }

        Pair2 pair = (Pair2) obj;
        return Objects.equals(pair.first, this.first) && Objects.equals(pair.second, this.second);
    }

    @Override
    public final int hashCode() {
        Object first = this.first;
        int hash = first == null ? 0 : first.hashCode();

        Object second = this.second;
        // With XOR, swapped pairs hash alike, as (a, b) and (b, a) do, and two equal elements
        // cancel to 0. Nulls count as 0.
        return hash ^ (second == null ? 0 : second.hashCode());
    }

    @Override
    public final String toString() {
        return "Pair{" + first + " " + second + "}";
    }
}
