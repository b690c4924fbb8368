/*
 * Base class for sortable, parcelable results that share a market count and one static sort mode,
 * which subclass compareTo methods read.
 */
package com.selvevia.helpers;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;

public abstract class BODResult<T> implements Comparable<T>, Parcelable {

    public int marketCount;
    public static int sortMode = 1;

    /**
     * Casts every element to cls, sorts a copy, then refills the list in place so callers keep
     * their reference.
     */
    public static void castAndSort(ArrayList list, Class cls) {
        ArrayList results = new ArrayList(list.size());
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            results.add((BODResult) cls.cast((BODResult) iterator.next()));
        }
        Collections.sort(results);
        list.clear();
        list.addAll(results);
    }
}
