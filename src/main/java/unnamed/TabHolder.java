/*
 * The two constructors build the two pages. The one-argument form looks up the price image and the
 * loading view, while the form with page looks up nothing. So only the chosen page's fields are
 * set here, and the others stay null.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvevia.R;

/**
 * The price chart page or the runner page of the market view's bottom sheet. The price page shows
 * the selected runner's price chart image (image) under a loading notice (container) that goes
 * once the image arrives; the runner page shows the runner's name and details.
 */
public final class TabHolder extends BottomSheetHolder {
    public ImageView image;
    public View container;
    public TextView nameText;
    public TextView infoText;

    /** The price chart page. */
    public TabHolder(View view) {
        super(view);
        this.image = view.findViewById(R.id.bottom_sheet_price_image);
        this.container = view.findViewById(R.id.bottom_sheet_price_loading);
    }

    /** The runner page; its views are set by the adapter. */
    public TabHolder(View view, int page) {
        super(view);
    }
}
