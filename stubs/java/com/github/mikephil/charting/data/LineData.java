/*
 * Stand-in for MPAndroidChart's LineData (com.github.PhilJay:MPAndroidChart is not served here):
 * the data sets a line chart draws. Only the members the app and the stand-in chart use.
 */
package com.github.mikephil.charting.data;

import java.util.Arrays;
import java.util.List;

public class LineData {
    private final List<LineDataSet> dataSets;

    public LineData(LineDataSet... dataSets) {
        // Fixed-size here; MPAndroidChart keeps the sets in a growable list.
        this.dataSets = Arrays.asList(dataSets);
    }

    public List<LineDataSet> getDataSets() {
        return dataSets;
    }

    /** Number of entries over all data sets. */
    public int getEntryCount() {
        int count = 0;
        for (LineDataSet set : dataSets) count += set.getEntries().size();
        return count;
    }
}
