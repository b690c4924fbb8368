/*
 * Runs on the loader's background thread. It builds a cleared-orders request from the bet status,
 * the stored language and the settled date range of the stored period choice. It then pages
 * through the results until the server reports no more or a page comes back empty. Any exception,
 * including having no client, is logged, kept in error and turns the result into an empty list.
 * The period calculation is static and takes its keys as arguments.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.selvevia.R;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneOffset;
import java.util.ArrayList;

/**
 * Loads the account's cleared orders of one status (settled, cancelled, lapsed or voided) over
 * the period chosen in the orders screen's menu for its cleared tabs. A failure is kept in error
 * and an empty list is delivered.
 */
public final class SettledBetsLoader extends CachedListLoader {
    public final BetStatus betStatus;

    public SettledBetsLoader(Context context, BetStatus betStatus) {
        super(context);
        this.betStatus = betStatus;
    }

    /**
     * The from and to bounds of the period stored under periodKey (codes as the orders screen's
     * menu writes them: 0 week, 1 month, 2 three months, 3 three hours, 4 six hours, 5 all time,
     * 6 today, 7 from yesterday, 8 the custom days stored under minKey and maxKey, 9 one hour);
     * null bounds are left open.
     */
    public static LocalDateTime[] periodRange(String periodKey, String minKey, String maxKey) {
        // now is read once, so every bound of one call refers to the same instant; these bounds
        // are in the device's local time.
        LocalDateTime now = LocalDateTime.now();
        LocalDate today = now.toLocalDate();
        // A missing key reads as 0, which falls to the one-week default, as any unknown code does.
        switch (SelveViaSettings.getIntValue(0, periodKey)) {
            case 1:
                return new LocalDateTime[]{now.minusMonths(1), null};
            case 2:
                return new LocalDateTime[]{now.minusMonths(3), null};
            case 3:
                return new LocalDateTime[]{now.minusHours(3), null};
            case 4:
                return new LocalDateTime[]{now.minusHours(6), null};
            case 5:
                return new LocalDateTime[]{null, null};
            case 6:
                // For example, at 15:30, code 6 gives today's 00:00 and code 7 gives yesterday's
                // 00:00, both with no upper bound.
                return new LocalDateTime[]{today.atStartOfDay(), null};
            case 7:
                return new LocalDateTime[]{today.minusDays(1).atStartOfDay(), null};
            case 8: {
                // The picker gives the first and last day as midnight UTC in milliseconds.
                long min = SelveViaSettings.getLongValue(0, minKey);
                long max = SelveViaSettings.getLongValue(0, maxKey);
                // Both days must be stored as positive values for a custom range; otherwise the
                // one-week default applies.
                if (min > 0 && max > 0) {
                    LocalDate first = Instant.ofEpochMilli(min).atZone(ZoneOffset.UTC).toLocalDate();
                    LocalDate last = Instant.ofEpochMilli(max).atZone(ZoneOffset.UTC).toLocalDate();
                    // LocalTime.MAX makes the last day inclusive up to 23:59:59.999999999, so
                    // equal first and last days give that whole day.
                    return new LocalDateTime[]{first.atStartOfDay(), last.atTime(LocalTime.MAX)};
                }
                return new LocalDateTime[]{now.minusWeeks(1), null};
            }
            case 9:
                return new LocalDateTime[]{now.minusHours(1), null};
            default:
                return new LocalDateTime[]{now.minusWeeks(1), null};
        }
    }

    @Override
    public final Object loadInBackground() {
        // Clears a previous run's error, so a reload that succeeds no longer reports it.
        this.error = null;
        ArrayList orders = new ArrayList();
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();
            if (client == null) {
                throw new IllegalStateException("Not logged in");
            }
            LocalDateTime[] range = periodRange("refreshPeriodCleared", "viewtype88", "viewtype099");
            ListClearedOrdersRequest request = new ListClearedOrdersRequest();
            request.setBetStatus(this.betStatus);
            request.setIncludeItemDescriptor(Boolean.TRUE);
            request.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
            request.setSettledDateFrom(range[0]);
            request.setSettledDateTo(range[1]);
            ClearedOrdersResult page;
            do {
                // Each page starts after the records already collected.
                request.setStartRecordToFetch(orders.size());
                page = client.ListClearedOrders(request);
                orders.addAll(page.getOrdersSummary());
            } while (page.isMoreAvailable() && !page.getOrdersSummary().isEmpty());
        } catch (Exception e) {
            Log.e("SettledBetsLoader", "listClearedOrders " + this.betStatus + " failed", e);
            this.error = e;
            // Clearing drops the pages fetched before the failure, so the screen gets either all
            // orders or none.
            orders.clear();
        }
        return orders;
    }
}
