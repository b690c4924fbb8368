/*
 * RecyclerView adapter for a bottom sheet with up to four page kinds: price, runner, stats and
 * video. The items list holds each position's view type. getItemViewType reads it back, and
 * onCreateViewHolder inflates the matching layout, tags its root view and keeps the new holder in
 * a field so other code can fill the page directly. onBindViewHolder does nothing. Each holder
 * field is overwritten whenever a page of that kind is created, so it refers to the most recently
 * created one.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.selvevia.R;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetStatsView;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetVideoView;

import java.util.ArrayList;
import java.util.stream.Stream;

public final class BottomSheetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Raw list whose elements must be boxed Integers naming view types 0 to 3. getItemCount and
     * getItemViewType read it without a null check, so it must be set before the RecyclerView
     * queries the adapter.
     */
    public ArrayList items;
    public TabHolder priceHolder;
    public MediaHolder videoHolder;
    public MediaHolder statsHolder;
    public TabHolder runnerHolder;
    public BottomSheetVideoView videoView;
    public BottomSheetStatsView statsView;
    /**
     * The four view types that onCreateViewHolder gives dedicated layouts and tags.
     */
    public static final int[] VIEW_TYPES = Stream.of(0,1,2,3)
            .mapToInt(n -> n)
            .toArray();

    @Override
    public int getItemViewType(int position) {
        // Positions outside the list fall back to type 0, the price page, instead of throwing.
        if (position >= 0 && position < items.size()) {
            // The cast unboxes an Integer; any other element type throws ClassCastException.
            return (int)items.get(position);
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view;
        switch (viewType) {
            case 0:
                view = inflater.inflate(R.layout.bottom_sheet_price_tab, parent, false);
                view.setTag("price_graph_page");
                priceHolder = new TabHolder(view);
                return priceHolder;
            case 1:
                view = inflater.inflate(R.layout.bottom_sheet_ruuner_tab, parent, false);
                view.setTag("runner_page");
                // The runner page uses the two-argument TabHolder constructor, and its name and
                // info text views are attached afterwards.
                TabHolder runnerHolder = new TabHolder(view, 0);
                ViewGroup innerLayout = view.findViewById(R.id.silks_text_layout_in_bottom_sheet);
                runnerHolder.nameText = view.findViewById(R.id.bottom_sheet_runner_name);
                runnerHolder.infoText = view.findViewById(R.id.bottom_sheet_runner_info);
                // The local variable shadows the field, so this assignment is what publishes the
                // runner holder.
                this.runnerHolder = runnerHolder;
                return runnerHolder;
            case 2:
                view = inflater.inflate(R.layout.bottom_sheet_stats_tab, parent, false);
                view.setTag("stats_page");
                MediaHolder statsHolder = new MediaHolder(view);
                statsHolder.outerLayout = view.findViewById(R.id.betfair_stats_outer_layout);
                statsHolder.errorImage = view.findViewById(R.id.stats_error_image_view);
                statsHolder.loadingText = view.findViewById(R.id.stats_loading_progress_text);
                System.identityHashCode(statsHolder);
                System.identityHashCode(this.statsHolder);
                this.statsHolder = statsHolder;
                return this.statsHolder;
            case 3:
                view = inflater.inflate(R.layout.bottom_sheet_video_tab, parent, false);
                view.setTag("video_page");
                MediaHolder videoHolder = new MediaHolder(view);
                videoHolder.outerLayout = view.findViewById(R.id.betfair_video_outer_layout);
                videoHolder.errorImage = view.findViewById(R.id.video_error_image_view);
                videoHolder.loadingText = view.findViewById(R.id.video_loading_progress_text);
                System.identityHashCode(videoHolder);
                System.identityHashCode(this.videoHolder);
                this.videoHolder = videoHolder;
                return this.videoHolder;
            // Unknown types still get the price layout, but without a tag and without replacing
            // priceHolder, which keeps pointing at the earlier price page.
            default:
                view = inflater.inflate(R.layout.bottom_sheet_price_tab, parent, false);
                return new TabHolder(view);
        }
    }

    /** The pages are filled by the market view through the holders kept above. */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // The cast requires every holder passed in to be a BottomSheetHolder; any other holder
        // type throws ClassCastException.
        BottomSheetHolder bottomSpyPagerHolder = (BottomSheetHolder) holder;
        super.onViewRecycled(holder);
        // getClass() serves only to throw NullPointerException on a null holder.
        bottomSpyPagerHolder.getClass();
    }

}
