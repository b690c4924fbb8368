/*
 * Stand-in for MPAndroidChart's XAxis (com.github.PhilJay:MPAndroidChart is not served here): the
 * horizontal axis of the stand-in chart.
 */
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
