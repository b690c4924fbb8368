/*
 * Row holder for a list of runners in a multiple-bet view. It looks up the include checkbox,
 * current price, price picker and wager views once, colours the price by the adapter's column
 * mode, and wires each control to a listener. Every listener is given this holder, so it can reach
 * the adapter and the sibling views through the public final fields.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.ui.controls.PricePicker;
import com.selvevia.ui.marketview.view.betsize.multiple.BetSizeTextView;
import com.selvevia.ui.marketview.view.betsize.multiple.MultipleBetCheckBox;
import com.selvevia.ui.marketview.view.betsize.multiple.MultipleBetPriceView;

public final class BetRunnerViewHolder extends RecyclerView.ViewHolder {

    public final MultipleBetCheckBox includeCheckBox;
    public final MultipleBetPriceView priceView;
    public final PricePicker pricePicker;
    public final BetSizeTextView wagerView;
    /**
     * columnMode is read only in the constructor, so rows created before it changes keep their old
     * colour.
     */
    public final RunnerOddsAdapter adapter;


    public BetRunnerViewHolder(RunnerOddsAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;

        this.includeCheckBox = view.findViewById(R.id.include_runner);
        this.priceView = view.findViewById(R.id.current_bet_price);
        this.pricePicker = view.findViewById(R.id.price_picker);
        this.wagerView = view.findViewById(R.id.wager);

        // side 1 is shown in the back colour, anything else in the lay colour
        this.priceView.setBackgroundColor(adapter.columnMode == 1 ? view.getContext().getColor(R.color.MyBackColor)
                : view.getContext().getColor(R.color.MyLayColor));
        this.includeCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        this.pricePicker.setOnPriceChangeListener(new PriceChangeListener(this));
        this.wagerView.setOnClickListener(new WagerClickListener(this));
    }
}
