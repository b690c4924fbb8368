/*
 * Checks, under a UK default locale, how amounts are formatted in the currency whose code is
 * stored under "stringElement", how odds drop trailing zeros, and how signed and bonus amounts
 * carry colour and link spans. @Before swaps the JVM default locale and @After restores it and
 * clears the shared preferences, so neither the locale nor a stored currency reaches the next
 * test.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;

import com.selvevia.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Amounts in the account's currency and odds, as the screens show them. */
@RunWith(RobolectricTestRunner.class)
public class MoneyFormattingTest {

    /**
     * The default locale seen before the test; Locale.setDefault is JVM-wide, so it must be put
     * back.
     */
    private Locale saved;

    @Before
    public void ukLocale() {
        saved = Locale.getDefault();
        Locale.setDefault(Locale.UK);
    }

    @After
    public void restoreLocale() {
        Locale.setDefault(saved);
        SelveViaSettings.getPreferences().edit().clear().commit();
    }

    @Test
    public void amountsUseTheAccountCurrencyAndOddsDropTrailingZeros() {
        Context context = RuntimeEnvironment.getApplication();
        SelveViaSettings.putStringPreference("stringElement", "GBP");
        assertEquals("£1,234.50", SelveViaSettings.formatCurrencyTwoDecimals(1234.5));
        assertEquals("£0.01", SelveViaSettings.formatCurrencyTwoDecimals(0.005));
        // formatCurrency drops the fraction rather than rounding it: 99.99 gives £99, not £100.
        assertEquals("£99", SelveViaSettings.formatCurrency(99.99));
        // Switching the stored code to EUR changes the symbol on the very next call.
        SelveViaSettings.putStringPreference("stringElement", "EUR");
        assertEquals("€20.00", SelveViaSettings.formatCurrencyTwoDecimals(20));

        // Odds keep only the digits they need: 1.01 keeps two, 2.5 keeps one and 110.0 loses its
        // point.
        assertEquals("1.01", FormatUtils.formatPrice(1.01));
        assertEquals("2.5", FormatUtils.formatPrice(2.5));
        assertEquals("110", FormatUtils.formatPrice(110.0));

        // A profit or loss in its colour.
        Spanned loss = FormatUtils.formatPrice(context, -3.456, 2);
        // -3.456 at two decimals rounds to -3.46, and the negative value takes the loss colour.
        assertEquals("-3.46", loss.toString());
        assertEquals(context.getColor(R.color.MyLooseBetColorForeground),
                loss.getSpans(0, loss.length(), ForegroundColorSpan.class)[0].getForegroundColor());

        // A bonus amount: in the win colour, linked when asked; zero stays plain text.
        CharSequence bonus = PriceTextFormatter.formatPrice(12.5, true);
        // The euro comes from the EUR code still stored above, not from the UK locale.
        assertEquals("€12.50", bonus.toString());
        Spanned spanned = (Spanned) bonus;
        assertEquals(context.getColor(R.color.MyWinBetColorForeground),
                spanned.getSpans(0, spanned.length(), ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals(1, spanned.getSpans(0, spanned.length(), URLSpan.class).length);
        // Zero gives a plain String and not a Spanned, so a caller may cast to Spanned only for
        // non-zero amounts.
        assertTrue(PriceTextFormatter.formatPrice(0.0, true) instanceof String);
    }
}
