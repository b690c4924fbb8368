/*
 * Turns an index into the value stored at that position of a SparseArray, so that an index range
 * can be mapped to the array's values.
 */
package unnamed;

import android.util.SparseArray;

import java.util.function.IntFunction;

/**
 * Kind 0: the i-th price level of a ladder side (the user's orders at one price).
 */
public final class LevelMapper implements IntFunction {
    public final SparseArray levels;
    public final byte kind;

    public LevelMapper(SparseArray levels, byte kind) {
        this.levels = levels;
        this.kind = kind;
    }

    @Override
    public final Object apply(int i) {
        // valueAt takes a position, not a key, so i must lie in 0..size()-1. The kind does not
        // change the result.
        return levels.valueAt(i);
    }
}
