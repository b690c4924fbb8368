/*
 * A chart marker view that shows text for the highlighted point. When the entry carries a
 * BetAmount with a source item, it shows a description of that item on a background chosen by item
 * type. Otherwise it formats the entry's y value with ',' as the decimal mark and '.' grouping.
 * getOffset places the marker centred above the point.
 */
package com.selvevia.ui.account.balancechart;

import android.content.Context;
import android.widget.TextView;

import com.selvevia.R;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import unnamed.BetAmount;
import unnamed.BetTransactionText;
import unnamed.ChartUtils;
import unnamed.Amount;
import unnamed.Amount.ItemType;

public class MyMarkerView extends MarkerView {

    public final TextView textView;

    public MyMarkerView(Context context) {
        super(context, R.layout.balance_chart_marker_view);

        textView = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public final void refreshContent(Entry e, Highlight highlight) {

        // Entries without BetAmount data, or whose BetAmount has no source, fall through to plain
        // value formatting.
        BetAmount ba = (BetAmount) e.getData();
        Amount item;
        if (ba != null && (item = ba.source) != null) { // only bet items
            textView.setText(
                    item.getItemType() == ItemType.SPORTS_EXCHANGE_BET_RESULT ? BetTransactionText.buildBetDescription(getContext(), item, true, ba.amount) : BetTransactionText.buildItemDescription(getContext(), item, true));
            // The general background is set first and then replaced for exchange and sportsbook
            // items, so every other type keeps it.
            textView.setBackgroundResource(R.drawable.balance_chart_marker_view_general_item);
            // different background based on type
            if (item.getItemType() == ItemType.SPORTS_EXCHANGE_BET_RESULT) {
                textView.setBackgroundResource(R.drawable.balance_chart_marker_view_exchange_item);
            } else if (item.getItemType() == ItemType.SPORTSBOOK) {
                textView.setBackgroundResource(R.drawable.balance_chart_marker_view_sportsbook_item);
            }
        } else {
            // format the value with ',' as decimal and '.' as thousands separator
            float value = e.getY();
            // Characters are written right to left from index 34, and charCount tracks how many
            // are used.
            char[] out = new char[35];
            String text;
            if (value != 0.0F) {
                int charCount = 0;
                // With no fraction digits the loop already writes the units digit, so magnitudes
                // below 1 get no second leading '0'.
                boolean zeroPrefix = false;
                boolean negative;
                if (value < 0.0F) {
                    value = -value;
                    negative = true;
                } else {
                    negative = false;
                }
                int[] powersOfTen = ChartUtils.powersOfTen;
                int digitCount;
                if (powersOfTen.length < 0) {
                    digitCount = powersOfTen.length - 1;
                } else {
                    digitCount = 0;
                }
                // Scales by powersOfTen[digitCount] so the rounded integer holds the fraction
                // digits as its low digits.
                long number = Math.round(value * powersOfTen[digitCount]);
                int index = 34;
                boolean decimalPointAdded = false;
                // Runs until the number is used up, writing at least digitCount + 1 digits so
                // small fractions still get a units digit.
                while (number != 0L || charCount < digitCount + 1) {
                    int digit = (int) (number % 10L);
                    number /= 10L;
                    int nextIndex = index - 1;
                    out[index] = (char) (digit + 48);
                    int nextCount = charCount + 1;
                    // After the last fraction digit, a ',' is placed and counted together with
                    // that digit.
                    if (nextCount == digitCount) {
                        index -= 2;
                        out[nextIndex] = ',';
                        charCount += 2;
                        decimalPointAdded = true;
                    } else {
                        // A '.' is added after every third integer digit, and only when more
                        // digits follow; for example, 1234567 with no fraction digits becomes
                        // 1.234.567, while 123 gets no leading '.'.
                        if (number != 0L && nextCount > digitCount) {
                            if (decimalPointAdded) {
                                if ((nextCount - digitCount) % 4 == 0) {
                                    index -= 2;
                                    out[nextIndex] = '.';
                                    charCount += 2;
                                    continue;
                                }
                            } else if ((nextCount - digitCount) % 4 == 3) {
                                index -= 2;
                                out[nextIndex] = '.';
                                charCount += 2;
                                continue;
                            }
                        }
                        charCount = nextCount;
                        index = nextIndex;
                    }
                }
                if (zeroPrefix) {
                    out[index] = '0';
                    charCount++;
                    index--;
                }
                if (negative) {
                    out[index] = '-';
                    charCount++;
                }
                // The text is the last charCount characters of the buffer, so a leading '-' is
                // included.
                int start = 35 - charCount;
                text = String.valueOf(out, start, 35 - start);
            } else {
                // Zero skips the loop and shows a bare "0".
                text = "0";
            }
            textView.setText(text);
        }

        // this will perform necessary layouting
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its full height, so it sits centred
        // above the highlighted point.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }
}
