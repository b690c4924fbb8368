/*
 * Builds a dialog for changing an existing bet's price, size and persistence. onCreateDialog reads
 * the bet from the fragment arguments, inflates one of two layouts depending on the in-play delay,
 * attaches listener objects that call back into this fragment, and fills the fields either from
 * the arguments or from saved state. Price steps and edits feed updateLiability, which recomputes
 * the displayed liability from the two text fields. onSaveInstanceState stores liability, current
 * price and current size under the keys that onCreateDialog reads back. The view fields must be
 * set by onCreateDialog before the price or liability methods run.
 */
package unnamed;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.TypedValue;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import com.selvevia.R;
import com.selvevia.ui.controls.PersistenceSpinner;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.text.ParseException;

public class ReportFragment extends DialogFragment {
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name.
     */
    public final String logTag = this.getClass().getSimpleName();

    /**
     * Ladder used for price steps and snapping; onCreateDialog replaces it from the
     * "priceLadderType" argument, falling back to CLASSIC when that key is absent.
     */
    public PriceLadderType priceLadderType = PriceLadderType.CLASSIC;

    public long betId;
    public BetSideKind side; // BetSideKind: back or lay
    public long marketId; // ID of the market the bet is placed in
    public long selectionId; // ID of the runner in the market
    public OrderType orderType;
    public PersistenceType persistence;
    public int inplayDelay;
    public double price;
    public double currentPrice; // Entered by the user
    public double size;
    public double currentSize; // Entered by the user
    /**
     * Last value shown by updateLiability; saved under "savedliability".
     */
    public double liability;
    public double selectionHandicap;

    public TextInputLayout amountEditLayout;
    public TextInputEditText amountEditBox;
    public PersistenceSpinner persistenceSpinner;
    public EditText priceEdit;
    public TextView liabilityDescription;

    public android.os.Handler mainHandler = new android.os.Handler(Looper.getMainLooper());
    public Handler pendingHandler;

    public boolean ignoreTextChanges = false;
    public boolean ignoreInputChanges = false;

    /**
     * Starts from the text in the price field, falling back to the loaded price when that text
     * cannot be parsed, moves one rung down the ladder, writes the result back, and passes 0 to
     * updateLiability so liability is recomputed from the fields.
     */
    public final void decrementPrice() {
        double origPrice = price;
        try {
            origPrice = SelveViaSettings.parseMoney(priceEdit.getText().toString());
        } catch (ParseException e) {
            Log.e(logTag, "ParseException when parsing price string " + priceEdit.getText().toString());
        }
        double newPrice = PriceLadder.stepDown(origPrice, priceLadderType);
        priceEdit.setText(SelveViaSettings.formatDecimal(newPrice));
        currentPrice = newPrice;
        updateLiability(0);
    }

    /**
     * Mirror of decrementPrice that moves one rung up the ladder; an unparsable field again falls
     * back to the loaded price.
     */
    public final void incrementPrice() {
        double origPrice = price;
        try {
            origPrice = SelveViaSettings.parseMoney(priceEdit.getText().toString());
        } catch (ParseException e) {
            Log.e(logTag, "ParseException when parsing price string " + priceEdit.getText().toString(), e);
        }
        double newPrice = PriceLadder.stepUp(origPrice, priceLadderType);
        priceEdit.setText(SelveViaSettings.formatDecimal(newPrice));
        currentPrice = newPrice;
        updateLiability(0);
    }


