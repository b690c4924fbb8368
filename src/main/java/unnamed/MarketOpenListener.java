/*
 * Finds the Activity behind the button's context, shows the progress dialog only when that
 * activity is a SuperActivity, and starts the market view activity with the market id attached.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.selvevia.ui.SuperActivity;
import com.selvevia.ui.marketview.view.MVCViewActivity;

/**
 * A market button's click: opens the market in the market view (with the screen's progress
 * dialog while it starts).
 */
public final class MarketOpenListener implements View.OnClickListener {
    public final View button;
    public final long marketId;

    public MarketOpenListener(View button, long marketId) {
        this.button = button;
        this.marketId = marketId;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = FormatUtils.findActivity(button.getContext());
        // When no Activity can be found from the context, the click does nothing.
        if (activity == null) {
            return;
        }
        if (activity instanceof SuperActivity) {
            ((SuperActivity) activity).showProgressDialog();
        }
        Intent intent = new Intent(activity, MVCViewActivity.class);
        // The id travels as a long extra under this key.
        intent.putExtra("com.selvevia.betfair.1", marketId);
        activity.startActivity(intent);
    }
}
