/*
 * Stand-in for MPAndroidChart's ComponentBase (com.github.PhilJay:MPAndroidChart is not served
 * here): whether a chart part (description, axis) is drawn. Only the members the app calls.
 */
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    public boolean enabled = true;

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
