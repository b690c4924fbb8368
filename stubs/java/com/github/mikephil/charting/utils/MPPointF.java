/*
 * Stand-in for MPAndroidChart's MPPointF (com.github.PhilJay:MPAndroidChart is not served here):
 * a point in chart pixels, used as a marker's offset. Only the members the app calls.
 */
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
