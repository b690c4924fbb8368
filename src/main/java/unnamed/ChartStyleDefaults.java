/*
 * Base style settings that start enabled, with stroke width and corner radius of 5 and a
 * density-scaled elevation.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ChartStyleDefaults {
    public boolean enabled;
    public int color;
    public float strokeWidth;
    public float cornerRadius;
    public float elevation;

    public ChartStyleDefaults() {
        this.enabled = true;
        this.strokeWidth = 5.0F;
        this.cornerRadius = 5.0F;
        // 10 dp in pixels, e.g. 30 on a density-3 screen.
        this.elevation = 10.0F * Resources.getSystem().getDisplayMetrics().density;
        this.color = -16777216;
    }
}
