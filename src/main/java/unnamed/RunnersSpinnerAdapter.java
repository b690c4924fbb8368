/*
 * Drop-down spinner adapter that renders one row per runner with a name, a price column and a
 * profit-and-loss column. getDropDownView reuses rows through a RunnerViewHolder stored as the
 * view tag, looks up the runner's live status with findRunner, and picks a layout from that
 * status: struck-through names for removed or hidden runners, a coloured W, P or L for settled
 * ones, and for active runners the best back price plus the amounts stored in indexMap for that
 * selection.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.R;

import java.time.LocalDateTime;
import java.util.stream.Collectors;

import java.util.List;

public final class RunnersSpinnerAdapter extends OrderListAdapter {

    public RunnersSpinnerAdapter(Context context, int resource, int textViewResourceId, List<RunnerItem> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        RunnerViewHolder viewHolder;
        View view;
        // A null convertView means a fresh row: inflate it and cache its three text views in a
        // holder, so recycled rows skip findViewById.
        if (convertView == null) {
            view = ((AppCompatActivity) this.context).getLayoutInflater().inflate(R.layout.spinner_dropdown_item, parent, false);
            viewHolder = new RunnerViewHolder();
            viewHolder.nameView = view.findViewById(R.id.runner_name);
            viewHolder.priceView = view.findViewById(R.id.runner_price);
            viewHolder.profitAndLossView = view.findViewById(R.id.runner_profit_and_loss);
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (RunnerViewHolder) convertView.getTag();
        }
        RunnerItem item = this.getItem(position);
        long selectionId = item.selectionId;
        String name = item.name;
        // Only the low 32 bits of selectionId go into the index key below.
        int id = (int) selectionId;
        double price = item.handicap;
        boolean horizontal = item.showHandicap;
        SpannableStringBuilder spannableStringBuilder;
        // runnerNameForMenu is the full formatted name; when showHandicap is set, name becomes a
        // short label built from at most 6 characters, so a 10-character name keeps its first 6.
        String runnerNameForMenu = FormatUtils.formatRunnerName(name, price, horizontal);
        if (horizontal) {
            name = FormatUtils.formatRunnerName(name.substring(0, Math.min(name.length(), 6)), price, true);
        }
        // A runner that findRunner cannot find is treated as ACTIVE.
        RunnerStatus status = RunnerStatus.ACTIVE;

        MarketBookRunner runner = this.findRunner(item);
        if (runner != null) {
            status = runner.getStatus();
        }

        if (status == RunnerStatus.REMOVED || status == RunnerStatus.REMOVED_VACANT) {
            spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(FormatUtils.strikeThrough(runnerNameForMenu));
            viewHolder.nameView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            // findRunner is called again for each value, so the removal date and factor fall back
            // to null and 0.0 when it returns null.
            MarketBookRunner singleOrderTracker = this.findRunner(item);
            LocalDateTime localDateTime = singleOrderTracker != null ? singleOrderTracker.getRemovalDate() : null;
            singleOrderTracker = this.findRunner(item);
            double d = singleOrderTracker != null ? singleOrderTracker.getAdjustmentFactor() : 0.0D;
            // The percentage shows only when the runner has both a removal date and a positive
            // adjustment factor; otherwise the price column is blanked.
            if (localDateTime != null && d > 0.0D) {
                TextView textView = viewHolder.priceView;
                StringBuilder stringBuilder = new StringBuilder();
                singleOrderTracker = this.findRunner(item);
                textView.setText(stringBuilder.append(singleOrderTracker != null ? singleOrderTracker.getAdjustmentFactor() : 0.0D).append("%").toString());
            } else {
                viewHolder.priceView.setText("");
            }
            viewHolder.profitAndLossView.setText("");
        } else if (status == RunnerStatus.WINNER) {
            viewHolder.nameView.setText(runnerNameForMenu);
            viewHolder.priceView.setText(FormatUtils.colored(this.context.getColor(R.color.MyWinBetColorForeground), "W"));
            viewHolder.profitAndLossView.setText("");
        } else if (status == RunnerStatus.PLACED) {
            viewHolder.nameView.setText(runnerNameForMenu);
            viewHolder.priceView.setText(FormatUtils.colored(this.context.getColor(R.color.MyWinBetColorForeground), "P"));
            viewHolder.profitAndLossView.setText("");
        } else if (status == RunnerStatus.LOSER) {
            viewHolder.nameView.setText(runnerNameForMenu);
            viewHolder.priceView.setText(FormatUtils.colored(this.getContext().getColor(R.color.MyLooseBetColorForeground), "L"));
            viewHolder.profitAndLossView.setText("");
        } else if (status == RunnerStatus.ACTIVE) {
            CharSequence price2;
            // A best back price of zero or less is shown as a dash.
            double maxAvailableToBackPrice = this.getMaxAvailableToBackPrice(item);
            TextView textView = viewHolder.priceView;
            if (maxAvailableToBackPrice > 0.0D) {
                price2 = Double.toString(maxAvailableToBackPrice);
            } else {
                price2 = "-";
            }
            textView.setText(price2);
            // Amounts are looked up by selection id and handicap together, so runners sharing an
            // id but differing in handicap keep separate lists.
            List<Double> orderList = (List) this.indexMap.get(BetUtils.makeSelectionKey(id, price));
            CharSequence profitAndLoss;
            if (orderList != null && !orderList.isEmpty()) {
                spannableStringBuilder = new SpannableStringBuilder();
                profitAndLoss = spannableStringBuilder;
                // When every amount passes the predicate they are joined with a comma and space in
                // the win colour; otherwise each is formatted to 2 decimals and joined with a bare
                // comma, so two amounts give first,second.
                if (orderList.stream().allMatch(new RunnerPredicate((byte) 22))) {
                    String orders = (String) orderList.stream().map(new LevelFlattener((byte) 28)).collect(Collectors.joining(", "));
                    spannableStringBuilder.append(FormatUtils.colored(getContext().getColor(R.color.MyWinBetColorForeground), orders));
                } else {
                    spannableStringBuilder.append(FormatUtils.formatAmount(getContext(), orderList.get(0), 2));

                    for(int index = 1; index < orderList.size(); ++index) {
                        spannableStringBuilder.append(",");
                        spannableStringBuilder.append(FormatUtils.formatAmount(getContext(), orderList.get(index), 2));
                    }
                }
            } else {
                profitAndLoss = new SpannableString("");
            }

            viewHolder.profitAndLossView.setText(profitAndLoss, TextView.BufferType.SPANNABLE);
            viewHolder.profitAndLossView.setVisibility(View.VISIBLE);
            // Rows with amounts show name, which is shortened when showHandicap is set; rows
            // without show the full formatted name.
            if (orderList == null || orderList.isEmpty()) {
                viewHolder.nameView.setText(runnerNameForMenu);
            } else {
                viewHolder.nameView.setText(name);
            }
        } else if (status == RunnerStatus.HIDDEN) {
            // HIDDEN runners are struck through like removed ones but label the price column
            // HIDDEN in the loss colour.
            spannableStringBuilder = new SpannableStringBuilder();
            spannableStringBuilder.append(FormatUtils.strikeThrough(runnerNameForMenu));
            viewHolder.nameView.setText(spannableStringBuilder, TextView.BufferType.SPANNABLE);
            viewHolder.priceView.setText(FormatUtils.colored(this.getContext().getColor(R.color.MyLooseBetColorForeground), "HIDDEN"));
            viewHolder.profitAndLossView.setText("");
        } else {
            viewHolder.nameView.setText(runnerNameForMenu);
            viewHolder.priceView.setText("");
            viewHolder.profitAndLossView.setText("");
        }

        return view;
    }
}
