/*
 * Shows one runner of the market the session currently holds and steps between that market's
 * runners. onCreate takes the market id, runner id, handicap and Asian handicap flag from the
 * arguments and lets a saved state override the runner and handicap. onCreateView builds the
 * optional WebView first and then calls populateView, which reads the shared session catalogue for
 * the title, the runner's details, the two dialog buttons and the details text. Menu creation and
 * item taps go through a MenuCallbacks built in onCreate. onDestroyView destroys the WebView and
 * empties its layout, so every new view gets a fresh one.
 */
package unnamed;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.android.material.button.MaterialButton;
import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODRunnerCatalogue;
import com.selvevia.ui.controls.MarketDetailsTextView;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Content of the market information screen (MarketInfoActivity): the selected runner's details
 * (silks and form, built by SilkFieldHtmlBuilder), buttons for the runner's price chart
 * (PriceChartFragment) and the market's rules (MarketRulesFragment), and the market's catalogue
 * details (MarketDetailsTextView). The market comes from BetfairSession.marketCatalogue and the
 * runners' figures from BetfairSession.runnerSummaries, both set by the market view; the arrows of
 * the menu (MenuCallbacks) step to the previous or next runner of the market.
 */
public class MarketInfoFragment extends Fragment {
    /**
     * Log tag taken from the runtime class's simple name.
     */
    public final String tag = getClass().getSimpleName();
    public long marketId;
    /**
     * A runner is found by id and handicap together, so the two fields must always change as a
     * pair; onSaveInstanceState stores both.
     */
    public long currentRunnerId;
    public double currentAdjustmentFactor;
    public boolean isAsianHandicapMarket;
    /**
     * Null when the WebView could not be built or after onDestroyView; populateView skips the
     * runner details in that case.
     */
    public WebView runnerInfoView;
    public LinearLayout runnerInfoLayout;
    /**
     * Created in onCreate; both menu callbacks of the fragment delegate to it, so it must exist
     * before the menu is built.
     */
    public MenuCallbacks menuCallbacks;

    /**
     * The runner before (previous true) or after the one with this id and handicap in the
     * catalogue's order; null at either end or when the market holds no such runner.
     */
    public final BODRunnerCatalogue findAdjacentRunner(long runnerId, double adjustmentFactor, boolean previous) {
        // Read on every call, so the lookup always uses whichever catalogue the market view set
        // last.
        BODMarketCatalogue catalogue = BetfairSession.marketCatalogue;
        if (catalogue == null) {
            return null;
        }
        // The catalogue decides the order; this method only chooses the direction.
        return previous ? catalogue.getRunnerBefore(runnerId, adjustmentFactor) : catalogue.getRunnerAfter(runnerId, adjustmentFactor);
    }

