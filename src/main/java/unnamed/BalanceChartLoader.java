/*
 * Loads balance-chart data for a controller off the UI thread and posts the result to its
 * activity. Each loader carries the generation it was made for and stops once the controller's
 * generation differs. With transactions, it sets the controller's dates, points and balance
 * bounds. It then posts ChartAxisUpdater with a reversed copy of the points, the axis limits and
 * the theme colour.
 */
package unnamed;

import android.app.Activity;
import android.util.TypedValue;

import com.selvevia.R;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BalanceChartLoader implements Runnable {
    public final BalanceChartController owner;
    public final int requestId;
    public final List transactions;
    public final LocalDateTime fromDate;
    public final LocalDateTime toDate;

    public BalanceChartLoader(BalanceChartController owner, int requestId, ArrayList transactions,
                       LocalDateTime fromDate, LocalDateTime toDate) {

        this.owner = owner;
        this.requestId = requestId;
        this.transactions = transactions;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }

    @Override
    public final void run() {

        BalanceChartController ctx = this.owner;
        Activity activity = ctx.activity;

        // A newer request has changed the generation, so this one ends without making changes.
        if (requestId != ctx.generation.get()) return;

        ArrayList<BetAmount> amounts = new ArrayList<>();
        ctx.pending = null;

        List<Amount> items = transactions;

        // A null list posts DispatchRunnable4 and leaves the dates and points as they were.
        if (items == null) {
            activity.runOnUiThread(new DispatchRunnable4(ctx, requestId, (byte) 0));
            return;
        }

        ctx.fromDate = this.fromDate;
        ctx.toDate = this.toDate;

        boolean showBalance = SelveViaSettings.getBooleanPreference(
                R.string.PrefsShowBalanceForChart,
                R.bool.PrefsShowBalanceOnChartDefault);

        // The bounds loop below reads this list after addPoint has run for every item and once
        // more with null.
        ctx.points = amounts;
        for (Amount wi : items) {
            ctx.addPoint(wi);
        }
        ctx.addPoint(null);

        if (requestId != ctx.generation.get()) return;

        ctx.minBalance = 0;
        ctx.maxBalance = 0;

        // The first point seeds both bounds; balances 120, 80, 150 give min 80 and max 150.
        for (int i = 0, n = ctx.points.size(); i < n; i++) {

            BetAmount value = ctx.points.get(i);

            if (i == 0) {
                ctx.minBalance = value.source.getBalance();
                ctx.maxBalance = ctx.minBalance;
                continue;
            }

            double balance = value.source.getBalance();

            if (balance > ctx.maxBalance)
                ctx.maxBalance = balance;
            else if (balance < ctx.minBalance)
                ctx.minBalance = balance;
        }

        // A single point anchors the minimum at zero: a balance of 120 gives min 0 and max 120.
        if (ctx.points.size() == 1)
            ctx.minBalance = 0;

        Collections.reverse(ctx.points);

        TypedValue ty = new TypedValue();
        ctx.context.getTheme().resolveAttribute(R.attr.chartLineColor, ty, true);
        int lineColor = ty.data;

        float viewScrollRange = ctx.points.size();
        // Padding of 5 each way turns bounds 80..150 into axis limits 75..155.
        final float balanceMax = (float)ctx.maxBalance + 5;
        final float balanceMin = (float)ctx.minBalance - 5;

        ArrayList<BetAmount> snapshot =
                new ArrayList<>(ctx.points);

        activity.runOnUiThread(
                new ChartAxisUpdater(
                        ctx,
                        requestId,
                        viewScrollRange,
                        showBalance,
                        lineColor,
                        balanceMax,
                        balanceMin,
                        snapshot
                )
        );
    }
}
