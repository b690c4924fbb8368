/*
 * Used for sorting WalletBalance lists; elements of any other type fail with ClassCastException in
 * compare.
 */
package unnamed;

import java.util.Comparator;

/**
 * Orders wallet balances by the name the account screen shows for them
 * (OtherWalletsSection.formatName), ignoring case. Kind 6 is the only order its callers ask for.
 */
public final class WalletComparator implements Comparator {
    public final byte kind;

    public WalletComparator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object first, Object second) {
        // Names that differ only in case compare as 0, so a stable sort keeps such balances in
        // their incoming order.
        return OtherWalletsSection.formatName(((WalletBalance) first).currency)
                .compareToIgnoreCase(OtherWalletsSection.formatName(((WalletBalance) second).currency));
    }
}
