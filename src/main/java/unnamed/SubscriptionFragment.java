/*
 * Shows a subscription history as a list of cards, one per record, with a text view reserved for
 * the empty case. onCreateView binds cardContainer and emptyResponseText and starts a
 * SubscriptionLoadTask; showSubscriptions takes a result, clears earlier cards, sorts the records
 * newest first and builds each card as a table with a title row, a five-column header row, a row
 * of dates and status, and for unactivated records a row holding an activate button. onDestroyView
 * clears both view fields and cancels both tasks, so removeCardViews returns early once the view
 * is gone and loadSubscriptions starts a fresh task next time.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.selvevia.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

import java.util.Comparator;

public class SubscriptionFragment extends Fragment implements View.OnClickListener {

    /**
     * Parent that receives each card; removeCardViews keeps emptyResponseText when it is a child
     * here. Set in onCreateView and nulled in onDestroyView, so it is null whenever the fragment
     * has no view.
     */
    public ViewGroup cardContainer;
    public TextView emptyResponseText;
    /**
     * Cell text used when the created, activation or cancellation time is null.
     */
    public final String placeholder = "";
    /**
     * Current or last load; loadSubscriptions checks its status to avoid overlapping loads, and
     * onDestroyView cancels and clears it.
     */
    public SubscriptionLoadTask loadTask;
    /**
     * Cancelled and cleared together with loadTask in onDestroyView.
     */
    public SubscriptionLoadTask refreshTask;

    public final void removeCardViews() {
        // Returns without work when there is no view, for example after onDestroyView cleared the
        // field.
        if (cardContainer == null) return;

        // Iterates from the last child down, so removing a child only shifts indexes already
        // visited. Example: children card, text, card give removals at 2 then 0, leaving only the
        // text.
        for (int index = cardContainer.getChildCount() - 1; index >= 0; index--) {
            View child = cardContainer.getChildAt(index);
            if (child != emptyResponseText) {
                cardContainer.removeViewAt(index);
            }
        }
    }
    public final void loadSubscriptions() {
        // A new task starts only when none exists or the previous one has FINISHED; a PENDING or
        // RUNNING task is left to complete. A fresh instance is needed because an AsyncTask can
        // execute only once.
        if (loadTask == null || loadTask.getStatus() == AsyncTask.Status.FINISHED) {
            loadTask = new SubscriptionLoadTask(this);
            loadTask.execute();
        }
    }

    public final void showSubscriptions(SubscriptionHistoryResult subscriptionAccount) {
        // Clearing first makes each call replace the cards instead of appending. With a null
        // result only the clearing happens, and emptyResponseText keeps whatever visibility it
        // had.
        removeCardViews();
            if (subscriptionAccount != null) {
                // An empty history shows the not-found message and adds no cards.
                if(subscriptionAccount.getSubscriptionHistory().isEmpty()) {
                    emptyResponseText.setText(R.string.NoSubscriptionsFound);
                    emptyResponseText.setVisibility(View.VISIBLE);
                } else {
                    emptyResponseText.setVisibility(View.GONE);

                    // Sorts the history list in place by created time, newest first, with null
                    // times last. Example: created times t1 < t2 plus one record with none come
                    // out as t2, t1, then the record with none. The sorted order is the card
                    // order.
                    subscriptionAccount.getSubscriptionHistory().sort(Comparator.comparing(SubscriptionRecord::getCreatedDateTime, Comparator.nullsLast(Comparator.reverseOrder())));

                    for (SubscriptionRecord record : subscriptionAccount.getSubscriptionHistory()) {

                        // Inflated with cardContainer for layout params but not attached; the card
                        // is added explicitly at the end of this loop after its params, colour and
                        // click listener are set.
                        CardView cardView = (CardView) LayoutInflater.from(getActivity()).inflate(R.layout.subscription_card_view, cardContainer, false);

                        TableLayout subscriptionTable = ((TableLayout)cardView.findViewById(R.id.subscription_table));
                        // Stretching and shrinking all columns makes the columns fill the card
                        // width while still fitting inside it.
                        subscriptionTable.setStretchAllColumns(true);
                        subscriptionTable.setShrinkAllColumns(true);
                        // largeScreen drives every size choice below: styled headers, unscaled
                        // cells and MEDIUM dates on large screens, and text scaled to 0.8 with
                        // SHORT dates otherwise.
                        boolean largeScreen = UiUtils.isLargeScreen(subscriptionTable.getContext());

                        /*
                        Title row
                         */
                        TableRow tblRow = new TableRow(getActivity());
                        // Zero padding and minimum height are set on every row so rows size to
                        // their content.
                        tblRow.setPadding(0,0,0,0);
                        tblRow.setMinimumHeight(0);

                        TableRow.LayoutParams tblParams = new TableRow.LayoutParams();
                        // Span 5 makes the single title cell cover all five columns of the rows
                        // below.
                        tblParams.span = 5;
                        tblParams.width = TableRow.LayoutParams.FILL_PARENT;
                        tblParams.bottomMargin = 5;
                        TextView subscriptionText = new TextView(getActivity());

                        // The title is the token followed by a slash separator when a token
                        // exists, then the client reference when it exists; each part is skipped
                        // when null.
                        String description = "";
                        if (record.getSubscriptionToken() != null) {
                            description += record.getSubscriptionToken() + " / ";
                        }
                        if (record.getClientReference() != null) {
                            description += record.getClientReference();
                        }

                        // Title styling, then 1.2 times the normal size; SPANNABLE stores the text
                        // on the view as a Spannable.
                        subscriptionText.setText(UiUtils.relativeSize(1.2f, UiUtils.styleTitle(description)), TextView.BufferType.SPANNABLE);
                        subscriptionText.setGravity(Gravity.CENTER_HORIZONTAL);

                        tblRow.addView(subscriptionText,tblParams);

                        subscriptionTable.addView(tblRow);

                        /*
                        Header row
                         */
                        TableRow dataHeaderRow = new TableRow(getActivity());
                        dataHeaderRow.setPadding(0,0,0,0);
                        dataHeaderRow.setMinimumHeight(0);

                        TextView createdHeader = new TextView(getActivity());
                        createdHeader.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (largeScreen) {
                            // Each of the five headers repeats this choice: header styling on
                            // large screens, plain resource text at 0.8 size otherwise. Header
                            // order fixes the column order of the data row.
                            createdHeader.setText(UiUtils.styleHeader(getActivity().getResources().getString(R.string.CreatedHeader)));
                        } else {
                            createdHeader.setText(UiUtils.relativeSize(0.8f, getActivity().getResources().getString(R.string.CreatedHeader)));
                        }
                        // One params object with span 1 is shared by all header and data cells, so
                        // each cell takes exactly one column and the five line up under each
                        // other.
                        TableRow.LayoutParams headrParams = new TableRow.LayoutParams();
                        headrParams.span = 1;
                        dataHeaderRow.addView(createdHeader,headrParams);

                        TextView activatedHeader = new TextView(getActivity());
                        activatedHeader.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (largeScreen) {
                            activatedHeader.setText(UiUtils.styleHeader(getActivity().getResources().getString(R.string.ActivatedHeader)),TextView.BufferType.SPANNABLE);
                        } else {
                            activatedHeader.setText(UiUtils.relativeSize(0.8f, getActivity().getResources().getString(R.string.ActivatedHeader)));
                        }

                        dataHeaderRow.addView(activatedHeader,headrParams);

                        TextView expiryHeader = new TextView(getActivity());
                        expiryHeader.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (largeScreen) {
                            expiryHeader.setText(UiUtils.styleHeader(getActivity().getResources().getString(R.string.ExpiryHeader)),TextView.BufferType.SPANNABLE);
                        } else {
                            expiryHeader.setText(UiUtils.relativeSize(0.8f, getActivity().getResources().getString(R.string.ExpiryHeader)));
                        }

                        dataHeaderRow.addView(expiryHeader,headrParams);

                        TextView cancelledHeader = new TextView(getActivity());
                        cancelledHeader.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (largeScreen) {
                            cancelledHeader.setText(UiUtils.styleHeader(getActivity().getResources().getString(R.string.CanceledHeader)),TextView.BufferType.SPANNABLE);
                        } else {
                            cancelledHeader.setText(UiUtils.relativeSize(0.8f, getActivity().getResources().getString(R.string.CanceledHeader)));
                        }

                        dataHeaderRow.addView(cancelledHeader,headrParams);


                        TextView statusHeader = new TextView(getActivity());
                        statusHeader.setGravity(Gravity.CENTER_HORIZONTAL);
                        if (largeScreen) {
                            statusHeader.setText(UiUtils.styleHeader(getActivity().getResources().getString(R.string.StatusHeader)),TextView.BufferType.SPANNABLE);
                        } else {
                            statusHeader.setText(UiUtils.relativeSize(0.8f, getActivity().getResources().getString(R.string.StatusHeader)));
                        }

                        dataHeaderRow.addView(statusHeader,headrParams);
                        subscriptionTable.addView(dataHeaderRow);

                        DateTimeFormatter format;
                        // Localized date-only format: each LocalDateTime prints its date and drops
                        // the time of day.
                        if (largeScreen) {
                            format = DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM);
                        } else {
                            format = DateTimeFormatter.ofLocalizedDate(FormatStyle.SHORT);
                        }

                        TableRow dataRow = new TableRow(getActivity());
                        dataRow.setPadding(0,0,0,0);
                        dataRow.setMinimumHeight(0);

                        TextView createdDate = new TextView(getActivity());
                        createdDate.setGravity(Gravity.CENTER_HORIZONTAL);
                        // A missing created time shows the placeholder so the cell keeps
                        // its column.
                        LocalDateTime cdt = record.getCreatedDateTime();
                        String created = cdt != null ? format.format(cdt) : placeholder;
                        if (largeScreen) {
                            createdDate.setText(created, TextView.BufferType.SPANNABLE);
                        } else {
                            createdDate.setText(UiUtils.relativeSize(0.8f, created), TextView.BufferType.SPANNABLE);
                        }

                        dataRow.addView(createdDate,headrParams);

                        TextView activatedDate = new TextView(getActivity());
                        activatedDate.setGravity(Gravity.CENTER_HORIZONTAL);
                        LocalDateTime act = record.getActivationDateTime();
                        // A missing activation time shows the placeholder, scaled the same way as
                        // a real date.
                        if (act != null) {
                            if (largeScreen) {
                                activatedDate.setText(format.format(act), TextView.BufferType.SPANNABLE);
                            } else {
                                activatedDate.setText(UiUtils.relativeSize(0.8f, format.format(act)), TextView.BufferType.SPANNABLE);
                            }

                        } else {
                            if (largeScreen) {
                                activatedDate.setText(placeholder, TextView.BufferType.SPANNABLE);
                            } else {
                                activatedDate.setText(UiUtils.relativeSize(0.8f, placeholder),TextView.BufferType.SPANNABLE);
                            }
                        }

                        dataRow.addView(activatedDate,headrParams);

                        TextView expiryDate = new TextView(getActivity());
                        expiryDate.setGravity(Gravity.CENTER_HORIZONTAL);
                        LocalDateTime expiry = record.getExpiryDateTime();
                        // The expiry cell gets text only when an expiry time exists; it is added
                        // either way, keeping the status cell in the fifth column.
                        if (expiry != null) {
                            if (largeScreen) {
                                expiryDate.setText(format.format(expiry), TextView.BufferType.SPANNABLE);
                            } else {
                                expiryDate.setText(UiUtils.relativeSize(0.8f, format.format(expiry)), TextView.BufferType.SPANNABLE);
                            }

                        }

                        dataRow.addView(expiryDate,headrParams);

                        TextView cancelledDate = new TextView(getActivity());
                        cancelledDate.setGravity(Gravity.CENTER_HORIZONTAL);
                        LocalDateTime cancel = record.getCancellationDateTime();
                        if (cancel != null) {
                            if (largeScreen) {
                                cancelledDate.setText(format.format(cancel), TextView.BufferType.SPANNABLE);
                            } else {
                                cancelledDate.setText(UiUtils.relativeSize(0.8f, format.format(cancel)), TextView.BufferType.SPANNABLE);
                            }
                        } else {
                            if (largeScreen) {
                                cancelledDate.setText(placeholder,TextView.BufferType.SPANNABLE);
                            } else {
                                cancelledDate.setText(UiUtils.relativeSize(0.8f, placeholder),TextView.BufferType.SPANNABLE);
                            }
                        }

                        dataRow.addView(cancelledDate,headrParams);

                        TextView statusHeaderData = new TextView(getActivity());
                        statusHeaderData.setGravity(Gravity.CENTER_HORIZONTAL);
                        SubscriptionStatus status = record.getSubscriptionStatus();

                        // Status sets both text and colour: ACTIVATED uses one foreground colour,
                        // while CANCELLED, EXPIRED and UNACTIVATED share another. On small screens
                        // the coloured span is wrapped in the 0.8 size span.
                        switch (status) {
                            case ACTIVATED: {
                                if (largeScreen) {
                                    statusHeaderData.setText(UiUtils.colorText(getActivity().getColor(R.color.MyWinBetColorForeground), getActivity().getResources().getString(R.string.STATUS_SUBSCRIBTION_ACTIVATED)), TextView.BufferType.SPANNABLE);
                                } else {
                                    statusHeaderData.setText(UiUtils.relativeSize(0.8f, UiUtils.colorText(getActivity().getColor(R.color.MyWinBetColorForeground), getActivity().getResources().getString(R.string.STATUS_SUBSCRIBTION_ACTIVATED))), TextView.BufferType.SPANNABLE);
                                }

                                break;
                            }
                            case CANCELLED: {
                                if (largeScreen) {
                                    statusHeaderData.setText(UiUtils.colorText(getActivity().getColor(R.color.MyLooseBetColorForeground), getActivity().getResources().getString(R.string.STATUS_SUBSCRIBTION_CANCELLED)), TextView.BufferType.SPANNABLE);
                                } else {
                                    statusHeaderData.setText(UiUtils.relativeSize(0.8f, UiUtils.colorText(getActivity().getColor(R.color.MyLooseBetColorForeground), getActivity().getResources().getString(R.string.STATUS_SUBSCRIBTION_CANCELLED))), TextView.BufferType.SPANNABLE);
                                }

                                break;
                            }
                            case EXPIRED: {
                                if (largeScreen) {
                                    statusHeaderData.setText(UiUtils.colorText(getActivity().getColor(R.color.MyLooseBetColorForeground), getActivity().getResources().getString(R.string.STATUS_SUBSCRIBTION_EXPIRED)), TextView.BufferType.SPANNABLE);
                                } else {
                                    statusHeaderData.setText(UiUtils.relativeSize(0.8f, UiUtils.colorText(getActivity().getColor(R.color.MyLooseBetColorForeground), getActivity().getResources().getString(R.string.STATUS_SUBSCRIBTION_EXPIRED))), TextView.BufferType.SPANNABLE);
                                }

                                break;
                            }
                            case UNACTIVATED: {
                                if (largeScreen) {
                                    statusHeaderData.setText(UiUtils.colorText(getActivity().getColor(R.color.MyLooseBetColorForeground), getActivity().getResources().getString(R.string.STATUS_SUBSCRIBTION_UNACTIVATED)), TextView.BufferType.SPANNABLE);
                                } else {
                                    statusHeaderData.setText(UiUtils.relativeSize(0.8f, UiUtils.colorText(getActivity().getColor(R.color.MyLooseBetColorForeground), getActivity().getResources().getString(R.string.STATUS_SUBSCRIBTION_UNACTIVATED))), TextView.BufferType.SPANNABLE);
                                }

                                break;
                            }
                        }

                        dataRow.addView(statusHeaderData,headrParams);
                        subscriptionTable.addView(dataRow);

                        // Only unactivated records get the extra row with an activate button.
                        if (SubscriptionStatus.UNACTIVATED == record.getSubscriptionStatus()) {

                            TableRow activateSubscriptionRow = new TableRow(getActivity());
                            activateSubscriptionRow.setPadding(0,0,0,0);
                            activateSubscriptionRow.setMinimumHeight(0);

                            TableRow.LayoutParams acontainerParams = new TableRow.LayoutParams();
                            // An empty cell spanning four columns pushes the button's cell into
                            // the fifth column, under the status; the margins add space above and
                            // below.
                            acontainerParams.span = 4;
                            acontainerParams.bottomMargin = 10;
                            acontainerParams.topMargin = 10;
                            TextView frist = new TextView(getActivity());
                            activateSubscriptionRow.addView(frist,acontainerParams);

                            MaterialButton btn = new MaterialButton(getActivity());

                            // The button sits in a LinearLayout so the centered gravity in bparams
                            // applies inside the cell.
                            LinearLayout filler = new LinearLayout(getActivity());

                            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            );
                            filler.setLayoutParams(layoutParams);

                            TableRow.LayoutParams bparams = new TableRow.LayoutParams(
                                    ViewGroup.LayoutParams.WRAP_CONTENT,
                                    ViewGroup.LayoutParams.WRAP_CONTENT
                            );
                            bparams.bottomMargin = 10;
                            bparams.topMargin = 10;
                            bparams.gravity = Gravity.CENTER;

                            btn.setGravity(Gravity.CENTER_HORIZONTAL);
                            btn.setText(R.string.ActivateButtonTitle);
                            btn.setOnClickListener(this);
                            // The subscription token is stored on the button under
                            // ACTIVATE_BUTTON_TOKEN_KEY; onClick reads it back to tell which
                            // record the press belongs to.
                            btn.setTag(R.id.ACTIVATE_BUTTON_TOKEN_KEY, record.getSubscriptionToken());

                            filler.addView(btn,bparams);


                            activateSubscriptionRow.addView(filler,bparams);
                            subscriptionTable.addView(activateSubscriptionRow);
                        }


                        LinearLayout.LayoutParams cardParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        // 10-pixel top and bottom margins space the stacked cards; width matches
                        // the container.
                        cardParams.setMargins(0, 10, 0, 10);
                        cardView.setLayoutParams(cardParams);

                        AppCompatActivity container = (AppCompatActivity) getActivity();
                        // Activated cards get one background colour and all other statuses
                        // another. If getActivity returns null the colour step is skipped, but the
                        // card is still added.
                        if (container != null) {
                            if (SubscriptionStatus.ACTIVATED == record.getSubscriptionStatus()) {
                                cardView.setCardBackgroundColor(container.getColor(R.color.MyBackColor));
                            } else {
                                cardView.setCardBackgroundColor(container.getColor(R.color.MyLayColor));
                            }
                        }

                        // A tap anywhere on the card goes to a ChildClickListener built with this
                        // fragment, the record and the byte 12.
                        cardView.setOnClickListener(new ChildClickListener(this, record, (byte) 12));
                        cardContainer.addView(cardView);
                    }
                }
            }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached here; the fragment framework adds the returned view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.subscription_fragment, container, false);

        cardContainer = rootView.findViewById(R.id.rl);
        emptyResponseText = rootView.findViewById(R.id.emptyResponseText);

        // Started after both view fields are assigned, since showSubscriptions reads cardContainer
        // and emptyResponseText.
        loadSubscriptions();

        FloatingActionButton fab = rootView.findViewById(R.id.fab);
        // Floating button clicks go to a ButtonClickListener holding this fragment.
        fab.setOnClickListener(new ButtonClickListener(this));

        return rootView;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Clearing the view fields releases the old hierarchy and makes removeCardViews a no-op
        // until the next onCreateView. Both tasks are cancelled with interruption allowed and then
        // nulled, so loadSubscriptions will create a new task on return; a cancelled AsyncTask
        // calls onCancelled rather than onPostExecute.
        emptyResponseText = null;
        cardContainer = null;

        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }
        if (refreshTask != null) {
            refreshTask.cancel(true);
            refreshTask = null;
        }
    }

    @Override
    public final void onClick(View view) {
        String tag;
        if (view instanceof MaterialButton) {
            tag = (String) ((MaterialButton)view).getTag(R.id.ACTIVATE_BUTTON_TOKEN_KEY);
        }
    }
}
