/*
 * Shows a row of quick bet size toggle buttons inside a preference row that cannot itself be
 * selected. On each bind, every button found in the layout is checked and labelled with its stored
 * size when that size is above zero, or shows the off text otherwise, and gets a
 * QuickBetClickListener carrying its index. formatBetSize chooses among four settings formatters
 * depending on whether the size is whole and whether the stringElement setting is non-empty.
 */
package com.selvevia.ui.preferences;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.Preference;

import com.selvevia.R;
import com.google.android.material.button.MaterialButton;

import unnamed.SelveViaSettings;
import unnamed.PreferenceViewHolder;
import unnamed.QuickBetClickListener;

public class QuickBetSizeTogglePreference extends Preference {

    /**
     * Parallel to SIZE_STRING_IDS: button i shows the size stored under the key string
     * SIZE_STRING_IDS[i]. The loop runs to BUTTON_IDS.length, so both arrays need the same length.
     */
    public static final int[] BUTTON_IDS = {
            R.id.quick_bet_btn_1,
            R.id.quick_bet_btn_2,
            R.id.quick_bet_btn_3,
            R.id.quick_bet_btn_4
    };

    public static final int[] SIZE_STRING_IDS = {
            R.string.PrefsQuickBetSize1,
            R.string.PrefsQuickBetSize2,
            R.string.PrefsQuickBetSize3,
            R.string.PrefsQuickBetSize4
    };

    public QuickBetSizeTogglePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutResource(R.layout.preference_quick_bet_toggle);
        // Together with the non-clickable item view set in onBindViewHolder, this leaves only the
        // buttons responding to taps.
        setSelectable(false);
    }

    @Override
    public final void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.itemView.setClickable(false);

        for (int i = 0; i < BUTTON_IDS.length; i++) {
            final int index = i;
            MaterialButton button = (MaterialButton) holder.findViewById(BUTTON_IDS[i]);
            // A button missing from the bound layout is skipped, and the other buttons are still
            // set up.
            if (button == null) continue;

            int sizeStringId = SIZE_STRING_IDS[i];
            Context ctx = getContext();
            double betSize = SelveViaSettings.getStoredDoubleOrDefault(ctx.getString(sizeStringId));
            // A stored size of zero or below counts as off, so the button is unchecked and shows
            // the off text.
            boolean enabled = betSize > 0;

            button.setChecked(enabled);

            if (enabled) {
                button.setText(formatBetSize(betSize));
            } else {
                button.setText(ctx.getString(R.string.QuickBetSizeOff));
            }

            button.setOnClickListener(new QuickBetClickListener(this, index));
        }
    }

    public static String formatBetSize(double betSize) {
        boolean hasCurrency = !SelveViaSettings.getStringValue("stringElement", "").isEmpty();
        // betSize % 1 is 0 only for whole numbers, so 5.0 goes to the whole-number formatters and
        // 2.5 to the two-decimal ones.
        boolean isWholeNumber = (betSize % 1) == 0;

        if (isWholeNumber) {
            if (hasCurrency) {
                return SelveViaSettings.formatCurrency(betSize);
            } else {
                return SelveViaSettings.formatNumber(betSize);
            }
        } else {
            if (hasCurrency) {
                return SelveViaSettings.formatCurrencyTwoDecimals(betSize);
            } else {
                return SelveViaSettings.formatDecimal(betSize);
            }
        }
    }
}
