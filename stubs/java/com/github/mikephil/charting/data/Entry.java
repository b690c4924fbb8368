/*
 * Stand-in for MPAndroidChart's Entry (com.github.PhilJay:MPAndroidChart is not served here):
 * one point of a data set with an optional payload. Only the members the app and the stand-in
 * chart use.
 */
package com.github.mikephil.charting.data;

public class Entry {
    /**
     * Immutable here; MPAndroidChart's Entry has setX and setY.
     */
    private final float x;
    private final float y;
    private final Object data;

    public Entry(float x, float y, Object data) {
        this.x = x;
        this.y = y;
        this.data = data;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }
}
