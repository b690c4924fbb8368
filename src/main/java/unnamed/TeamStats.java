/*
 * Checks value and otherValue against valueA and valueB, with flags giving one three-bit group per
 * comparison that states which outcomes are allowed.
 */
package unnamed;

public final class TeamStats {
    public int flags;
    public int value;
    public int valueA;
    public int valueB;
    public int otherValue;


    /**
     * The groups are 0x7 for value vs valueA, 0x70 for value vs valueB, 0x700 for otherValue vs
     * valueA, and 0x7000 for otherValue vs valueB. Within a group, bit 1 allows greater, 2 allows
     * equal and 4 allows less, and an empty group is skipped. For example, flags 0x14 with value 5
     * and valueA 3 returns false, because group 0 allows only less.
     */
    public boolean matchesFlags() {
        if ((flags & 0x7) != 0) {
            int variant = 2;
            if (value > valueA) {
                variant = 1;
            } else if (value < valueA) {
                variant = 4;
            }

            if ((flags & variant) == 0) {
                return false;
            }
        }

        if ((flags & 0x70) != 0) {
            int variant = 2;
            if (value > valueB) {
                variant = 1;
            } else if (value < valueB) {
                variant = 4;
            }

            if ((flags & (variant << 4)) == 0) {
                return false;
            }
        }

        if ((flags & 0x700) != 0) {
            int variant = 2;
            if (otherValue > valueA) {
                variant = 1;
            } else if (otherValue < valueA) {
                variant = 4;
            }

            if ((flags & (variant << 8)) == 0) {
                return false;
            }
        }

        if ((flags & 0x7000) != 0) {
            int variant = 2;
            if (otherValue > valueB) {
                variant = 1;
            } else if (otherValue < valueB) {
                variant = 4;
            }

            if ((flags & (variant << 12)) == 0) {
                return false;
            }
        }

        // Reached only when every non-empty group matched, so flags 0 always returns true.
        return true;
    }
}
