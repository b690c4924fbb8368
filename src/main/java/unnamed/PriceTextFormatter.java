/*
 * Formats a currency amount as styled text and appends it after an optional label.
 */
package unnamed;

import android.text.SpannableStringBuilder;

import com.selvevia.SelveVia;
import com.selvevia.R;

import java.util.List;

public final class PriceTextFormatter extends LabeledItems {
   public PriceTextFormatter(String s, String s1, List list) {
      super(s, s1, list);
   }

   /**
    * Zero stays as plain two-decimal text; any other amount is colored and bolded and, when linked
    * is true, wrapped in a link.
    */
   public static CharSequence formatPrice(double amount, boolean linked) {
      String text = SelveViaSettings.formatCurrencyTwoDecimals(amount);
      if (amount != 0.0) {
         SpannableStringBuilder builder = FormatUtils.bold(
            FormatUtils.colorize(
               SelveVia.appContext.getColor(R.color.MyWinBetColorForeground), text
            )
         );
         return linked ? FormatUtils.link("https://promos.betfair.com/mybonuses", builder) : builder;
      }

      return text;
   }

   public static void appendPrice(SpannableStringBuilder builder, String label, double amount, boolean linked) {
      // An empty label adds nothing, so no leading space is written; a null label throws on
      // isEmpty.
      if (!label.isEmpty()) {
         builder.append(label);
         builder.append(' ');
      }

      builder.append(formatPrice(amount, linked));
   }
}
