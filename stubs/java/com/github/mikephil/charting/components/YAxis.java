/*
 * Stand-in for MPAndroidChart's YAxis (com.github.PhilJay:MPAndroidChart is not served here): a
 * vertical axis of the stand-in chart (left or right).
 */
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
