/*
 * Stand-in for MPAndroidChart's OnChartValueSelectedListener (com.github.PhilJay:MPAndroidChart is
 * not served here). The app registers itself as one but implements none of its callbacks, so the
 * stand-in declares none and the stand-in chart reports nothing through it.
 */
package com.github.mikephil.charting.listener;

public interface OnChartValueSelectedListener {
}
