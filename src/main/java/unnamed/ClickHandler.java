/*
 * Serves as one click listener for several views, with kind choosing which action runs and what
 * type target must be. Target must match its kind or the cast throws. Kinds 0 and 1 show the
 * fill-or-kill dialog and pass the chosen percentage to the fragment. Kind 2 refreshes a balance
 * view, kind 5 steps a price picker, and any other kind does nothing.
 */
package unnamed;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.selvevia.R;
import com.selvevia.ui.controls.PricePicker;
import com.selvevia.ui.marketview.view.balanceview.BalanceView;

/**
 * Click listener shared by several views; kind picks the branch and what target is cast to.
 * Kinds 0 and 1 open the fill-or-kill choice of a single bet size tab (0 the liability tab,
 * SingleLayBetSizeFragment, answering with call code "2"; 1 the stake tab, SingleBetSizeFragment,
 * answering with "1"): none, or 10% to 100% of the bet to be matched at once.
 * Kind 5: the up or down button of a PricePicker moves its price one tick, and the row takes it.
 */
public final class ClickHandler implements View.OnClickListener {
    public final Object target;
    public final byte kind;

    public ClickHandler(Object target, byte kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
            case 1: {
                final Fragment fragment = (Fragment) this.target;
                // For kinds 0 and 1, target must be both a Fragment and a BetSizeChangeListener.
                final BetSizeChangeListener listener = (BetSizeChangeListener) this.target;
                final String callCode = this.kind == 0 ? "2" : "1";
                // 0 turns fill-or-kill off; the others are the share of the bet, in steps of 10.
                final int[] values = new int[11];
                final CharSequence[] labels = new CharSequence[values.length];
                // values and labels have the same length, so the dialog index which picks
                // values[which] directly. For example, the fourth item (which 3) sends 30.
                for (int i = 0; i < values.length; i++) {
                    values[i] = i * 10;
                    labels[i] = i == 0 ? fragment.getString(R.string.PrefsTitleFillOrKillDisabledSummary) : values[i] + "%";
                }
                new MaterialAlertDialogBuilder(fragment.requireContext())
                        .setTitle(R.string.FillOrKillTitle)
                        .setItems(labels, (DialogInterface dialog, int which) -> listener.onFillOrKillSelected(values[which], callCode))
                        .show();
                return;
            }
            case 2:
                // The market view's balance: fetched again.
                BalanceView balanceView = (BalanceView) this.target;
                // A view with no presenter yet ignores the click instead of failing.
                if (balanceView.presenter != null) {
                    ((BalancePresenterImpl) balanceView.presenter).refresh();
                }
                return;
            case 5: {
                PricePicker picker = (PricePicker) this.target;
                // Any view other than the increment button moves the price down.
                if (view.getId() == R.id.increment) {
                    picker.setCurrent(PriceLadder.up(picker.currentPrice, picker.priceLadderType));
                } else {
                    picker.setCurrent(PriceLadder.down(picker.currentPrice, picker.priceLadderType));
                }
                // The price is set first and then announced, so listeners read the new value.
                picker.notifyPriceChanged();
                return;
            }
            // Kinds 3, 4 and anything above 5 do nothing.
            default:
                return;
        }
    }
}
