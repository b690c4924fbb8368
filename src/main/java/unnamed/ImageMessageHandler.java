/*
 * Handler on a given Looper that serves one of two roles for a market view fragment, chosen by a
 * construction-time byte. Type 0 reacts to message what 2 by turning off a boolean preference and
 * refreshing the fragment's seeder icon. Any other type treats message what 0 as carrying a Bitmap
 * in obj and shows it in the bottom sheet's price holder. Messages with any other what value are
 * ignored.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.selvevia.SelveVia;
import com.selvevia.R;

public final class ImageMessageHandler extends Handler {
    public final byte type;
    public final MarketViewFragment owner;

    public ImageMessageHandler(MarketViewFragment marketViewFragment, Looper looper, byte b) {
        super(looper);
        this.type = b;
        this.owner = marketViewFragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        byte type = this.type;
        MarketViewFragment marketViewFragment = this.owner;
        switch (type) {
            case 0:
                if (msg.what == 2) {
                    SelveViaSettings.putBooleanPreference(SelveVia.appContext.getString(R.string.PrefsEnableMarketSeederKey), false);
                    marketViewFragment.updateMarketSeederIcon();
                    return;
                }
                return;
            default:
                if (msg.what == 0) {
                    Bitmap bitmap = (Bitmap) msg.obj;
                    ViewPager2 pager = marketViewFragment.bottomSheetViewPager;
                    // The bitmap is applied only while a pager exists and its current page's tab
                    // type is 0; otherwise it is dropped, not kept for later.
                    if (pager != null && marketViewFragment.tabTypeAt(pager.getCurrentItem()) == 0) {
                        View view = null;
                        // A missing adapter or a missing price holder yields no image view, so the
                        // bitmap is then not shown.
                        ImageView priceImageView = marketViewFragment.bottomSheetAdapter != null && marketViewFragment.bottomSheetAdapter.priceHolder != null ? marketViewFragment.bottomSheetAdapter.priceHolder.image : null;
                        if (priceImageView != null) {
                            priceImageView.setImageBitmap(bitmap);
                        }
                        if (marketViewFragment.bottomSheetAdapter.priceHolder != null) {
                            view = marketViewFragment.bottomSheetAdapter.priceHolder.container;
                        }
                        if (view != null) {
                            // The container is hidden once the bitmap is set.
                            view.setVisibility(View.GONE);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
