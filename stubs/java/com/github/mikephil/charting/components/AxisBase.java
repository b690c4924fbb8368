/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart is not served here).
 * The app writes these values as fields (a custom maximum/minimum with the range between them, a
 * dash pattern for the grid, centred labels, an inverted direction, the number of labels); the
 * stand-in chart reads them when it draws.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

public abstract class AxisBase extends ComponentBase {
    public DashPathEffect gridDashPathEffect;
    public boolean customMaximum;
    public float maximum;
    public boolean customMinimum;
    public float minimum;
    public float range;
    public boolean centered;
    public boolean inverted;
    public int labelCount = 6;
}
