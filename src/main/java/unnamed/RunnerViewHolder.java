/*
 * Caches the child views of one row so they are looked up only once; one holder class serves both
 * row layouts.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * The views of one runner row: the list's three lines, radio and silks, or the spinner's name,
 * price and profit and loss.
 */
public final class RunnerViewHolder {
    public AppCompatTextView text1;
    public AppCompatTextView text2;
    public AppCompatTextView text3;
    public AppCompatRadioButton radio;
    public ImageView silks;
    /**
     * These last three serve the spinner row, and the five above serve the list row.
     */
    public TextView nameView;
    public TextView priceView;
    public TextView profitAndLossView;
}
