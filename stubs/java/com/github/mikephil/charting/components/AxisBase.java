/*
 * Stand-in for MPAndroidChart's AxisBase (com.github.PhilJay:MPAndroidChart is not served here).
 * The app writes these values as fields (a custom maximum/minimum with the range between them, a
 * dash pattern for the grid, centred labels, whether the value labels show and their colour, as
 * its callers pass them: the "show balances" setting and the chart's line colour); the stand-in
 * chart reads them when it draws.
 */
package com.github.mikephil.charting.components;

import android.graphics.DashPathEffect;

/**
 * Only public fields here; MPAndroidChart's AxisBase sets these through methods such as
 * setAxisMaximum.
 */
public abstract class AxisBase extends ComponentBase {
    public DashPathEffect gridDashPathEffect;
    public boolean customMaximum;
    public float maximum;
    public boolean customMinimum;
    public float minimum;
    public float range;
    public boolean centered;
    /** Whether the axis draws its value labels. */
    public boolean inverted;
    /** The colour of the value labels. */
    public int labelCount = 0xFF808080;
}
