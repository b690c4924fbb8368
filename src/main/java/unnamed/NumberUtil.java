/*
 * Gathers static helpers with no shared state. One keeps a single progress dialog per
 * SuperActivity: it is created on first use, its message is updated on each show, and it is
 * dismissed on clear. Another builds the opposite-side limit order that offsets a matched bet,
 * using the tick count, sizing type and persistence read from the settings. A third checks a
 * radix.
 */
package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvevia.R;
import com.selvevia.SelveVia;
import com.selvevia.ui.SuperActivity;

import java.util.Optional;

/**
 * The automatic offset bet placed against a matched bet, on the exchange's price ladder, the
 * progress dialog a fragment's loading state shows, and a radix check.
 */
public final class NumberUtil {

    private NumberUtil() {
    }

    /** The radix when it lies in 2..36; any other value is refused. */
    public static int checkRadix(int radix) {
        // For example, 16 is returned unchanged, while 1 or 37 throws.
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range "
                    + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    // ---------------------------------------------------------------------------------------------
    // Progress dialog of the app's activities (SuperActivity.progressDialog)

    /** Shows the fragment's activity's progress dialog with the message resource, creating it once. */
    public static void applyValue(Fragment fragment, int messageResId) {
        FragmentActivity activity = fragment.getActivity();
        // A detached fragment yields a null activity, which also fails this test, so the call does
        // nothing.
        if (!(activity instanceof SuperActivity)) {
            return;
        }
        SuperActivity superActivity = (SuperActivity) activity;
        // The dialog is created once per activity and reused on later calls.
        if (superActivity.progressDialog == null) {
            superActivity.progressDialog = new ProgressDialog(superActivity);
            superActivity.progressDialog.setIndeterminate(true);
            // Not cancelable, so only clearValue can close it.
            superActivity.progressDialog.setCancelable(false);
        }
        // The message is replaced even when the dialog is already showing.
        superActivity.progressDialog.setMessage(superActivity.getText(messageResId));
        if (!superActivity.progressDialog.isShowing()) {
            superActivity.progressDialog.show();
        }
    }

    /** A loading state that carries its message: the progress dialog shows it. */
    public static void handleResult(Fragment fragment, Integer messageResId) {
        applyValue(fragment, messageResId);
    }

    /** Hides the fragment's activity's progress dialog, if it shows. */
    public static void clearValue(Fragment fragment) {
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof SuperActivity) {
            ProgressDialog dialog = ((SuperActivity) activity).progressDialog;
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    /**
     * The order that offsets the matched part of a bet: the opposite side, the settings' number of
     * ticks away on the side that locks in a profit (a back is laid lower, a lay backed higher),
     * for the same size, or with greening for the size that gives the same result whichever way
     * the selection goes. Empty when there is nothing to offset: no size, no matched price, or a
     * greened size under a cent.
     */
    public static Optional<PlaceInstruction> createOffsetInstruction(Bet bet, double size, PriceLadderType ladderType) {
        double matchedPrice = bet.getAveragePriceMatched();
        if (size <= 0.0 || matchedPrice <= 0.0) {
            return Optional.empty();
        }
        Context context = SelveVia.appContext;
        // The tick count comes from the settings, with an integer resource as its default.
        int ticks = SelveViaSettings.getIntValue(
                context.getResources().getInteger(R.integer.PrefsAutomaticOffsetBettingTicksDefault),
                context.getString(R.string.PrefsAutomaticOffsetBettingTicksKey));
        boolean back = bet.getSide() == BetSideKind.BACK;
        // A back is moved ticks steps down the ladder and a lay ticks steps up. For example, a
        // back matched with 2 ticks set uses priceAt(matched, -2).
        double price = PriceLadder.priceAt(matchedPrice, back ? -ticks : ticks, ladderType);
        // For example, a back of 10 at 3.0 greened against a lay at 2.5 gives 10 × 3.0 / 2.5 = 12.
        // The result is then +2 either way: 20 − 18 if the selection wins, and −10 + 12 if it
        // loses.
        double offsetSize = "OFFSET_BET_TYPE_OFFSET_WITH_GREENING".equals(SelveViaSettings.getOffsetBettingType())
                ? FormatUtils.roundStake(size * matchedPrice / price)
                : FormatUtils.roundStake(size);
        // A rounded size under a cent gives no order.
        if (offsetSize < 0.01) {
            return Optional.empty();
        }
        PlaceInstruction instruction = new PlaceInstruction(OrderType.LIMIT, bet.getSelectionId(), bet.getHandicap(),
                back ? BetSideKind.LAY : BetSideKind.BACK);
        instruction.setLimitOrder(new OrderRequest(offsetSize, price, persistenceFor(bet, context)));
        return Optional.of(instruction);
    }

    /** The persistence the settings give offset bets; "same as initial bet" copies the bet's. */
    private static PersistenceType persistenceFor(Bet bet, Context context) {
        String setting = SelveViaSettings.getStringValue(
                context.getString(R.string.PrefsAutomaticOffsetBettingPersistenceKey),
                context.getString(R.string.PrefsAutomaticOffsetBettingPersistenceDefault));
        switch (setting) {
            case "OFFSET_BET_PERSISTENCE_MARKET_ON_CLOSE":
                return PersistenceType.MARKET_ON_CLOSE;
            case "OFFSET_BET_PERSISTENCE_PERSIST":
                return PersistenceType.PERSIST;
            case "OFFSET_BET_PERSISTENCE_LAPSE":
                return PersistenceType.LAPSE;
            default:
                // The "same as initial bet" option and any unknown setting copy the bet's
                // persistence, falling back to LAPSE when the bet has none.
                return bet.getPersistenceType() != null ? bet.getPersistenceType() : PersistenceType.LAPSE;
        }
    }
}
