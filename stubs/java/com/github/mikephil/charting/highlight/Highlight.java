/*
 * Stand-in for MPAndroidChart's Highlight (com.github.PhilJay:MPAndroidChart is not served here):
 * the entry the user touched, by its values and data set. Only the members the stand-in chart
 * uses; the app only passes it on.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public int getDataSetIndex() {
        return dataSetIndex;
    }
}
