/*
 * Runs one bet or order action on a market ladder when destroy() is called, picked by the action
 * code given at construction. Some codes act at once on the ladder model: cancelling a market, a
 * side or given orders, placing orders, or updating an order. Others first check a preference or
 * the request, then either show a confirmation or warning dialog whose handler is built with this
 * object and a reply code, or call destroyParent() straight away. Several codes rewrite the
 * request's stake, liability, side, order type or persistence type before calling destroyParent().
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.ui.marketview.view.MVCViewActivity;

import java.util.ArrayList;
import java.util.List;

public final class BetActionHandler extends NestedComponent {
    /**
     * Chooses the branch of destroy(): codes 0 to 18 have their own case, and any other value
     * reaches the default price-level check.
     */
    public final byte action;
    public final PlaceOrderRequest placeBetsRequest;
    public final LadderModel ladderModel;

    public BetActionHandler(Context context, PlaceOrderRequest placeBetsRequest,
                            LadderModel ladderViewModel,
                            NestedComponent nextMiddleware,
                            byte action) {
        // The superclass gets the same request and model; the fields below keep them with their
        // concrete types, so destroy() can read side, price, stake and the model's price data.
        super(context, placeBetsRequest, ladderViewModel, nextMiddleware);
        this.action = action;
        this.placeBetsRequest = placeBetsRequest;
        this.ladderModel = ladderViewModel;
    }

    @Override
    public final void destroy() {
        BetSideKind side;
        String message;
        int cumulative;
        int layLabel;
        switch (action) {
            // Code 0 cancels the whole market at once, but only when the request is a
            // MarketCancelRequest; any other request type does nothing.
            case 0:
                if(ladderModel != null && placeBetsRequest instanceof MarketCancelRequest) {
                    ladderModel.cancelMarket();
                }
                break;
            // Code 1 is the confirming form of code 0: with the confirm-cancel preference on it
            // asks first, naming the market (empty text when no market info is loaded); with the
            // preference off it calls destroyParent() without asking.
            case 1:
                if(context != null && ladderModel != null && placeBetsRequest instanceof MarketCancelRequest) {
                    if(SelveViaSettings.getBooleanPreference(R.string.PrefsConfirmCancelActionKey, R.bool.PrefsConfirmCancelActionDefault)) {
                        MarketInfo infoModel = ladderModel.market;
                        String marketName = infoModel != null ? infoModel.getMarketName() : "";
                        // The handler is bound to the main looper with this object and reply code
                        // 1; each confirming branch below builds its own with a different code.
                        ClickListenerFactory handler = new ClickListenerFactory(this, Looper.getMainLooper(), (byte) 1);
                        ConfirmDialogFragment dialog = DialogFactory.newDialog(handler, 0, 10, R.string.BetActionConfirmationTitle,
                                0, context.getString(R.string.CancelByMarketConfirmationMessage, marketName), false,
                                context.getResources().getString(R.string.PrefsConfirmCancelActionKey));
                        // The cast needs the context to be an AppCompatActivity; any other Context
                        // type throws ClassCastException here.
                        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
                    } else
                        destroyParent();
                }
                break;
            // Code 2 cancels every order on the request's side; a null side skips the call.
            case 2:
                if(ladderModel != null && placeBetsRequest != null) {
                    BetSideKind betSide = placeBetsRequest.side;
                    if(betSide != null)
                        ladderModel.cancelSide(betSide);
                }
                break;
            // Code 3 is the confirming form of code 2: the message names the side and the
            // selection, formatted from its name, id and handicap.
            case 3:
                if (context != null && placeBetsRequest != null && ladderModel != null && placeBetsRequest.side != null) {
                    if (SelveViaSettings.getBooleanPreference(R.string.PrefsConfirmCancelActionKey, R.bool.PrefsConfirmCancelActionDefault)) {
                        BetSideKind betSide = placeBetsRequest.side;
                        String marketName = ladderModel.selectionName != null ? ladderModel.selectionName : "";
                        String confirmationMessage = FormatUtils.formatSelectionName(marketName, ladderModel.selectionId, ladderModel.getHandicap());
                        // The side label comes from a string resource, BACK or LAY, so it follows
                        // the app's locale.
                        String betSideString = context.getString(betSide == BetSideKind.BACK ? R.string.BACK : R.string.LAY);
                        confirmationMessage = context.getString(R.string.CancelAllSideUnmatchedConfirmationMessage, betSideString, confirmationMessage);
                        ClickListenerFactory handler = new ClickListenerFactory(this, Looper.getMainLooper(), (byte) 2);
                        ConfirmDialogFragment dialog = DialogFactory.newDialog(handler, 0, 10,
                                R.string.PrefsTitleConfirmCancelAction,
                                0, confirmationMessage, false,
                                context.getResources().getString(R.string.PrefsConfirmCancelActionKey));
                        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "ladder_header_cancel_side_dialog");
                    } else
                        destroyParent();
                }
                break;
            // Code 4: when the model's level list for the side is empty, it only tells the user by
            // a short snackbar that no unmatched orders exist; otherwise it calls destroyParent().
            case 4:
                if(context != null && ladderModel != null && placeBetsRequest != null) {
                    BetSideKind betSide = placeBetsRequest.side;
                    if (betSide != null) {
                        if (ladderModel.prices.getLevels(betSide).isEmpty()) {
                            MVCViewActivity mvcViewActivity = null;
                            if(context instanceof MVCViewActivity)
                                mvcViewActivity = (MVCViewActivity)context;
                            View coordinatorLayout = null;
                            // The snackbar needs the coordinator layout of an MVCViewActivity;
                            // with another context, or when that view is not found, nothing is
                            // shown and nothing else happens.
                            if(mvcViewActivity != null)
                                coordinatorLayout = mvcViewActivity.findViewById(R.id.market_view_fragment_coordinator_layout);
                            String betSideString = context.getString(betSide == BetSideKind.BACK ? R.string.BACK : R.string.LAY);
                            String infoMessage = context.getString(R.string.NoUnmatchedSideOrdersFound, betSideString);
                            if(coordinatorLayout != null)
                                SnackbarHelper.showShortText(coordinatorLayout, infoMessage);
                        } else
                            destroyParent();
                    }
                }
                break;
            // Code 5 confirms a cancel when the confirm-cancel preference is on: with a request,
            // the message names side and price and the dialog gets 10 as its third argument; with
            // a null request, a fixed single-bets message and 9. With the preference off it calls
            // destroyParent().
            case 5:
                layLabel = R.string.LAY;
                if(context != null) {
                    if (SelveViaSettings.getBooleanPreference(R.string.PrefsConfirmCancelActionKey, R.bool.PrefsConfirmCancelActionDefault)) {
                        String confirmationMessage;
                        if(placeBetsRequest != null) {
                            side = placeBetsRequest.side;
                            String betSideString = context.getString(side == BetSideKind.BACK ? R.string.BACK : layLabel);
                            // The price goes to String.format as a raw double, so the format
                            // string decides how many digits show.
                            confirmationMessage = String.format(context.getResources().getString(R.string.CancelMultipleBetsConfirmationMessage), betSideString, placeBetsRequest.price);
                            cumulative = 10;
                        } else {
                            confirmationMessage = context.getResources().getString(R.string.CancelSingleBetsConfirmationMessage);
                            cumulative = 9;
                        }

                        ClickListenerFactory handler = new ClickListenerFactory(this, Looper.getMainLooper(), (byte) 3);
                        ConfirmDialogFragment dialog = DialogFactory.newDialog(handler, 0, cumulative, R.string.PrefsTitleConfirmCancelAction,
                                0, confirmationMessage, false, context.getResources().getString(R.string.PrefsConfirmCancelActionKey));
                        dialog.show(((AppCompatActivity)context).getSupportFragmentManager(), "dialog");
                    } else
                        destroyParent();
                }
                break;
            // Code 6 cancels the orders the request describes.
            case 6:
                if(ladderModel != null && placeBetsRequest != null) {
                    ladderModel.cancelOrders(placeBetsRequest);
                }
                break;
            // Code 7 sets order type 2 and then places the request; the request object is changed
            // in place, so its holder sees the new type too.
            case 7:
                if(ladderModel != null && placeBetsRequest != null) {
                    placeBetsRequest.orderType = 2;
                    ladderModel.placeOrder(placeBetsRequest);
                }
                break;
            // Code 8 confirms with the green-up preference; the fourth message value is the stake
            // for BACK and the liability for LAY, both in two-decimal currency, and reply code 5
            // handles the answer.
            case 8:
                layLabel = R.string.LAY;
                if(context != null && ladderModel != null) {
                    if (SelveViaSettings.getBooleanPreference(R.string.PrefsConfirmGreenupActionKey, R.bool.PrefsConfirmGreenupActionDefault)) {
                        ClickListenerFactory handler = new ClickListenerFactory(this,
                                Looper.getMainLooper(), (byte) 5);
                        message = context.getString(R.string.BetConfirmationMessage);
                        side = placeBetsRequest.side;
                        String betString = context.getString(side == BetSideKind.BACK? R.string.BACK : layLabel);
                        String target = SelveViaSettings.formatCurrencyTwoDecimals(side == BetSideKind.BACK 
                            ? placeBetsRequest.stake : placeBetsRequest.liability);
                        message = String.format(message, betString, SelveViaSettings.formatCurrencyTwoDecimals(placeBetsRequest.stake), placeBetsRequest.price, target);
                        ConfirmDialogFragment dialog = DialogFactory.newDialog(handler, 0, 1, R.string.PrefsTitleConfirmGreenupAction,
                                0, message, false,
                                context.getString(R.string.PrefsConfirmGreenupActionKey));
                        // This cast needs an MVCViewActivity as context, as do codes 11, 12, 13,
                        // 15 and the default branch.
                        dialog.show(((MVCViewActivity) context).getSupportFragmentManager(), "dialog");
                    } else
                        destroyParent();
                }
                break;
            // Code 9 builds an offsetting bet from the model's price data and passes it on only
            // when the rounded stake is not zero; a zero stake leaves the request untouched and
            // nothing is passed on.
            case 9:
                if (context != null && ladderModel != null) {
                    boolean useCorrectPersistenceType = false;
                    boolean useBSP = false;
                    // Persistence counts only when the market offers it and it is enabled; a
                    // positive bspMode turns on the BSP flag.
                    useCorrectPersistenceType = ladderModel.isPersistenceAvailable() && ladderModel.isPersistenceEnabled();
                    if (ladderModel.bspMode > 0)
                        useBSP = true;

                    // The stored default persistence name falls back to LAPSE;
                    // resolvePersistenceType combines it with the three flags.
                    String prefsDefaultPersistenceType = SelveViaSettings.getStringValue("reserved2", "LAPSE");
                    boolean isAusUser = ladderModel.isAustralian();
                    PersistenceType persistenceType = SelveViaSettings.resolvePersistenceType(prefsDefaultPersistenceType, useCorrectPersistenceType, useBSP, isAusUser);
                    double incrementalBetSize = placeBetsRequest.price;
                    // Stake is the net exposure (backed price x stake less laid price x stake)
                    // divided by price, rounded: 30 less 10 at price 4.0 gives 5.
                    double scalpingBetSize = ladderModel.prices.tradedVolume - ladderModel.prices.lastVolume;
                    scalpingBetSize = Math.abs(scalpingBetSize) / incrementalBetSize;
                    scalpingBetSize = FormatUtils.roundStake(scalpingBetSize);
                    if (scalpingBetSize != 0) {
                        placeBetsRequest.setStake(scalpingBetSize);
                        // Liability follows (price − 1) × stake: at price 4.0 and stake 5 it is
                        // 15.
                        placeBetsRequest.setLiability((placeBetsRequest.price - 1) * scalpingBetSize);
                        // More laid than backed offsets with a BACK bet, more backed with a LAY.
                        placeBetsRequest.side = ladderModel.prices.tradedVolume - ladderModel.prices.lastVolume < 0 ? BetSideKind.BACK : BetSideKind.LAY;
                        placeBetsRequest.persistenceType = persistenceType;
                        destroyParent();
                    }
                }
                break;
            case 10:
                if (ladderModel != null && placeBetsRequest != null) {
                    ladderModel.placeOrder(placeBetsRequest);
                }
                break;
            // Code 11: when the BSP preference is on, the user is Australian and the market is not
            // in BSP mode, it shows a BetConfirmDialog whose OK and help answers are messages 0
            // and 5 of a handler with reply code 16; otherwise it sets order type 2 and calls
            // destroyParent().
            case 11:
                if (context != null && ladderModel != null) {
                    if (SelveViaSettings.getBooleanPreference(R.string.PrefsBSPKey, R.bool.PrefsBSPDefault) && ladderModel.isAustralian() && ladderModel.bspMode <= 0)
                    {
                        ClickListenerFactory handler = new ClickListenerFactory(this,
                                Looper.getMainLooper(), (byte) 16);
                        BetConfirmDialog dialog = new BetConfirmDialog();
                        // Capacity 2 matches the two Message parcelables stored under their keys.
                        Bundle arguments = new Bundle(2);
                        arguments.putParcelable("USER_RESPONSE_OK_BUTTON_SELECTED", handler.obtainMessage(0));
                        arguments.putParcelable("USER_RESPONSE_HELP_BUTTON_SELECTED", handler.obtainMessage(5));
                        dialog.setArguments(arguments);
                        dialog.show(((MVCViewActivity) context).getSupportFragmentManager(), "dialog");
                    } else {
                        // Without the dialog the request is marked type 2 before it is passed on.
                        placeBetsRequest.orderType = 2;
                        destroyParent();
                    }
                }
                break;
            // Code 12 checks only order types 3 and 4; other types pass straight on. For BACK the
            // stake is compared with currentTimeout1 (default 2); for LAY the liability with
            // currentTimeout2 (default 10). A BACK stake of 1.50 shows the too-small dialog, while
            // 2.00 passes, since the test is strictly less than.
            case 12:
                if (context != null && ladderModel != null) {
                    if (placeBetsRequest.orderType == 3 || placeBetsRequest.orderType == 4)
                    {
                        double amount = placeBetsRequest.side == BetSideKind.BACK ? placeBetsRequest.stake : placeBetsRequest.liability;
                        double timeout = placeBetsRequest.side == BetSideKind.LAY ? SelveViaSettings.getDoubleValue("currentTimeout2", 10D) : SelveViaSettings.getDoubleValue("currentTimeout1", 2D);

                        if (amount < timeout)
                        {
                            String timeoutMessage = String.format(context.getString(R.string.BSPBetSizeTooSmall),
                                    context.getString(placeBetsRequest.side == BetSideKind.BACK ? R.string.BACK : R.string.LAY),
                                    SelveViaSettings.formatCurrencyTwoDecimals(timeout));
                            // This warning has a null handler and no preference key, and the
                            // branch ends here without destroyParent(), so a too-small bet goes no
                            // further.
                            ConfirmDialogFragment dialog = DialogFactory.newDialog(null, 0, 0, R.string.BSPBetSizeTooSmallTitle,
                                    0, timeoutMessage, true, null);
                            dialog.show(((MVCViewActivity) context).getSupportFragmentManager(), "dialog");
                        } else
                            destroyParent();
                    } else
                        destroyParent();
                }
                break;
            // Code 13, with the confirm-bet preference on, builds the message by order type: 2
            // shows side, stake, price and liability; 3 adds Min for BACK or Max for LAY before
            // the price; 4 shows side and liability only. Any other type leaves the message empty
            // but still shows the dialog.
            case 13:
                if (context != null && ladderModel != null) {
                    if (SelveViaSettings.getBooleanPreference(R.string.PrefsConfirmBetActionKey, R.bool.PrefsConfirmBetActionDefault)) {
                        String confirmationMessage = "";
                        if (placeBetsRequest.orderType == 2) {
                            String betSideString = placeBetsRequest.side == BetSideKind.BACK ? context.getString(R.string.BACK) : context.getString(R.string.LAY);
                            confirmationMessage = context.getString(R.string.BetConfirmationMessage);
                            confirmationMessage = String.format(confirmationMessage, betSideString, SelveViaSettings.formatCurrencyTwoDecimals(placeBetsRequest.stake),
                                    placeBetsRequest.price, SelveViaSettings.formatCurrencyTwoDecimals(placeBetsRequest.liability));
                        } else if (placeBetsRequest.orderType == 3) {
                            String betSideString = placeBetsRequest.side == BetSideKind.BACK ? context.getString(R.string.BACK)
                                    : context.getString(R.string.LAY);
                            String targetSideString = placeBetsRequest.side == BetSideKind.BACK ? context.getString(R.string.Min)
                                    : context.getResources().getString(R.string.Max);
                            confirmationMessage = context.getString(R.string.BetConfirmationMessageSPLoC);
                            confirmationMessage = String.format(confirmationMessage, betSideString, SelveViaSettings.formatCurrencyTwoDecimals(placeBetsRequest.stake),
                                    targetSideString, placeBetsRequest.price, SelveViaSettings.formatCurrencyTwoDecimals(placeBetsRequest.liability));
                        } else if (placeBetsRequest.orderType == 4) {
                            String betSideString = placeBetsRequest.side == BetSideKind.BACK ? context.getString(R.string.BACK) 
                                : context.getString(R.string.LAY);
                            confirmationMessage = context.getResources().getString(R.string.BetConfirmationMessageSPMoC);
                            confirmationMessage = String.format(confirmationMessage, betSideString, SelveViaSettings.formatCurrencyTwoDecimals(placeBetsRequest.liability));
                        }

                        // Reply code 17 and the confirm-bet preference key go with the dialog, as
                        // in the other confirming branches.
                        ClickListenerFactory handler = new ClickListenerFactory(this, Looper.getMainLooper(), (byte) 17);
                        ConfirmDialogFragment dialog = DialogFactory.newDialog(handler, 0, 1, R.string.PrefsTitleConfirmBetAction,
                                0, confirmationMessage, false,
                                context.getString(R.string.PrefsConfirmBetActionKey));
                        dialog.show(((MVCViewActivity) context).getSupportFragmentManager(), "dialog");
                    } else
                        destroyParent();
                }
                break;
            // Code 14 fills the stake and liability from stored sizes, then calls destroyParent()
            // with no dialog.
            case 14:
                if (context != null && ladderModel != null) {
                    boolean useCorrectPersistenceType = ladderModel.isPersistenceAvailable() && ladderModel.isPersistenceEnabled();
                    boolean isAusUser = ladderModel.isAustralian();
                    boolean useBSP = ladderModel.bspMode > 0;

                    double size = 0, incrementalBetSize = 0, scalpingBetSize = 0;
                    incrementalBetSize = placeBetsRequest.price;
                    BetSideKind betSide = placeBetsRequest.side;

                    String prefsDefaultPersistenceType;
                    PersistenceType persistenceType;
                    // Types 6 and 5 take their stake from the volume-down or volume-up size
                    // setting, rounded, and their persistence from that button's own setting; for
                    // LAY the liability is (price − 1) × stake, so stake 2 at price 3.5 gives 5,
                    // and for BACK it equals the stake.
                    if (placeBetsRequest.orderType == 6 || placeBetsRequest.orderType == 5) {
                        size = placeBetsRequest.orderType == 6 ? SelveViaSettings.getStoredDouble(context.getString(R.string.PrefsVolumeDownBetSizeKey)) :
                                SelveViaSettings.getStoredDouble(context.getString(R.string.PrefsVolumeUpBetSizeKey));
                        scalpingBetSize = FormatUtils.roundStake(size);

                        if(placeBetsRequest.orderType == 6)
                        {
                            prefsDefaultPersistenceType = SelveViaSettings.getStringValue(SelveVia.appContext.getString(R.string.PrefsVolumeDownButtonPersistenceKey),
                                    SelveVia.appContext.getString(R.string.PrefsVolumeButtonPersistenceDefault));
                            persistenceType = SelveViaSettings.resolvePersistenceType(prefsDefaultPersistenceType, useCorrectPersistenceType, useBSP, isAusUser);
                        }
                        else
                        {
                            prefsDefaultPersistenceType = SelveViaSettings.getStringValue(SelveVia.appContext.getString(R.string.PrefsVolumeUpButtonPersistenceKey),
                                    SelveVia.appContext.getString(R.string.PrefsVolumeButtonPersistenceDefault));
                            persistenceType = SelveViaSettings.resolvePersistenceType(prefsDefaultPersistenceType, useCorrectPersistenceType, useBSP, isAusUser);
                        }
                        size = betSide == BetSideKind.BACK ? scalpingBetSize : (incrementalBetSize - 1) * scalpingBetSize;
                    } else {
                        // Other types use the default persistence and read the refresh_rate int: 1
                        // treats the getRefreshRateSeconds() value as liability and, for LAY,
                        // divides it by price − 1 (10 at price 3.0 gives stake 5); 0 treats that
                        // value as the stake.
                        prefsDefaultPersistenceType = SelveViaSettings.getStringValue("reserved2", "LAPSE");
                        persistenceType = SelveViaSettings.resolvePersistenceType(prefsDefaultPersistenceType, useCorrectPersistenceType, useBSP, isAusUser);
                        // Values other than 0 or 1 leave both amounts at 0, and that zero stake
                        // and liability are set below.
                        int priceIncrementInTicks = SelveViaSettings.getIntValue(0, "refresh_rate");
                        if (priceIncrementInTicks == 1) {
                            size = SelveViaSettings.getRefreshRateSeconds();
                            scalpingBetSize = betSide == BetSideKind.BACK ? size : size / (incrementalBetSize - 1);
                        } else if (priceIncrementInTicks == 0){
                            scalpingBetSize = SelveViaSettings.getRefreshRateSeconds();
                            size = betSide == BetSideKind.BACK ? scalpingBetSize : (incrementalBetSize - 1) * scalpingBetSize;
                        }
                    }

                    // All three fields are written into the shared request before destroyParent(),
                    // so whatever runs next sees the new values.
                    placeBetsRequest.persistenceType = persistenceType;
                    placeBetsRequest.setStake(scalpingBetSize);
                    placeBetsRequest.setLiability(size);
                    destroyParent();
                }
                break;
            case 15:
                if(context != null && ladderModel != null && placeBetsRequest != null) {
                    boolean hasValidRatio = FormatUtils.hasValidProfitRatio(placeBetsRequest.stake, placeBetsRequest.price);
                    if(hasValidRatio)
                        destroyParent();
                    else {
                        BetSideKind nextSide = placeBetsRequest.side;

                        double true_profitBetRatio = FormatUtils.trueProfitRatio(placeBetsRequest.price);
                        String baseMessage = context.getString(R.string.BetWithInvalidProfitRatioConfirmationMessage);
                        String finalSide = context.getString(nextSide == BetSideKind.BACK ? R.string.BACK : R.string.LAY);
                        message = String.format(baseMessage, finalSide, placeBetsRequest.toString(), true_profitBetRatio + "@" + placeBetsRequest.price);
                        // Unlike the other dialogs' handlers, this one also holds the request
                        // itself, with reply code 4.
                        BetRequestHandler handler = new BetRequestHandler(this, Looper.getMainLooper(), placeBetsRequest, (byte) 4);
                        ConfirmDialogFragment dialogFragment = DialogFactory.newDialog(handler, 0, 4,
                                R.string.BetConfirmation, 0, message, false, null);
                        dialogFragment.show(((MVCViewActivity) context).getSupportFragmentManager(), "dialog");
                    }
                }
                break;
            // Code 16 acts only on a SeedRequest: with the seeder preference on it first cancels
            // every order, then places all the seed's orders in one call and calls
            // destroyParent(); other request types do nothing.
            case 16:
                if(placeBetsRequest instanceof SeedRequest) {
                    SeedRequest request = (SeedRequest) placeBetsRequest;
                    if (SelveViaSettings.getBooleanPreference(R.string.PrefsMarketSeederCancelOnNextPlacementKey,
                            R.bool.PrefsMarketSeederCancelOnNextPlacementDefault))
                        ladderModel.cancelAllOrders();

                    int batCount = request.orders.size();
                    ladderModel.placeOrders(request.orders);
                    destroyParent();
                }
                break;
            // Code 17 confirms moving orders with the confirm-replace preference; the request must
            // be a DragOrderRequest, or the cast below throws ClassCastException.
            case 17:
                if (context != null) {
                    if (SelveViaSettings.getBooleanPreference(R.string.PrefsConfirmReplaceActionKey, R.bool.PrefsConfirmReplaceActionDefault)) {
                        String betSideString = placeBetsRequest.side == BetSideKind.BACK ? context.getString(R.string.BACK) : context.getString(R.string.LAY);
                        double replaceCandidatesSize = ((DragOrderRequest) placeBetsRequest).fromPrice;
                        message = context.getResources().getString(R.string.ReplaceMultipleBetsConfirmationMessage);
                        // The message shows side, source price and target price, in that order.
                        message = String.format(message, betSideString, replaceCandidatesSize, placeBetsRequest.price);
                        ClickListenerFactory handler = new ClickListenerFactory(this, Looper.getMainLooper(), (byte) 20);
                        ConfirmDialogFragment dialog = DialogFactory.newDialog(handler, 0, 1, R.string.ConfirmPriceChangeDialogTitle, 0, message, false, context.getResources().getString(R.string.PrefsConfirmReplaceActionKey));
                        dialog.show(((AppCompatActivity) context).getSupportFragmentManager(), "dialog");
                    } else {
                        destroyParent();
                    }
                }
                break;
            // Code 18 updates the existing order from the request.
            case 18:
                if (ladderModel != null && placeBetsRequest != null)
                    ladderModel.updateOrder(placeBetsRequest);
                break;
            // Any other code looks up the back or lay sizes at the request's price: more than one
            // entry shows a too-many-unmatched warning, exactly one calls destroyParent(), and
            // none, or a side that is neither BACK nor LAY, does nothing.
            default:
                if (context != null && ladderModel != null) {
                    List matchingPrices = new ArrayList<>();
                    double price = placeBetsRequest.price;
                    side = placeBetsRequest.side;

                    if ( BetSideKind.BACK == side)
                    {
                        MarketPrices prices = ladderModel.prices;
                        // priceToIndex maps the price to the ladder index whose sizes are fetched.
                        matchingPrices = prices.getBackSizes(prices.priceToIndex(price));
                    }
                    else if ( BetSideKind.LAY == side)
                    {
                        MarketPrices prices = ladderModel.prices;
                        matchingPrices = prices.getLaySizes(prices.priceToIndex(price));
                    }

                    if (matchingPrices.size() != 0)
                    {
                        if (matchingPrices.size() > 1) {
                            ClickListenerFactory handler = new ClickListenerFactory(this, Looper.getMainLooper(), (byte) 24);
                            ConfirmDialogFragment dialog = DialogFactory.newDialog(handler, 0, 3,
                                    R.string.TooManyUnmatchedBetsAtPriceTitle,
                                    0, String.format(context.getResources().getString(R.string.TooManyUnmatchedBetsAtPrice), SelveViaSettings.formatDecimal(placeBetsRequest.price)),
                                    true, null);
                            dialog.show(((MVCViewActivity) context).getSupportFragmentManager(), "dialog");
                        } else if(matchingPrices.size() == 1)
                            destroyParent();
                    }
                }
                break;
        }
    }


}
