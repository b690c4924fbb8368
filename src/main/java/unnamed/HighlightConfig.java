/*
 * Supplies a maximum highlight distance, a maximum visible count and a PlotData.
 */
package unnamed;

public interface HighlightConfig {

    public float getMaxHighlightDistance();

    public int getMaxVisibleCount();

    public PlotData getData();
}
