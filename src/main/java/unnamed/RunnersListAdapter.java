/*
 * Fills each row of a runners list from the runner's entry in the market book. A recycled row is
 * reused or a new one inflated with a view holder, and the runner status picks what the three text
 * lines and the radio label show. Active runners show a price, the matched amount and any prices
 * held in indexMap for the selection. Removed runners show a struck-out name, the removal time and
 * a reduction factor. Settled and hidden runners end with a coloured label in text3. The radio is
 * checked when the parent list's current selection id and handicap both match.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.collection.LongSparseArray;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.selectionslist.listview.RunnersListView;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.stream.Collectors;

import java.util.List;

public final class RunnersListAdapter extends OrderListAdapter
{
    /**
     * Bitmaps keyed by selection id; while null, no silks are shown.
     */
    public LongSparseArray imageCache;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) 
    {
        Context context = this.context;
        RunnerViewHolder holder;
        View view;
        // A row is inflated only when no recycled view is given; the holder is stored as the
        // view's tag so reused rows skip findViewById.
        if (convertView == null) {
            view = ((AppCompatActivity)context).getLayoutInflater().inflate(R.layout.my_simple_list_item_2_single_choice, parent, false);
            holder = new RunnerViewHolder();
            holder.text1 = (AppCompatTextView)view.findViewById(R.id.text1);
            holder.text2 = (AppCompatTextView)view.findViewById(R.id.text2);
            holder.text3 = (AppCompatTextView)view.findViewById(R.id.text3);
            holder.radio = (AppCompatRadioButton)view.findViewById(R.id.radio);
            holder.silks = (ImageView)view.findViewById(R.id.silks_img);
            view.setTag(holder);
        } else {
            holder = (RunnerViewHolder)convertView.getTag();
            view = convertView;
        }

        RunnerItem item = this.getItem(position);
        // The id is narrowed to int here, and that int feeds the selection key, the checked test
        // and the silks lookup.
        int selectionId = (int)item.selectionId;
        double handicap = item.handicap;
        String name = item.name;
        String description = item.description;
        boolean showDescription = item.showDescription;
        boolean handicapMarket = item.handicapMarket;
        MarketBookRunner runner = this.findRunner(item);
        RunnerStatus status;
        if (runner != null) {
            status = runner.getStatus();
        } else {
            // A runner missing from the book is shown as ACTIVE, with a "-" price and a matched
            // amount of 0.
            status = RunnerStatus.ACTIVE;
        }

        double totalMatched = 0.0D;
        double adjustmentFactor = 0.0D;
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // REMOVED and REMOVED_VACANT take the final else branch.
        if (status != RunnerStatus.REMOVED && status != RunnerStatus.REMOVED_VACANT) {
            // A hidden runner shows only its struck-out name; its HIDDEN label is set in text3
            // further down.
            if (status == RunnerStatus.HIDDEN) {
                builder = new SpannableStringBuilder();
                builder.append(FormatUtils.strikeThrough(name));
                holder.text1.setText(builder, TextView.BufferType.SPANNABLE);
                holder.text2.setText("");
                holder.radio.setText("");
            } else if (status == RunnerStatus.ACTIVE) {
                double price = this.getMaxAvailableToBackPrice(item);
                // A price of 0 or less shows "-". A price of 3.5 reads as bold "3.5" followed by
                // the formatted matched amount in brackets.
                if (price > 0.0D) {
                    builder.append(FormatUtils.bold(Double.toString(price)));
                } else {
                    builder.append(FormatUtils.bold("-"));
                }

                builder.append(" (");
                MarketBookRunner activeRunner = this.findRunner(item);
                if (activeRunner != null) {
                    totalMatched = activeRunner.getTotalMatched();
                }

                builder.append(SelveViaSettings.formatAmount(totalMatched));
                builder.append(")");

                // Handicap markets show the name, then the name with its handicap, and the price
                // line in text3. Other markets put the price line in text2 and the description in
                // text3.
                if (handicapMarket) {
                    holder.text1.setText(name);
                    holder.text2.setText(FormatUtils.withHandicap(name, handicap));
                    holder.text3.setText(builder, TextView.BufferType.SPANNABLE);
                } else {
                    holder.text1.setText(name);
                    holder.text2.setText(builder, TextView.BufferType.SPANNABLE);
                    if (showDescription) {
                        // A null or empty description leaves text3 blank.
                        String text = description == null || description.isEmpty() ? "" : description;
                        holder.text3.setText(text);
                    } else {
                        holder.text3.setText("");
                    }
                }

                // Prices are looked up by a key made from both the selection id and the handicap.
                List prices = (List)this.indexMap.get(BetUtils.makeSelectionKey(selectionId, handicap));
                CharSequence priceText;
                if (prices != null && !prices.isEmpty()) {
                    SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
                    priceText = priceBuilder;
                    // If every entry passes CriteriaFilter 7, the entries are mapped by
                    // MarketParser 13, joined with ", " and coloured. Otherwise each entry is read
                    // as a Double, formatted to 2 places and joined with ",".
                    if (prices.stream().allMatch(new CriteriaFilter((byte)7))) {
                        CharSequence joined = (CharSequence)prices.stream().map(new MarketParser((byte)13)).collect(Collectors.joining(", "));
                        priceBuilder.append(FormatUtils.colored(this.getContext().getColor(R.color.MyWinBetColorForeground), joined));
                    } else {
                        priceBuilder.append(FormatUtils.formatPrice(this.getContext(), ((Double)prices.get(0)).doubleValue(), 2));
                        for(int index = 1; index < prices.size(); ++index) {
                            priceBuilder.append(",");
                            priceBuilder.append(FormatUtils.formatPrice(this.getContext(), ((Double)prices.get(index)).doubleValue(), 2));
                        }
                    }
                } else {
                    priceText = new SpannableString("");
                }

                // The radio label is drawn at 75% size and is blank when no prices exist.
                holder.radio.setText(FormatUtils.relativeSize(0.75F, priceText.subSequence(0, priceText.length())));
            } else if (status != RunnerStatus.WINNER && status != RunnerStatus.LOSER && status != RunnerStatus.PLACED) {
                holder.text1.setText(name);
                holder.text2.setText("");
                holder.radio.setText("");
            } else {
                holder.text1.setText(name);
                holder.text2.setText("");
                holder.radio.setText("");
            }
        } else {
            builder = new SpannableStringBuilder();
            builder.append(FormatUtils.strikeThrough(name));
            holder.text1.setText(builder, TextView.BufferType.SPANNABLE);

            MarketBookRunner removedRunner = this.findRunner(item);
            LocalDateTime removalDate;
            if (removedRunner != null) {
                removalDate = removedRunner.getRemovalDate();
            } else {
                removalDate = null;
            }

            removedRunner = this.findRunner(item);
            if (removedRunner != null) {
                adjustmentFactor = removedRunner.getAdjustmentFactor();
            }

            holder.text2.setText("");
            holder.text3.setText("");
            // text2 shows the removal time in the locale's medium time style and stays blank
            // without a date.
            if (removalDate != null) {
                holder.text2.setText(String.format(context.getResources().getString(R.string.RunnerHasBeenRemovedAt), 
                		DateTimeFormatter.ofLocalizedTime(FormatStyle.MEDIUM).format(removalDate)));
            }

            // The factor appears only with a removal date and a positive value. For 12.5, the
            // formatted string for 12.5 gets "%" appended.
            if (removalDate != null && adjustmentFactor > 0.0D) {
                holder.text3.setText(String.format(context.getResources().getString(R.string.RunnerReductionFactor), 
                		Double.valueOf(adjustmentFactor)).concat("%"));
            }

            holder.radio.setText("");
        }

        RunnersListView listView = (RunnersListView)parent;
        // Double.compare treats NaN handicaps as equal and separates 0.0 from -0.0.
        holder.radio.setChecked(listView.getCurrentSelectionId() == (long)selectionId && Double.compare(listView.getCurrentHandicap(), handicap) == 0);
        // Silks stay hidden unless a bitmap is cached for this selection.
        holder.silks.setVisibility(View.GONE);
        LongSparseArray imageCache = this.imageCache;
        if (imageCache != null) {
            Bitmap bitmap = (Bitmap)imageCache.get((long)selectionId);
            if (bitmap != null) {
                holder.silks.setVisibility(View.VISIBLE);
                holder.silks.setImageBitmap(bitmap);
            }
        }

        // These labels overwrite any text3 set above. WINNER and PLACED use the win colour, and
        // LOSER and HIDDEN the lose colour.
        if (status == RunnerStatus.WINNER) {
            holder.text3.setText(FormatUtils.colored(context.getColor(R.color.MyWinBetColorForeground), context.getResources().getString(R.string.WINNER)));
        } else if (status == RunnerStatus.PLACED) {
            holder.text3.setText(FormatUtils.colored(context.getColor(R.color.MyWinBetColorForeground), context.getResources().getString(R.string.PLACED)));
        } else if (status == RunnerStatus.LOSER) {
            holder.text3.setText(FormatUtils.colored(context.getColor(R.color.MyLooseBetColorForeground), context.getResources().getString(R.string.LOSER)));
        } else if (status == RunnerStatus.HIDDEN) {
            holder.text3.setText(FormatUtils.colored(context.getColor(R.color.MyLooseBetColorForeground), "HIDDEN"));
        }

        holder.text3.setVisibility(View.VISIBLE);
        return view;
    }

    /**
     * imageCache starts null, so rows show no silks until a cache is assigned.
     */
    public RunnersListAdapter(Context context, int resource, List items) {
        super(context, resource, items);
    }
}