    /** Shows the current runner and the market in the fragment's views. */
    public final void populateView(View view) {
        // Unlike findAdjacentRunner, this method does not check the catalogue for null; it is
        // dereferenced on the next line, so the market view must have set it first.
        final BODMarketCatalogue catalogue = BetfairSession.marketCatalogue;
        final BODRunnerCatalogue runner = catalogue.findRunner(this.currentRunnerId, this.currentAdjustmentFactor);
        // An unknown runner gives an empty name, which still goes into the title, the silk builder
        // and the chart's arguments.
        final String runnerName = runner != null ? runner.runnerName : "";
        // The title is set on the hosting activity, not on the fragment's own views.
        requireActivity().setTitle(FormatUtils.formatRunnerName(runnerName, this.currentAdjustmentFactor, this.isAsianHandicapMarket));

        if (this.runnerInfoView != null) {
            // The builder also gets the runner when it is null; only a missing WebView skips this
            // step.
            new SilkFieldHtmlBuilder(this.runnerInfoView, runner, runnerName, requireActivity()).start();
        }

        ((MaterialButton) view.findViewById(R.id.market_info_price_chart_button)).setOnClickListener(v -> {
            // The lambda reads marketId, currentRunnerId and the handicap from the fields at click
            // time, but runnerName and catalogue are the locals captured when the view was
            // populated.
            PriceChartFragment chart = new PriceChartFragment();
            Bundle args = new Bundle();
            args.putLong("marketID", this.marketId);
            args.putLong("runnerID", this.currentRunnerId);
            args.putString("runnerName", runnerName);
            args.putString("marketName", catalogue.marketName);
            args.putDouble("runnerHandicap", this.currentAdjustmentFactor);
            args.putBoolean("isAsianHandicapMarket", this.isAsianHandicapMarket);
            chart.setArguments(args);
            // The summaries are passed as a field rather than in the bundle, so they are the
            // session's list at the moment of the click.
            chart.summaries = BetfairSession.runnerSummaries;
            chart.show(getParentFragmentManager(), "price_chart");
        });

        ((MaterialButton) view.findViewById(R.id.market_info_rules_button)).setOnClickListener(v -> {
            // The rules travel through the cache under a new key; the dialog drops them when it
            // goes.
            String key = UUID.randomUUID().toString();
            // A catalogue without a description stores null under the key; the random key gives
            // each opened dialog its own entry.
            MarketDescriptionCache.descriptions.put(key, catalogue.description != null ? catalogue.description.rules : null);
            MarketRulesFragment rules = new MarketRulesFragment();
            Bundle args = new Bundle();
            // The dialog gets only the key, never the rules text itself.
            args.putString("mMarketDescription_key", key);
            rules.setArguments(args);
            rules.show(getParentFragmentManager(), "market_rules");
        });

        ((MarketDetailsTextView) view.findViewById(R.id.market_details_text)).setCatalogue(catalogue);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws IllegalStateException when no bundle was set, so this fragment
        // must always be created with its arguments.
        Bundle args = requireArguments();
        this.marketId = args.getLong("marketID");
        this.currentRunnerId = args.getLong("runnerID");
        // The handicap is read under "handicap" here, while the chart is given it under
        // "runnerHandicap"; a missing key yields 0 or 0.0 (false for the flag).
        this.currentAdjustmentFactor = args.getDouble("handicap");
        this.isAsianHandicapMarket = args.getBoolean("isAsianHandicapMarket");
        // After a recreation the runner the arrows reached is shown again.
        if (savedInstanceState != null) {
            // The argument values serve as defaults, so a saved bundle without these keys keeps
            // what the arguments gave.
            this.currentRunnerId = savedInstanceState.getLong("runnerID", this.currentRunnerId);
            this.currentAdjustmentFactor = savedInstanceState.getDouble("handicap", this.currentAdjustmentFactor);
        }
        this.menuCallbacks = new MenuCallbacks(this, (byte) 1);
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // be called.
        setHasOptionsMenu(true);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        View view = inflater.inflate(R.layout.market_info_fragment, container, false);
        this.runnerInfoLayout = view.findViewById(R.id.runner_info_layout);
        try {
            // Without a WebView the runner's details are left out; the rest of the screen stays.
            this.runnerInfoView = new WebView(requireActivity());
            // A colour of 0 is fully transparent, so the layout's background shows through the
            // page.
            this.runnerInfoView.setBackgroundColor(0);
            this.runnerInfoLayout.addView(this.runnerInfoView);
        } catch (Exception e) {
            Log.e(this.tag, "WebView unavailable while creating MarketInfoFragment", e);
            this.runnerInfoView = null;
        }
        // Must come after the WebView step, because populateView checks runnerInfoView.
        populateView(view);
        return view;
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        this.menuCallbacks.onCreateMenu(menu, inflater);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // Items that MenuCallbacks does not handle fall through to the default handling.
        return this.menuCallbacks.onMenuItemSelected(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // These keys match the ones onCreate reads back from the saved state.
        outState.putLong("runnerID", this.currentRunnerId);
        outState.putDouble("handicap", this.currentAdjustmentFactor);
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (this.runnerInfoView != null) {
            // The WebView's children are removed before it is destroyed; the field is then nulled
            // so nothing uses the destroyed instance.
            this.runnerInfoView.removeAllViewsInLayout();
            this.runnerInfoView.destroy();
            this.runnerInfoView = null;
        }
        if (this.runnerInfoLayout != null) {
            // Emptying the layout detaches the destroyed WebView from the old view tree before the
            // reference is dropped.
            this.runnerInfoLayout.removeAllViews();
            this.runnerInfoLayout = null;
        }
    }
}
