/*
 * Builds a price-graph bitmap for a time range and posts it to a fragment's UI handler as message
 * 0, with the bitmap in obj.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public final class PriceGraphTask implements Runnable {
    public final MarketViewFragment fragment;
    public final boolean skipRender;
    public final long rangeStart;
    public final long rangeEnd;
    public final double step;
    public final boolean detailed;

    public PriceGraphTask(MarketViewFragment marketViewFragment, boolean skip, long start, long end, double stepSize, boolean isDetailed) {
        this.fragment = marketViewFragment;
        this.skipRender = skip;
        this.rangeStart = start;
        this.rangeEnd = end;
        this.step = stepSize;
        this.detailed = isDetailed;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MarketViewFragment marketViewFragment = this.fragment;
        // The task does nothing when the fragment is detached or has no view, so nothing is posted
        // to a stale screen.
        if (marketViewFragment.isAdded() && marketViewFragment.getView() != null) {
            Bitmap bitmap = null;
            if (!this.skipRender) {
                bitmap = FormatUtils.toBitmap(FormatUtils.buildPriceGraph(this.rangeStart, this.rangeEnd, this.step, this.detailed), "Price graph");
            }
            Handler uiHandler = marketViewFragment.uiHandler;
            if (uiHandler != null) {
                // When skipRender is set, or the conversion yields null, the fragment's
                // emptyPriceGraph is sent in its place.
                if (bitmap == null) {
                    bitmap = marketViewFragment.emptyPriceGraph;
                }
                Message messageObtain = Message.obtain(uiHandler.obtainMessage(0));
                messageObtain.obj = bitmap;
                marketViewFragment.uiHandler.sendMessage(messageObtain);
            }
        }
    }
}