    /**
     * A savedLiability of 0 means recompute from the fields; any other value is shown as given.
     * Back liability equals the stake; lay liability is (price - 1) * stake, so price 3.5 and
     * stake 10 give 25.0. For any other side the result stays 0. On a parse failure neither the
     * label nor the liability field changes.
     */
    public final void updateLiability(double savedLiability) {
        double newLiability = 0;
        String amountEdit = amountEditBox.getText().toString();
        // This local shadows the priceEdit field, which is why the field is reached through this.
        String priceEdit = this.priceEdit.getText().toString();
        try {
            if (savedLiability == 0) {
                // Calculating new liability for display
                double size = SelveViaSettings.parseMoney(amountEdit);
                double price = SelveViaSettings.parseMoney(priceEdit);
                if (side == BetSideKind.BACK) {
                    newLiability = size;
                } else if (side == BetSideKind.LAY) {
                    newLiability = (price - 1) * size;
                }
            } else {
                newLiability = savedLiability; // Restoring from saved instance
            }

            liabilityDescription.setText(SelveViaSettings.formatCurrencyTwoDecimals(newLiability));
            liability = newLiability;
        } catch (ParseException e) {
            Log.e(logTag, "ParseException when parsing size or price string: " + amountEdit + ", " + priceEdit, e);
        }
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialogBuilder = new MaterialAlertDialogBuilder(getActivity());

        // Missing arguments become an empty bundle, but the type, orderType and persistence
        // strings must still name enum constants, or valueOf throws.
        Bundle b = getArguments() == null ? new Bundle() : getArguments();

        betId = b.getLong("betID");
        side = BetSideKind.valueOf(b.getString("type"));
        String selectionName = b.getString("selectionName");
        marketId = b.getLong("marketId");
        selectionId = b.getLong("selectionId");
        orderType = OrderType.valueOf(b.getString("orderType"));
        selectionHandicap = b.getDouble("mSelectionHandicap");
        persistence = PersistenceType.valueOf(b.getString("persistence"));
        // The original and the editable copy start equal; price and size keep the loaded values
        // while currentPrice and currentSize track edits.
        currentPrice = price = b.getDouble("price");
        currentSize = size = b.getDouble("size");
        inplayDelay = b.getInt("inplayDelay");
        boolean mIsBSPMarket = b.getBoolean("mIsBSPMarket");
        boolean mIsKeepInplayAllowed = b.getBoolean("mIsKeepInplayAllowed");
        priceLadderType = PriceLadderType.valueOf(b.getString("priceLadderType", PriceLadderType.CLASSIC.name()));

        // A positive in-play delay selects the in-play layout, which must contain the delay
        // description view set below.
        ScrollView dialogLayout = (ScrollView) getActivity().getLayoutInflater().inflate(inplayDelay > 0 ? R.layout.bet_update_inplay : R.layout.bet_update, null);

        amountEditBox = dialogLayout.findViewById(R.id.amount_edit_box);
        amountEditLayout = dialogLayout.findViewById(R.id.amount_edit_layout);
        MaterialButton priceIncrButton = dialogLayout.findViewById(R.id.price_button_increment);
        MaterialButton priceDecrButton = dialogLayout.findViewById(R.id.price_button_decrement);
        this.priceEdit = dialogLayout.findViewById(R.id.price_edit);
        this.liabilityDescription = dialogLayout.findViewById(R.id.bet_liability_description);
        MaterialButton updatePersistenceButton = dialogLayout.findViewById(R.id.button_update_persistence);
        MaterialButton updateSizeButton = dialogLayout.findViewById(R.id.button_update_size);
        MaterialButton updatePriceButton = dialogLayout.findViewById(R.id.button_update_price);
        MaterialButton discardPriceButton = dialogLayout.findViewById(R.id.button_discard_price);
        discardPriceButton.setOnClickListener(new BetDialogClickListener(this, (byte) 0));

        // In-play persistence is offered when the market has a delay or the arguments allow
        // keeping the bet in play.
        boolean allowInplay = false;
        if (inplayDelay > 0) {
            allowInplay = true;
        } else {
            if (mIsKeepInplayAllowed) {
                allowInplay = true;
            }
        }

        persistenceSpinner = dialogLayout.findViewById(R.id.spinner_persistence);
        persistenceSpinner.setCurrentPersistense(persistence);
        persistenceSpinner.spAllowed = mIsBSPMarket;
        persistenceSpinner.inPlayAllowed = allowInplay;
        persistenceSpinner.refreshAdapter();

        if (inplayDelay > 0) {
            TextView betDelayDescription = dialogLayout.findViewById(R.id.bet_delay_description);
            betDelayDescription.setText(inplayDelay + " " + getString(R.string.Seconds));
        }

        // Snap the loaded price onto the price ladder, using the back side.
        double snappedPrice = PriceLadder.snapPrice(price, BetSideKind.BACK, priceLadderType);

        amountEditBox.addTextChangedListener(new AmountTextWatcher(this, (byte) 9));

        // Each price button gets click, long-click and touch listeners; the byte passed to a
        // shared listener class tells its instances apart.
        priceDecrButton.setOnClickListener(new BetDialogClickListener(this, (byte) 1));
        priceDecrButton.setOnLongClickListener(new LongClickListener(this, (byte) 0));
        priceDecrButton.setOnTouchListener(new ResetTouchListener(this, (byte) 0));
        priceIncrButton.setOnClickListener(new BetUpdateClickListener(this, (byte) 0));
        priceIncrButton.setOnLongClickListener(new LongClickListener(this, (byte) 1));
        priceIncrButton.setOnTouchListener(new ResetTouchListener(this, (byte) 1));

        updatePersistenceButton.setOnClickListener(new BetUpdateClickListener(this, (byte) 1));
        updatePriceButton.setOnClickListener(new BetUpdateClickListener(this, (byte) 2));
        updateSizeButton.setOnClickListener(new BetDialogClickListener(this, (byte) 2));

        TypedValue tv = new TypedValue();
        // Resolves the back or lay colour attribute from the theme; tv.data then holds the colour
        // used as the liability label's background.
        getActivity().getTheme().resolveAttribute((side == BetSideKind.BACK ? R.attr.backColor : R.attr.layColor), tv, true);
        liabilityDescription.setBackgroundColor(tv.data);

        // Fill values from the saved state when the dialog is recreated
        if (savedInstanceState == null) {
            // Filling amounts for new activity
            amountEditBox.setText(SelveViaSettings.formatDecimal(size));
            // A new dialog shows the ladder-snapped price rather than the raw argument, and
            // updateLiability(0) computes liability from these two fields.
            priceEdit.setText(SelveViaSettings.formatDecimal(snappedPrice));
            updateLiability(0);
        } else {
            // On recreation the text fields are not refilled here; the saved liability is shown
            // directly, unless it was 0, in which case updateLiability recomputes it from the
            // fields.
            liability = savedInstanceState.getDouble("savedliability", price);
            currentPrice = savedInstanceState.getDouble("savedprice", price);
            currentSize = savedInstanceState.getDouble("savedsize", size);

            updateLiability(liability);
        }

        amountEditBox.setOnTouchListener(new ResetTouchListener(this, (byte) 2));

        InputMethodManager mgr = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the window holding the amount box.
        mgr.hideSoftInputFromWindow(amountEditBox.getWindowToken(), 0);

        dialogBuilder.setView(dialogLayout);
        dialogBuilder.setTitle(selectionName);
        setCancelable(true);

        return dialogBuilder.create();
    }

    @Override
    public final void onDestroyView() {
        // updateLiability reads amountEditBox and liabilityDescription, so it must not run after
        // this point until onCreateDialog sets them again.
        super.onDestroyView();

        // Release view and handler references
        amountEditBox = null;
        persistenceSpinner = null;
        liabilityDescription = null;
        mainHandler = null;
        pendingHandler = null;
    }

    @Override
    public final void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys match the ones onCreateDialog reads when savedInstanceState is not null.
        super.onSaveInstanceState(outState);
        outState.putDouble("savedliability", liability);
        outState.putDouble("savedprice", currentPrice);
        outState.putDouble("savedsize", currentSize);
    }
}
