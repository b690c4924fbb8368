/*
 * Abstract list adapter whose rows are RunnerItem entries, paired with a separate runners list of
 * market data. findRunner links a row to its market entry, and getMaxAvailableToBackPrice uses
 * that link to report the highest back price. findItemIndex maps a selection id and handicap back
 * to a row position. The runners field must be assigned before findRunner or the price method is
 * called.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;


import java.util.List;
import java.util.Map;

public abstract class OrderListAdapter extends ArrayAdapter<RunnerItem>
{
	public Map indexMap;
	public List<MarketBookRunner> runners;
	public Context context;

	public OrderListAdapter(Context context, int resource, List objects)
    {
        super(context, resource, objects);
    }

	public OrderListAdapter(Context context, int resource, int textViewResourceId, List objects)
	{
		super(context, resource, textViewResourceId, objects);
	}

	public final MarketBookRunner findRunner(final RunnerItem runner)
	{
		// Returns the first runner accepted by a ParamFilter built for this item, or null when
		// none matches.
		return (MarketBookRunner) this.runners.stream().filter(new ParamFilter(runner, (byte) 8)).findFirst().orElse(null);
	}

	public final double getMaxAvailableToBackPrice(RunnerItem runnerItem) {
		MarketBookRunner runner = this.findRunner(runnerItem);

		if(runner != null) {
			List<LimitOrder> availableToBack;
			if ((availableToBack = runner.getExchangePrice().getAvailableToBack()) != null && !availableToBack.isEmpty()) {
				return availableToBack.stream().mapToDouble(p0 -> p0.getPrice()).max().orElse(1.01);
			}
		}
		// Also returned when there is no runner or no back prices, so 0.0 means no price is
		// available.
		return 0.0;
	}

	public final int findItemIndex(long selectionId, double price) {
		for (int i = 0; i < getCount(); i++) {
			final RunnerItem runner = getItem(i);
			// Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0. For
			// example, a handicap of 0.0 does not match a price of -0.0.
			if (runner != null && runner.selectionId == selectionId && Double.compare(runner.handicap, price) == 0) {
				return i;
			}
		}

		// If no exact match is found, return the first item with the given selection ID
		for (int i = 0; i < getCount(); i++) {
			final RunnerItem runner = getItem(i);
			if (runner != null && runner.selectionId == selectionId) {
				return i;
			}
		}

		// If no matching item is found, return 0 (default behavior)
		return 0;
	}
}
