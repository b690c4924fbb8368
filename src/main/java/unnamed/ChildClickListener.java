/*
 * Handles clicks for many unrelated views through one listener. It picks the action by the byte
 * type and casts target and data to the types that action expects, so a caller must pair a type
 * with matching objects or the click throws ClassCastException. Several actions build text from a
 * transaction, bet, order or subscription and put it on the clipboard. Others open an option menu,
 * a settled-bets list dialog or the market view screen, or change the login form and an expandable
 * layout. Type values without a case, such as 6, 10 and 11, do nothing.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selvevia.R;
import com.selvevia.ui.SuperActivity;
import com.selvevia.ui.login.LoginFragment;
import com.selvevia.ui.marketview.view.MVCViewActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Click listener whose action is chosen by {@link #type}.
 */

public final class ChildClickListener implements View.OnClickListener {
	public final Object target;
	public final Object data;
	/**
	 * Selects the branch taken in onClick and is fixed at construction, so each combination of
	 * view and action needs its own listener instance.
	 */
	public final byte type;

	public ChildClickListener(Object target, Object data, byte type) {
        this.type = type;
        this.target = target;
        this.data = data;
    }

	@Override
	public final void onClick(View v) {
        switch (type) {
			case 0: {
                TransactionsAdapter adapter = (TransactionsAdapter) target;
                BetGroup summaryBuilder = (BetGroup) data;
                // Keeps only the first line of the summary: split with limit 2 stops after the
                // first newline, so "Back 2.0\nStake 5\nRef 9" yields "Back 2.0".
                String title = summaryBuilder.buildSummary(0).toString().split("\n", 2)[0];
                // v must be a TextView, and its text becomes the second line of the copied
                // message.
                String message = title + "\n" + ((TextView) v).getText().toString();

                // getSystemService may return null, in which case nothing is copied and no
                // snackbar appears.
                ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Transaction info", message.toString());
                    clipboard.setPrimaryClip(clip);

                    // Android 13 (API 33) and later show their own confirmation when the clipboard
                    // changes, so the snackbar is shown only on older versions.
                    if (Build.VERSION.SDK_INT < 33) {
                        SnackbarHelper.showShort(adapter.view.getView(), adapter.context.getString(R.string.TransactionInfoCopied));
                    }
                }
				break;
			}
			case 1: {
				CanceledBetsAdapter adapter = (CanceledBetsAdapter) target;
				EventItem event = (EventItem) data;
                // The setting defaults to 5, so the bet description is copied unless a different
                // viewtype93 value has been stored.
                if (SelveViaSettings.getIntValue(5, "viewtype93") == 5) {
                    adapter.copyToClipboard(adapter.buildBetDescription(event));
                }
				break;
			}
			case 2: {
				BetOrderListAdapter adapter = (BetOrderListAdapter) target;
				EventItem event = (EventItem) data;
                // Same rule as case 1, read from viewtype95.
                if (SelveViaSettings.getIntValue(5, "viewtype95") == 5) {
                    adapter.copyToClipboard(adapter.buildOrderText(event));
                }
				break;
			}
			case 3: {
				BetOrderAdapter adapter = (BetOrderAdapter) target;
				Bet bet = (Bet) data;

				// The stored viewtype92 value picks the action, and any value other than 0, 3, 4
				// or 5 leaves the click without effect.
				int viewBetOnClickAction = SelveViaSettings.getIntValue(0 /* default: show dialog menu */, "viewtype92");
				switch (viewBetOnClickAction) {
					case 0: { // show dialog menu
						// Builds the option menu with a MessageHandler bound to the main looper
						// that carries this bet and mode byte 0, and shows it through the child
						// fragment manager of adapter.preferences.
						DialogFactory.newDialog(new MessageHandler(adapter, Looper.getMainLooper(), bet, (byte) 0),
								0, 7, 0, R.string.SelectOptionMessage, null, true, null)
							.show(adapter.preferences.getChildFragmentManager(), "dialog");
						break;
					}
					case 4: { // view "Market Catalogue Data"
						adapter.loadInBackground(bet);
						break;
					}
					case 3: { // view "Market View"
						adapter.openMarketView(bet);
						break;
					}
					case 5: { // view "Description"
						adapter.copyToClipboard(adapter.describeBet(bet, true));
						break;
					}
				}
				break;
			}
			case 4: {
                SettledBetsAdapter adapter = (SettledBetsAdapter) target;
                List<EventItem> eventItems = (List<EventItem>) data;
                Fragment fragment = adapter.owner;
                // The header uses the first item's event and market, so eventItems must not be
                // empty; get(0) throws IndexOutOfBoundsException otherwise.
                String eventTitle = eventItems.get(0).getItemDescription().getEventDesc();
                String marketTitle = eventItems.get(0).getItemDescription().getMarketDesc();
                String headerTitle = eventTitle + " / " + marketTitle;

                ArrayList<CharSequence> list = new ArrayList<>();

                for (EventItem eventItem : eventItems) {
                    String side = "";
                    // on_surface is the fallback colour kept when the fragment has no activity,
                    // and in that case side also stays empty.
                    int color = fragment
                            .requireContext()
                            .getColor(R.color.on_surface);

                    SpannableStringBuilder profitLine = new SpannableStringBuilder();

                    AppCompatActivity activity = (AppCompatActivity) fragment.getActivity();
                    if (activity != null) {
                        // A profit of exactly zero is not below 0, so it gets the win colour.
                        if (eventItem.getProfit() < 0) {
                            color = fragment.requireContext().getColor(
                                    R.color.MyLooseBetColorForeground);
                        } else {
                            color = fragment.requireContext().getColor(
                                    R.color.MyWinBetColorForeground);
                        }

                        side = eventItem.getSide() == BetSideKind.BACK ?
                                activity.getString(R.string.BACK) :
                                activity.getString(R.string.LAY);
                    }

                    // Display the profit green, loss red
                    profitLine.append(FormatUtils.colorText(color,
                            SelveViaSettings.formatCurrencyTwoDecimals(eventItem.getProfit()))
                    );

                    // The line reads "profit : runner, side size @ price". The price uses
                    // Double.toString, so 3.5 shows as "3.5" and 2 shows as "2.0".
                    profitLine.append(" : ").append(eventItem.getItemDescription().getRunnerDesc())
                            .append(", ").append(side).append(" ")
                            .append(
                                    SelveViaSettings.formatCurrencyTwoDecimals(
                                            eventItem.getSizeSettled()
                                    )
                            ).append(" @ ")
                            .append(Double.toString(eventItem.getPriceMatched()));

                    LocalDateTime orderDate = eventItem.getPlacedDate();
                    String sOrderDate = "";
                    // A missing placed date leaves the placed label followed by a blank.
                    if (orderDate != null) {
                        sOrderDate = adapter.mediumDateTime.format(orderDate);
                    }
                    profitLine.append("\n");
                    profitLine.append(
                            FormatUtils.scaledText(0.7f,
                                    adapter.context.getString(R.string.BetDateActionPlaced) + " " +
                                            sOrderDate
                            )
                    );

                    profitLine.append("\n").append(
                            FormatUtils.scaledText(0.7f, "Ref Id: " +
                                    eventItem.getBetIdString())
                    );

                    // The list holds a reference to this same builder, so the trailing newline and
                    // space appended next still end up in the list entry.
                    list.add(profitLine);

                    profitLine.append("\n ");
                }

                boolean cancellable = true;

                AlertDialogFragment dialogFragment = new AlertDialogFragment();
                // Bundle(5) only sizes the map; four arguments are stored in it.
                Bundle bundle = new Bundle(5);
                bundle.putInt("titleId", 0);
                bundle.putString("titleString", headerTitle);
                bundle.putBoolean("cancellable", cancellable);
                bundle.putCharSequenceArrayList("list", list);

                dialogFragment.setArguments(bundle);
                // The callback receives the same header and lines that the dialog displays.
                dialogFragment.callback = new DialogCallback(adapter, headerTitle, list, (byte) 0);
                dialogFragment.show(fragment.getChildFragmentManager(), "dialog");
				break;
			}
			case 5: {
                int viewBetOnClickAction;

				OrderExpandableAdapter adapter = (OrderExpandableAdapter) target;
				Bet bet = (Bet) data;
                // viewtype91 picks the action for orders. Unlike case 3, value 1 also opens the
                // edit dialog and value 2 cancels the order; any other unlisted value does
                // nothing.
                viewBetOnClickAction = SelveViaSettings.getIntValue(0 /* default: show dialog menu */, "viewtype91");
                switch (viewBetOnClickAction) {
                    case 0: { // show dialog menu
                        // Differs from the bet menu in case 3 only in mode byte 1, menu argument 6
                        // and the use of adapter.fragment's child fragment manager.
                        DialogFactory.newDialog(new MessageHandler(adapter, Looper.getMainLooper(), bet, (byte) 1),
                                0, 6, 0, R.string.SelectOptionMessage, null, true, null)
                            .show(adapter.fragment.getChildFragmentManager(), "dialog");
                        break;
                    }
                    case 2: { // cancel order
                        adapter.cancelBet(bet);
                        break;
                    }
                    case 1: { // update order
                        adapter.showUpdateDialog(bet);
                        break;
                    }
	                case 4: { // view "Market Catalogue Data"
		                adapter.loadInBackground(bet);
		                break;
	                }
	                case 3: { // view "Market View"
		                adapter.openMarketView(bet);
		                break;
	                }
                    case 5: { // view "Description"
                        adapter.copyToClipboard(adapter.buildOrderText(bet, true));
                        break;
                    }
                }
				break;
			}
            case 7: {
                InplayEventsFragment fragment = ((InplayEventsFragment) target);
                FavoriteMarket favoriteMarket = (FavoriteMarket) data;

                // Without a session token, only the NoSession dialog is shown and no activity
                // starts.
                if (!SelveViaSettings.hasSessionToken()) {
                    DialogFactory.newDialog(null, 0, 0, R.string.NoSessionTitle, R.string.NoSession, null, false, null)
                            .show(fragment.getChildFragmentManager(), "dialog");
                } else {
                    FragmentActivity activity = fragment.getActivity();
                    // The progress dialog appears only when the host activity is a SuperActivity;
                    // the market screen opens either way.
                    if (activity instanceof SuperActivity)
                        ((SuperActivity) activity).showProgressDialog();

                    Intent i = new Intent(fragment.getContext(), MVCViewActivity.class);
                    // Market id, event id and price are passed as extras under these three keys.
                    i.putExtra("com.selvevia.betfair.1", favoriteMarket.marketId);
                    i.putExtra("com.selvevia.betfair.5", favoriteMarket.eventId);
                    i.putExtra("com.selvevia.betfair.10", favoriteMarket.price);
                    fragment.startActivity(i);
                }
                break;
            }
            case 8: {
                LoginFragment fragment = (LoginFragment) target;
                TextInputLayout authCodeLayout = (TextInputLayout) data;
                // v must be the CheckBox. Its checked state is stored under useVirtualPrices3 and
                // drives the visibility and keyboard changes below.
                boolean isChecked = ((CheckBox) v).isChecked();
                SelveViaSettings.putBooleanPreference("useVirtualPrices3", isChecked);
                authCodeLayout.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                // When the auth code field is shown, the password's IME action becomes Next so the
                // keyboard moves on to the auth code, which ends with Done. When it is hidden, the
                // password is the last field and ends with Done.
                if (isChecked) {
                    fragment.passwordInput.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                    fragment.authCodeInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                } else {
                    fragment.passwordInput.setImeOptions(EditorInfo.IME_ACTION_DONE);
                }

                if (!isChecked) {
                    // Unchecking also empties the hidden auth code so no old value stays in the
                    // field.
                    fragment.authCodeInput.setText("");
                }
				break;
			}
            case 9: {
                LinearLayout expandedLayout = (LinearLayout) target;
                TextView detailToggleButton = (TextView) data;
                // Only GONE counts as collapsed, so a VISIBLE or an INVISIBLE layout is set to
                // GONE on click.
                if (expandedLayout.getVisibility() == View.GONE) {
                    expandedLayout.setVisibility(View.VISIBLE);
                    detailToggleButton.setText("▲");
                } else {
                    expandedLayout.setVisibility(View.GONE);
                    detailToggleButton.setText("▼");
                }
                break;
            }
			case 12: {
                SubscriptionFragment subscriptionFragment = (SubscriptionFragment) target;
                SubscriptionRecord record = (SubscriptionRecord) data;
                // placeholder stands in for every field whose value is null.
                String placeholder = subscriptionFragment.placeholder;

                // Dates use the locale's long date style with medium time style.
                DateTimeFormatter formatter = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.LONG, FormatStyle.MEDIUM);
                String token = subscriptionFragment.placeholder;
                String status = subscriptionFragment.placeholder;
                if (record.getSubscriptionToken() != null)
                    token = record.getSubscriptionToken();
                // A status value not listed here keeps the placeholder text.
                switch (record.getSubscriptionStatus()) {
                    case ACTIVATED:
                        status = subscriptionFragment.getString(R.string.STATUS_SUBSCRIBTION_ACTIVATED);
                        break;
                    case CANCELLED:
                        status = subscriptionFragment.getString(R.string.STATUS_SUBSCRIBTION_CANCELLED);
                        break;
                    case EXPIRED:
                        status = subscriptionFragment.getString(R.string.STATUS_SUBSCRIBTION_EXPIRED);
                        break;
                    case UNACTIVATED:
                        status = subscriptionFragment.getString(R.string.STATUS_SUBSCRIBTION_UNACTIVATED);
                        break;
                }
                LocalDateTime createDate = record.getCreatedDateTime();
                LocalDateTime activationDate = record.getActivationDateTime();
                LocalDateTime expiryDate = record.getExpiryDateTime();
                LocalDateTime cancellationDate = record.getCancellationDateTime();

                StringBuilder builder = new StringBuilder();
                String email = record.getClientReference() != null ? record.getClientReference() : placeholder;
                // Produces seven "label: value" lines, and the last one has no trailing newline.
                builder.append(subscriptionFragment.getString(R.string.SubscriptionTokenLabel)).append(": ").append(token).append("\n")
                        .append(subscriptionFragment.getString(R.string.SubscriptionEmailLabel)).append(": ").append(email).append("\n")
                        .append(subscriptionFragment.getString(R.string.StatusHeader)).append(": ").append(status).append("\n")
                        .append(subscriptionFragment.getString(R.string.CreatedHeader)).append(": ").append(createDate != null ? formatter.format(createDate) : placeholder).append("\n")
                        .append(subscriptionFragment.getString(R.string.ActivatedHeader)).append(": ").append(activationDate != null ? formatter.format(activationDate) : placeholder).append("\n")
                        .append(subscriptionFragment.getString(R.string.ExpiryHeader)).append(": ").append(expiryDate != null ? formatter.format(expiryDate) : placeholder).append("\n")
                        .append(subscriptionFragment.getString(R.string.CanceledHeader)).append(": ").append(cancellationDate != null ? formatter.format(cancellationDate) : placeholder);

                // Same clipboard handling and API 33 snackbar rule as case 0.
                ClipboardManager clipboard = (ClipboardManager) subscriptionFragment.requireContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboard != null) {
                    ClipData clip = ClipData.newPlainText("Subscription info", builder.toString());
                    clipboard.setPrimaryClip(clip);

                    if (Build.VERSION.SDK_INT < 33) {
                        SnackbarHelper.showShort(subscriptionFragment.getView(), subscriptionFragment.getString(R.string.SubscriptionInfoCopied));
                    }
                }
                break;
            }
		}
    }
}
