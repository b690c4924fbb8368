/*
 * An immutable pair of two int values, set once at construction.
 */
package unnamed;

public final class IntPair {
    public final int first;
    public final int second;

    public IntPair(int x, int y) {
    	this.first = x;
    	this.second = y;
    }
}
