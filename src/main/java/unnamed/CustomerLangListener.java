/*
 * Spinner selection listener that stores the chosen item's text as a string preference. Type 0
 * writes customer_lang, and any other type writes customer_lang2. When nothing is selected, no
 * preference changes.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class CustomerLangListener implements AdapterView.OnItemSelectedListener {
    public final byte type;

    public CustomerLangListener(final byte type) {
        super();
        this.type = type;
    }

    private final void handleFirstView(final AdapterView p) {
    }

    private final void handleSecondView(final AdapterView p) {
    }

    @Override
    public void onItemSelected(final AdapterView p, final View v, final int n, final long n2) {
        switch (this.type) {
            default: {
                // The selected item is cast to String, so an adapter holding anything other than
                // strings throws a ClassCastException here.
                SelveViaSettings.putStringPreference("customer_lang2", (String)p.getItemAtPosition(n));
                return;
            }
            case 0: {
                SelveViaSettings.putStringPreference("customer_lang", (String)p.getItemAtPosition(n));
            }
        }
    }

    @Override
    public void onNothingSelected(final AdapterView p) {
    }
}
