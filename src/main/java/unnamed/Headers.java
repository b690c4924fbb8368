/*
 * Holds header names and values in one flat array, each name followed by its value, and serves
 * lookup, iteration and printing from it. Lookup ignores case and returns the last matching value;
 * iteration yields one Pair per header; toString hides the values of names that Redaction marks as
 * sensitive. Equality and hashing follow the array's contents and order, so the same headers in
 * another order are unequal.
 */
package unnamed;

import java.util.Arrays;
import java.util.Iterator;

public final class Headers implements Iterable, MappedMarker {
    public static final Headers EMPTY = new Headers((String[]) new String[0]);
    /**
     * Kept exactly as passed in, without copying; even indexes hold names and odd indexes values.
     */
    public final String[] namesAndValues;

    public Headers(String[] strArr) {
        this.namesAndValues = strArr;
    }

    public final boolean equals(Object other) {
        return (other instanceof Headers) && Arrays.equals(this.namesAndValues, ((Headers) other).namesAndValues);
    }

    // Walks the name slots from the last pair backwards, so the latest matching value wins.
    public final String get(String str) {
        String[] strArr = this.namesAndValues;
        // Throws NullPointerException at once if the array is null.
        strArr.getClass();
        int progressionFirstElement = strArr.length - 2;
        int progressionLastElement = TextViewHelper.progressionLast(progressionFirstElement, 0, -2);
        if (progressionLastElement <= progressionFirstElement) {
            // For ["Accept","a","accept","b"] and get("ACCEPT"), the loop starts at index 2 and
            // returns "b".
            for (int i = progressionFirstElement; ; i -= 2) {
                if (str.equalsIgnoreCase(strArr[i])) {
                    return strArr[i + 1];
                }
                if (i == progressionLastElement) {
                    break;
                }
            }
        }
        return null;
    }

    public final int hashCode() {
        return Arrays.hashCode(this.namesAndValues);
    }

    public final Iterator iterator() {
        int size = size();
        Pair[] array = new Pair[size];
        for (int i = 0; i < size; i++) {
            array[i] = new Pair(HeaderAccessors.nameAt(this, i), HeaderAccessors.valueAt(this, i));
        }
        return new ArrayElementIterator(array);
    }

    public final int size() {
        // Integer division drops a trailing unpaired entry from the count.
        return this.namesAndValues.length / 2;
    }

    public final String toString() {
        StringBuilder sb = new StringBuilder();
        int size = size();
        for (int i = 0; i < size; i++) {
            String nameAt = HeaderAccessors.nameAt(this, i);
            String valueAt = HeaderAccessors.valueAt(this, i);
            sb.append(nameAt);
            sb.append(": ");
            if (Redaction.isSensitive(nameAt)) {
                valueAt = "\u2588\u2588";
            }
            sb.append(valueAt);
            sb.append("\n");
        }
        return sb.toString();
    }
}
