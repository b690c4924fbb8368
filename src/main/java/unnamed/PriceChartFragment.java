/*
 * A dialog fragment that shows one runner's price chart in a WebView created at runtime, above
 * text fields filled from the summaries list. onCreateView reads the market and runner from the
 * arguments and builds the chart URL. It finds this runner's summary by indexOf with a lookup key,
 * then shows or hides each statistic. It then opens a progress dialog and loads the URL through a
 * mode-5 WebPageClient, which calls dismissProgressDialog when the page finishes or the main frame
 * fails. The summaries field has to be assigned before onCreateView runs, and onDestroyView
 * releases the WebView and the progress dialog.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selvevia.R;
import com.selvevia.helpers.BODRunnerLightweightSummary;

import java.util.ArrayList;

public class PriceChartFragment extends DialogFragment {

	public final String TAG = this.getClass().getSimpleName();

    public WebView webView;
    public LinearLayout outerLayout;
    public ArrayList<BODRunnerLightweightSummary> summaries;

    /**
     * Set in onCreateView and cleared by dismissProgressDialog, which the web client calls once
     * the page finishes or the main frame fails.
     */
    public ProgressDialog progressDialog = null;

    /**
     * Once a dialog is dismissed the field is null, so later calls from client callbacks or
     * onDestroyView do nothing. A dialog that exists but is not showing is left in place.
     */
    public final void dismissProgressDialog() {
        if(this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        // Inflating without a parent means the root's layout params from the container are not
        // applied.
        View result = inflater.inflate(R.layout.price_chart, null);

        // These defaults apply only when there is no arguments bundle. Bundle.getString returns
        // null for a missing key, so a bundle that lacks "runnerName" gives null, not "Unknown".
        long marketId = 0;
        long runnerId = 0;
        String runnerName = "Unknown";
        double runnerHandicap = 0;
        String marketName = "Unknown";
        boolean isAsianHandicapMarket = false;

        final Bundle args = this.getArguments();

        if (args != null) {
            marketId = args.getLong("marketID");
            runnerId = args.getLong("runnerID");
            runnerName = args.getString("runnerName");
            marketName = args.getString("marketName");
            runnerHandicap = args.getDouble("runnerHandicap");
            isAsianHandicapMarket = args.getBoolean("isAsianHandicapMarket");
        }

        // A null list is treated as empty, so every indexOf below returns -1 and no statistic is
        // filled in.
        final ArrayList<BODRunnerLightweightSummary> chartSummaries =
                this.summaries == null ? new ArrayList<>() : this.summaries;

        this.outerLayout = result.findViewById(
                R.id.price_chart_outer_linear_layout);

        // WebView construction can throw. The catch logs the error, shows a snackbar, dismisses
        // the fragment and returns the bare layout without loading anything.
        try {
            this.webView = new WebView(this.requireActivity());
            // Round the WebView's corners (14dp radius) and clip its content
            // to that outline.
            final float outerRadius = 14f * this.getResources().getDisplayMetrics().density;
            // At a density of 3.0 the radius works out to 42 px.
            this.webView.setOutlineProvider(new RoundedOutlineProvider(outerRadius));
            this.webView.setClipToOutline(true);
            this.outerLayout.addView(this.webView);
        } catch (final Exception e) {
            Log.e(this.TAG, "WebView unavailable while creating PriceChartFragment", e);
            SnackbarHelper.showColoredResource(
                    R.string.WebViewUnavailable,
                    this.requireActivity().findViewById(android.R.id.content));
            // The state-loss variant is used because this can run after the host's state has
            // already been saved.
            this.dismissAllowingStateLoss();
            return result;
        }

        final String runnerPriceChartUrl = FormatUtils.buildPriceChartUrl(
                marketId, runnerId, runnerHandicap, isAsianHandicapMarket);

        // requireDialog throws when the fragment is not shown as a dialog, so in that case the
        // title goes on the host activity instead.
        if(this.getShowsDialog()) {
            this.requireDialog().setTitle(marketName);
        } else {
            this.requireActivity().setTitle(marketName);
        }

        TextView tv = result.findViewById(R.id.runner_name);
        tv.setText(FormatUtils.toStyledText(FormatUtils.scaleText(1.25f,
                        FormatUtils.formatRunnerName(
                                runnerName, runnerHandicap,
                                isAsianHandicapMarket))),
                TextView.BufferType.SPANNABLE);

        // Every indexOf below compares against this key, so which summary counts as a match
        // depends on how BODRunnerLightweightSummary defines equality.
        final BODRunnerLightweightSummary lookupRunnerSummary =
                new BODRunnerLightweightSummary(runnerId, runnerHandicap);

        tv = result.findViewById(R.id.total_matched_on_this_event_view);
        // The event total is shown only when this runner is in the list. It sums totalMatched over
        // every summary, for example 100.5 + 250 gives 350.5.
        if(tv != null && chartSummaries.indexOf(lookupRunnerSummary) > -1) {
            double totalMatchedOnEvent = 0;
            for(BODRunnerLightweightSummary s : chartSummaries) {
                totalMatchedOnEvent += s.totalMatched;
            }
            tv.setText(SelveViaSettings.formatCurrencyTwoDecimals(totalMatchedOnEvent));
        }

        tv = result.findViewById(R.id.total_matched_on_this_runner_view);
        if(tv != null) {
            int summaryIndex = chartSummaries.indexOf(lookupRunnerSummary);
            if(summaryIndex > -1) {
                tv.setText(SelveViaSettings.formatCurrencyTwoDecimals(
                        chartSummaries.get(summaryIndex).totalMatched));
            }
        }

        // Shows backLiquidity with "%" appended, for example 12.5 becomes "12.5%". reductionFactor
        // starts at 0, so a runner that is not found hides both the value and its title, just as a
        // zero value does.
        tv = result.findViewById(R.id.reduction_factor_view);
        if(tv != null) {
            double reductionFactor = 0;
            int summaryIndex = chartSummaries.indexOf(lookupRunnerSummary);
            if(summaryIndex > -1) {
                reductionFactor = chartSummaries.get(summaryIndex).backLiquidity;
                tv.setText(reductionFactor + "%");
            }
            if(reductionFactor == 0.0) {
                tv.setVisibility(View.GONE);
                result.findViewById(R.id.reduction_factor_title).setVisibility(View.GONE);
            }
        }

        // This value is never hidden, so when no summary is found the view keeps its layout text.
        tv = result.findViewById(R.id.last_price_matched_view);
        if(tv != null) {
            int summaryIndex = chartSummaries.indexOf(lookupRunnerSummary);
            if(summaryIndex > -1)
                tv.setText(Double.toString(chartSummaries.get(summaryIndex).layLiquidity));
        }

        // The text is set before the check, so a price of 1.0, 0.0, NaN or infinity is formatted
        // and then hidden together with its title. A runner that is not found stays at 0 and is
        // hidden too.
        tv = result.findViewById(R.id.near_sp_view);
        if(tv != null) {
            double nearSPPrice = 0;
            int summaryIndex = chartSummaries.indexOf(lookupRunnerSummary);
            if(summaryIndex > -1) {
                nearSPPrice = chartSummaries.get(summaryIndex).maxBackPrice;
                tv.setText(SelveViaSettings
                        .formatDecimal(nearSPPrice));
            }
            if(1.0 == nearSPPrice ||
                    0.0 == nearSPPrice ||
                    Double.isNaN(nearSPPrice) ||
                    Double.isInfinite(nearSPPrice)) {
                tv.setVisibility(View.GONE);
                result.findViewById(R.id.near_sp_title).setVisibility(View.GONE);
            }
        }

        // Same rule as the near price, applied to minLayPrice.
        tv = result.findViewById(R.id.far_sp_view);
        if(tv != null) {
            double farSPPrice = 0;
            int summaryIndex = chartSummaries.indexOf(lookupRunnerSummary);
            if(summaryIndex > -1) {
                farSPPrice = chartSummaries.get(summaryIndex).minLayPrice;
                tv.setText(SelveViaSettings
                        .formatDecimal(farSPPrice));
            }

            if(1.0 == farSPPrice ||
                    0.0 == farSPPrice ||
                    Double.isNaN(farSPPrice) ||
                    Double.isInfinite(farSPPrice)) {
                tv.setVisibility(View.GONE);
                result.findViewById(R.id.far_sp_title).setVisibility(View.GONE);
            }
        }

        // Show my orders on this runner.
        int summaryIndex = chartSummaries.indexOf(lookupRunnerSummary);
        // The section appears only when layCount or orderCount is positive. It makes the two
        // separators and four titles visible, then fills four values: profitLoss, exposure,
        // layCount and orderCount.
        if(summaryIndex > -1) {
            final BODRunnerLightweightSummary s =
                    chartSummaries.get(summaryIndex);
            final int matchedLayCount = s.layCount;
            final int unmatchedOrderCount = s.orderCount;

            if(matchedLayCount > 0 ||
                    unmatchedOrderCount > 0) {
                result.findViewById(R.id.my_orders_separator_left).setVisibility(View.VISIBLE);
                result.findViewById(R.id.my_orders_separator_right).setVisibility(View.VISIBLE);
                result.findViewById(R.id.my_matched_liability_title).setVisibility(View.VISIBLE);
                result.findViewById(R.id.my_unmatched_liability_title).setVisibility(View.VISIBLE);
                result.findViewById(R.id.my_matched_orders_title).setVisibility(View.VISIBLE);
                result.findViewById(R.id.my_unmatched_orders_title).setVisibility(View.VISIBLE);

                tv = result.findViewById(R.id.my_matched_liability_view);
                tv.setVisibility(View.VISIBLE);

                tv.setText(SelveViaSettings.formatCurrencyTwoDecimals(s.profitLoss));

                tv = result.findViewById(R.id.my_unmatched_liability_view);
                tv.setVisibility(View.VISIBLE);

                tv.setText(SelveViaSettings.formatCurrencyTwoDecimals(s.exposure));

                tv = result.findViewById(R.id.my_matched_orders_view);
                tv.setVisibility(View.VISIBLE);

                tv.setText(String.valueOf(s.layCount));

                tv = result.findViewById(R.id.my_unmatched_orders_view);
                tv.setVisibility(View.VISIBLE);

                tv.setText(String.valueOf(unmatchedOrderCount));
            }
        }

        // The two true flags make the dialog indeterminate and cancelable. The title is null.
        Context pdContext = this.requireActivity();

        this.progressDialog = ProgressDialog.show(
                pdContext, null,
                pdContext.getResources().getString(
                        R.string.RequestingRunnerProgressTitle), true, true);
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        // The client is attached before loadUrl so that the first load's finish and error
        // callbacks reach dismissProgressDialog through mode 5.
        this.webView.setWebViewClient(new WebPageClient(this, (byte) 5));
        this.webView.loadUrl(runnerPriceChartUrl);

        return result;
    }

    @Override
    public final void onDestroyView() {
        // The progress dialog is dismissed first so it does not outlive the view. The WebView is
        // then destroyed and both fields are nulled so the fragment holds no destroyed views.
        this.dismissProgressDialog();
        super.onDestroyView();
        if (this.webView != null) {
            this.webView.removeAllViewsInLayout();
            this.webView.destroy();
            this.webView = null;
        }
        if (this.outerLayout != null) {
            this.outerLayout.removeAllViews();
            this.outerLayout = null;
        }
    }
}
