/*
 * Chart data provider that additionally supplies the bubble chart data.
 */
package unnamed;

public interface BubbleDataProvider extends ChartDataProvider {
    ListAdapterBase getBubbleData();
}
