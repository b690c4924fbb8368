/*
 * Keeps references to the three views of one price ladder cell so a recycled cell can be filled
 * without looking them up again.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one price ladder cell: its value, and the traded amount with its bar.
 */
public final class CellHolder {
    public TextView valueText;
    public TextView tradedText;
    public ImageView tradedImage;
}
