/*
 * Chart data provider that also exposes bar chart data.
 */
package unnamed;

public interface BarDataProvider extends ChartDataProvider {

    BarChartData getBarData();

}
