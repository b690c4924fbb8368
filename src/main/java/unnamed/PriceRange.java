/*
 * Immutable pair of minimum and maximum prices, stored as given.
 */
package unnamed;

public final class PriceRange {
	public final double minValue;
	public final double maxValue;

	public PriceRange(double minValue, double maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}
}
