/*
 * Exposes chart data and the visible X range on top of highlight configuration.
 */
package unnamed;

public interface ChartDataProvider extends HighlightConfig {
   BaseAdapter2 getData();

   float getHighestVisibleX();

   float getLowestVisibleX();
}
