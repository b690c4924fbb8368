/*
 * Serves two long-click actions, chosen by actionType. Value 0 asks for confirmation before
 * cancelling every bet in a BetGroup shown by an OrderExpandableAdapter. Any other value removes a
 * favourite-market button from an InplayEventsFragment. Both paths return true, consuming the long
 * click.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.CheckBox;

import com.selvevia.R;
import com.google.android.material.button.MaterialButton;

import java.util.List;

public final class LongClickAction implements View.OnLongClickListener {

  /**
   * Selects the branch and fixes the types both targets must have; a mismatch throws
   * ClassCastException in onLongClick.
   */
  public final byte actionType;

  public final Object firstTarget;

  public final Object secondTarget;

  public LongClickAction(Object firstTarget, Object secondTarget,
                         byte actionType) {
    this.actionType = actionType;
    this.firstTarget = firstTarget;
    this.secondTarget = secondTarget;
  }

  @Override
  public final boolean onLongClick(View v) {
    byte actionType = this.actionType;
    Object secondTarget = this.secondTarget;
    Object firstTarget = this.firstTarget;
    switch (actionType) {
      // Hides the button, then removes the FavoriteMarket held in its tag from settings. When no
      // markets remain, or the first one has marketId <= 0, it removes all favourite buttons.
      default -> {
        var fragment = (InplayEventsFragment) firstTarget;
        var but = (MaterialButton) secondTarget;
        but.setVisibility(View.GONE);

        FavoriteMarket fm = (FavoriteMarket) but.getTag();
        long marketId = fm.marketId;
        SelveViaSettings.removeMarket(fm.marketType, marketId);

        FavoriteMarket[] markets = SelveViaSettings.getMarkets();
        if (markets.length == 0 || markets[0].marketId <= 0) {
          fragment.removeFavoriteButtons();
        }

        return true;
      }
      case 0 -> {
        OrderExpandableAdapter adapter = (OrderExpandableAdapter) firstTarget;
        BetGroup group = (BetGroup) secondTarget;
        List<Bet> bets = group.items;
        String groupName = group.name;
        Context context = adapter.context;
        int betCount = bets.size();

        String message;
        // An empty group name selects the message naming only the bet count.
        if (groupName.isEmpty()) {
          message = context.getString(R.string.CancelGroupDialogMessageAll, betCount);
        } else {
          message = context.getString(R.string.CancelGroupDialogMessage, betCount, groupName);
        }

        CheckBox checkBox = new CheckBox(context);
        checkBox.setText(context.getString(R.string.CancelGroupDialogCheckbox));
        checkBox.setChecked(false);
        checkBox.setPadding(20, 20, 20, 20);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.CancelGroupDialogTitle);
        builder.setMessage(message);
        builder.setView(checkBox);
        // A null listener lets the keep button just dismiss the dialog.
        builder.setNegativeButton(R.string.CancelGroupKeepOrders, null);
        builder.setPositiveButton(R.string.CancelGroupConfirmCancel, new CancelGroupConfirmListener(adapter, bets, groupName));

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

        // The confirm button starts disabled; this must come after show(), since AlertDialog
        // buttons exist only once the dialog is created.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);

        checkBox.setOnCheckedChangeListener(new CheckedChangeListener(alertDialog, (byte) 0));
        return true;
      }
    }
  }
}
