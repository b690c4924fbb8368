/*
 * Sets up background work on a single worker thread and builds a bonuses summary section from a
 * list of entries. initialize makes an executor with at most one thread, whose thread may end
 * after 15 idle seconds, and queues one DispatchRunnable3 that receives this object, the callback
 * and the executor. buildBonusesSection filters the entries and sums their amounts into a total
 * line. It then turns each entry into a "Label: amount" row and wraps title, total and rows in a
 * PriceTextFormatter, or returns null when nothing is left to show.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.selvevia.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class BackgroundInitializer implements Initializer {

    public final Context context;

    /**
     * Keeps the application context rather than the given one, so this object does not hold on to
     * a shorter-lived context; the byte argument is not read.
     */
    public BackgroundInitializer(Context context, byte b) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void initialize(ChartUtil chartUtil) {
        NamedThreadFactory threadFactory = new NamedThreadFactory("EmojiCompatInitializer");
        LinkedBlockingDeque linkedBlockingDeque = new LinkedBlockingDeque();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        // Core size 0 and maximum 1 give at most one thread, and the unbounded deque queues extra
        // tasks instead of rejecting them.
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 15L, timeUnit, linkedBlockingDeque, threadFactory);
        threadPoolExecutor.allowCoreThreadTimeOut(true);
        // initialize returns at once; the work runs on the worker thread.
        threadPoolExecutor.execute(new DispatchRunnable3(this, chartUtil, threadPoolExecutor, (byte) 4));
    }

    public PriceTextFormatter buildBonusesSection(List list) {
        List bonuses = BonusFilter.filter(list, BonusFilter.DEFAULT);
        // No entries left after filtering means no section at all, so callers must handle null.
        if (bonuses.isEmpty()) {
            return null;
        }
        Context context = this.context;
        String title = context.getString(R.string.BonusesSectionTitle);
        Iterator it = bonuses.iterator();
        double total = 0.0d;
        // Entries with details add realAmount, others add bonusAmount; for example one detailed
        // entry with realAmount 5.0 and one plain entry with bonusAmount 2.5 give a total of 7.5.
        while (it.hasNext()) {
            BonusEntry bonusEntry = (BonusEntry) it.next();
            total += bonusEntry.hasDetails ? bonusEntry.realAmount : bonusEntry.bonusAmount;
        }
        String formatCurrencyTwoDecimals = SelveViaSettings.formatCurrencyTwoDecimals(total);
        String totalBonus = AppBarUtils.join(context.getString(R.string.TotalBonus), formatCurrencyTwoDecimals);
        ArrayList arrayList = new ArrayList(bonuses.size());
        Iterator it2 = bonuses.iterator();
        while (it2.hasNext()) {
            BonusEntry bonusEntry2 = (BonusEntry) it2.next();
            CharSequence amountText;
            // Detailed entries show three amounts (Bonus, Real, Winnings); plain ones show only
            // the formatted bonusAmount.
            if (bonusEntry2.hasDetails) {
                double bonusValue = bonusEntry2.realAmount;
                double realValue = bonusEntry2.realBalance;
                double winningsValue = bonusEntry2.winnings;
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                amountText = spannableStringBuilder;
                PriceTextFormatter.appendAmount(spannableStringBuilder, "Bonus", bonusValue, true);
                spannableStringBuilder.append((CharSequence) ", Real ");
                PriceTextFormatter.appendAmount(spannableStringBuilder, "", realValue, false);
                spannableStringBuilder.append((CharSequence) ", Winnings ");
                PriceTextFormatter.appendAmount(spannableStringBuilder, "", winningsValue, false);
            } else {
                amountText = PriceTextFormatter.formatPrice(bonusEntry2.bonusAmount, true);
            }
            String str = bonusEntry2.name;
            // Turns a name like "FREE_SPINS" into "free spins" and then "Free spins"; the empty
            // check avoids charAt(0) failing, so an empty name yields the label ":".
            if (!str.isEmpty()) {
                String lowerCase = str.replace('_', ' ').toLowerCase(Locale.ROOT);
                char upperCase = Character.toUpperCase(lowerCase.charAt(0));
                str = upperCase + lowerCase.substring(1);
            }
            String label = str.concat(":");
            SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder();
            spannableStringBuilder2.append((CharSequence) label);
            spannableStringBuilder2.append(' ');
            spannableStringBuilder2.append(amountText);
            arrayList.add(spannableStringBuilder2);
        }
        PriceTextFormatter priceTextFormatter = new PriceTextFormatter(title, totalBonus, arrayList);
        // A second null return guards the case where the formatter ends up with no rows.
        if (priceTextFormatter.rows.isEmpty()) {
            return null;
        }
        return priceTextFormatter;
    }
}
