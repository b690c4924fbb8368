/*
 * Turns batches of bets delivered as Handler messages into grouped Android notifications.
 * handleMessage chooses each bet's path from its status, its order type and the user's
 * notification preferences. It skips any bet equal to the copy last stored in unmatchedBets or
 * matchedBets. New or changed bets go to notifyUnmatchedBet, notifyMatchedBet or an inline BSP
 * branch; each builds its notification with buildNotification and then refreshes a group summary
 * through postSummaryNotification. Notification ids are kept per bet ID in three maps, so a later
 * update for the same bet replaces its earlier notification instead of adding another.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.service.BODService;
import com.selvevia.ui.marketview.view.MVCViewActivity;

import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Objects;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

public final class BetNotificationManager implements Handler.Callback {

    /**
     * Serves as the Context for intents, resources, strings and the notification manager.
     */
    public final BODService service;

    /**
     * Short localized date and time, used for the date on each notification's third inbox line.
     */
    public final DateTimeFormatter dateFormatter;

    /**
     * Request code for the next PendingIntent, incremented per built notification; intents that
     * differ only in extras would otherwise match one existing PendingIntent. Wraps to negative
     * after Integer.MAX_VALUE.
     */
    public int notificationCounter = 0;

    /**
     * Bet ID (Long) to notification id for BSP orders; whether an entry exists decides between the
     * placement line and the matched line.
     */
    public final HashMap bspNotificationIds = new HashMap<>();
    /**
     * Bet ID to notification id for unmatched and matched orders, reused so a repost replaces the
     * earlier notification.
     */
    public final HashMap unmatchedNotificationIds = new HashMap<>();
    public final HashMap matchedNotificationIds = new HashMap<>();
    /**
     * Last-seen Bet per bet ID on the executable and execution-complete paths; an incoming bet
     * equal to its entry posts nothing.
     */
    public final HashMap unmatchedBets = new HashMap<>();
    public final HashMap matchedBets = new HashMap<>();

    public BetNotificationManager(BODService service) {
        this.service = service;
        FormatStyle formatStyle = FormatStyle.SHORT;
        dateFormatter = DateTimeFormatter.ofLocalizedDateTime(formatStyle, formatStyle);
    }

    /**
     * Builds one inbox-style notification in the given channel and group. Tapping it starts
     * MVCViewActivity with the market and selection IDs as extras, on top of that activity's
     * parent stack. All three inbox lines are always added.
     */
    public Notification buildNotification(String channelId, Bitmap largeIcon, String contentTitle, String contentText, String inboxLine1, String inboxLine2, String inboxLine3, String groupKey, long marketId, long selectionId) {
        Context context = this.service;
        Intent intent = new Intent(context, MVCViewActivity.class);
        intent.putExtra("com.selvevia.betfair.1", marketId);
        intent.putExtra("com.selvevia.betfair.5", selectionId);
        TaskStackBuilder create = TaskStackBuilder.create(context);
        create.addNextIntentWithParentStack(intent);
        PendingIntent pendingIntent = create.getPendingIntent(this.notificationCounter++, 67108864);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
        notificationBuilder.setSmallIcon(R.mipmap.ic_launcher2);
        IconCompat largeIconCompat;
        if (largeIcon == null) {
            largeIconCompat = null;
        } else {
            // Before API 27 an oversized large icon is scaled down to the maximum notification icon size
            if (Build.VERSION.SDK_INT < 27) {
                Resources resources = notificationBuilder.mContext.getResources();
                int maxWidth = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_width);
                int maxHeight = resources.getDimensionPixelSize(R.dimen.compat_notification_large_icon_max_height);
                if (largeIcon.getWidth() > maxWidth || largeIcon.getHeight() > maxHeight) {
                    // The tighter of the two ratios keeps the aspect ratio, and Math.max(1, ...)
                    // avoids dividing by zero. With a 200x200 limit, a 400x200 icon gives min(0.5,
                    // 1.0) = 0.5 and becomes 200x100; Math.ceil stops a thin side from rounding to
                    // 0.
                    double scale = Math.min((double) maxWidth / Math.max(1, largeIcon.getWidth()),
                            (double) maxHeight / Math.max(1, largeIcon.getHeight()));
                    largeIcon = Bitmap.createScaledBitmap(largeIcon, (int) Math.ceil(largeIcon.getWidth() * scale),
                            (int) Math.ceil(largeIcon.getHeight() * scale), true);
                }
            }
            largeIconCompat = IconCompat.createWithBitmap(largeIcon);
        }
        // Passes the possibly scaled bitmap, or null when no icon was loaded; largeIconCompat
        // serves only as the null test.
        notificationBuilder.setLargeIcon(largeIconCompat == null ? null : largeIcon);
        notificationBuilder.setContentTitle(contentTitle);
        notificationBuilder.setContentText(contentText);
        NotificationCompat.InboxStyle notificationActionBuilder = new NotificationCompat.InboxStyle();
        notificationActionBuilder.addLine(inboxLine1);
        notificationActionBuilder.addLine(inboxLine2);
        notificationActionBuilder.addLine(inboxLine3);
        notificationBuilder.setStyle(notificationActionBuilder);
        notificationBuilder.setGroup(groupKey);
        notificationBuilder.setPriority(0);
        notificationBuilder.setContentIntent(pendingIntent);
        return notificationBuilder.build();
    }

    /**
     * Chooses the icon variant from the configuration's uiMode: when uiMode masked by 48 equals 32
     * it calls getEventIconResId(false, ...), otherwise getEventIconResId(true, ...). Returns null
     * when the lookup gives a negative id.
     */
    public Bitmap loadBetIcon(Bet bet) {
        if ((this.service.getResources().getConfiguration().uiMode & 48) == 32) {
            int eventIconResId = FormatUtils.getEventIconResId(false, bet.getEventTypeId());
            if (eventIconResId > -1) {
                return BitmapFactory.decodeResource(SelveVia.appContext.getResources(), eventIconResId);
            }
        } else {
            int eventIconResId2 = FormatUtils.getEventIconResId(true, bet.getEventTypeId());
            if (eventIconResId2 > -1) {
                return BitmapFactory.decodeResource(SelveVia.appContext.getResources(), eventIconResId2);
            }
        }
        return null;
    }

    /**
     * Posts the summary that bundles the notifications sharing groupKey; below SDK 24 nothing is
     * posted. Callers pass a fixed index (0 unmatched, 1 matched, 2 BSP), so each repost replaces
     * that group's summary.
     */
    public void postSummaryNotification(String channelId, String contentTitle, String groupKey, int index, NotificationManagerCompat notificationManager) {
        if (Build.VERSION.SDK_INT >= 24) {
            Context context = this.service;
            NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);
            notificationBuilder.setSmallIcon(R.mipmap.ic_launcher2);
            NotificationCompat.InboxStyle style = new NotificationCompat.InboxStyle();
            // Setting the summary text also marks it as set, so the summary shows it.
            style.setSummaryText(contentTitle);
            notificationBuilder.setStyle(style);
            notificationBuilder.setGroup(groupKey);
            notificationBuilder.setGroupSummary(true);
            notificationManager.notify(index, notificationBuilder.build());
        }
    }

    /**
     * Title is the event name and the text and first line are "market: selection". The second line
     * is the matched size at the average matched price, and the third is the matched date and bet
     * ID. The first call for a bet ID stores a random id, and later calls reuse it.
     */
    public void notifyMatchedBet(Bet bet) {
        Long betId = bet.getBetId();
        Context context = this.service;
        NotificationManagerCompat notificationManagerWrapper = NotificationManagerCompat.from(context);
        Bitmap largeIcon = loadBetIcon(bet);
        long marketId = bet.getMarketId();
        long selectionId = bet.getSelectionId();
        String eventName = bet.getEventName();
        String marketSelection = bet.getMarketName() + ": " + bet.getSelectionName();
        String sizeText = SelveViaSettings.formatCurrencyTwoDecimals(bet.getSizeMatched());
        String summaryTitle = context.getString(R.string.NewMatchedOrdersFound);
        // getMatchedDate must be non-null, since DateTimeFormatter.format throws
        // NullPointerException on null.
        Notification notification = buildNotification("com.selvevia.matched_bet_is_found", largeIcon, eventName, marketSelection, marketSelection, context.getString(R.string.MatchedBet) + " " + bet.getSide() + " " + sizeText + "@" + FormatUtils.formatPrice(bet.getAveragePriceMatched()), this.dateFormatter.format(bet.getMatchedDate()) + ", " + betId, "MATCHED_ORDERS_GROUP_KEY", marketId, selectionId);
        HashMap notificationIds = this.matchedNotificationIds;
        Integer notificationId = (Integer) notificationIds.get(betId);
        if (notificationId == null) {
            notificationId = Integer.valueOf(new Random().nextInt());
        }
        notificationIds.put(betId, notificationId);
        notificationManagerWrapper.notify(notificationId.intValue(), notification);
        postSummaryNotification("com.selvevia.matched_bet_is_found", summaryTitle, "MATCHED_ORDERS_GROUP_KEY", 1, notificationManagerWrapper);
        Objects.toString(bet.getStatus());
    }

    /**
     * Unmatched counterpart of notifyMatchedBet: it shows the remaining size at the requested
     * price from getPriceSize and uses summary id 0.
     */
    public void notifyUnmatchedBet(Bet bet) {
        Long betId = bet.getBetId();
        Context context = this.service;
        NotificationManagerCompat notificationManagerWrapper = NotificationManagerCompat.from(context);
        Bitmap largeIcon = loadBetIcon(bet);
        long marketId = bet.getMarketId();
        long selectionId = bet.getSelectionId();
        String eventName = bet.getEventName();
        String marketSelection = bet.getMarketName() + ": " + bet.getSelectionName();
        String sizeText = SelveViaSettings.formatCurrencyTwoDecimals(bet.getSizeRemaining());
        String summaryTitle = context.getString(R.string.NewUnmatchedOrdersFound);
        // A null placed date is shown as epoch second 0 in UTC, so format never receives null.
        Notification notification = buildNotification("com.selvevia.unmatched_bet_is_found", largeIcon, eventName, marketSelection, marketSelection, context.getString(R.string.UnmatchedBet) + " " + bet.getSide() + " " + sizeText + "@" + bet.getPriceSize().getPrice(), this.dateFormatter.format(bet.getPlacedDate() != null ? bet.getPlacedDate() : LocalDateTime.ofEpochSecond(0L, 0, ZoneOffset.UTC)) + ", " + betId, "UNMATCHED_ORDERS_GROUP_KEY", marketId, selectionId);
        HashMap notificationIds = this.unmatchedNotificationIds;
        Integer notificationId = (Integer) notificationIds.get(betId);
        if (notificationId == null) {
            notificationId = Integer.valueOf(new Random().nextInt());
        }
        notificationIds.put(betId, notificationId);
        notificationManagerWrapper.notify(notificationId.intValue(), notification);
        postSummaryNotification("com.selvevia.unmatched_bet_is_found", summaryTitle, "UNMATCHED_ORDERS_GROUP_KEY", 0, notificationManagerWrapper);
        Objects.toString(bet.getStatus());
    }

    /**
     * Acts only on what == 1 with a non-empty List of Bet, and only when POST_NOTIFICATIONS is
     * granted; always returns true.
     */
    @Override
    public boolean handleMessage(Message msg) {
        List<Bet> list;
        if (msg.what == 1 && (list = (List) msg.obj) != null && !list.isEmpty()) {
            Context context = this.service;
            if (ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") == 0) {
                list.size();
                for (Bet bet : list) {
                    long betId = bet.getBetId();
                    // With the unmatched preference off, an EXECUTABLE bet also fails the else-if
                    // below and is ignored.
                    if (bet.getStatus() == OrderStatus.EXECUTABLE && SelveViaSettings.getBooleanPreference(R.string.PrefsUnmatchedOrderFoundNotificationKey, R.bool.PrefsUnmatchedOrderFoundNotificationDefault)) {
                        HashMap knownBets = this.unmatchedBets;
                        // A first sighting (null entry) or a bet not equal to the stored copy is
                        // stored and notified; an equal one posts nothing.
                        if (bet.equals((Bet) knownBets.get(betId))) {
                            Objects.toString(bet.getStatus());
                            bet.getBetId();
                        } else {
                            knownBets.put(betId, bet);
                            // A partly matched bet gets a matched notification in addition to the
                            // unmatched one.
                            if (bet.getSizeMatched() == 0.0d) {
                                notifyUnmatchedBet(bet);
                            } else {
                                notifyUnmatchedBet(bet);
                                notifyMatchedBet(bet);
                            }
                        }
                    } else if (bet.getStatus() == OrderStatus.EXECUTION_COMPLETE && SelveViaSettings.getBooleanPreference(R.string.PrefsMatchedOrderFoundNotificationKey, R.bool.PrefsMatchedOrderFoundNotificationDefault)) {
                        HashMap knownBets2 = this.matchedBets;
                        if (bet.equals((Bet) knownBets2.get(betId))) {
                            Objects.toString(bet.getStatus());
                            bet.getBetId();
                        } else {
                            knownBets2.put(betId, bet);
                            // Completed LIMIT orders use notifyMatchedBet; every other completed
                            // order type takes the BSP branch.
                            if (bet.getOrderType() == OrderType.LIMIT) {
                                notifyMatchedBet(bet);
                            } else {
                                Long bspBetId = bet.getBetId();
                                String sizeText = SelveViaSettings.formatCurrencyTwoDecimals(bet.getSizeMatched());
                                NotificationManagerCompat notificationManagerWrapper = NotificationManagerCompat.from(context);
                                Bitmap largeIcon = loadBetIcon(bet);
                                long marketId = bet.getMarketId();
                                long selectionId = bet.getSelectionId();
                                String eventName = bet.getEventName();
                                String marketSelection = bet.getMarketName() + ": " + bet.getSelectionName();
                                String string = context.getString(R.string.NewBSPOrdersFound);
                                HashMap notificationIds = this.bspNotificationIds;
                                Integer notificationId = (Integer) notificationIds.get(bspBetId);
                                String bspLine;
                                // The first time a bet ID reaches this branch it gets a new random
                                // id and a placement line. LIMIT_ON_CLOSE shows the liability and
                                // price, MARKET_ON_CLOSE shows the liability only, and any other
                                // type shows an empty line. A later changed copy finds the id and
                                // shows the matched size at the average price in place of that
                                // line.
                                if (notificationId == null) {
                                    notificationId = Integer.valueOf(new Random().nextInt());
                                    notificationIds.put(bspBetId, notificationId);
                                    bspLine = bet.getOrderType() == OrderType.LIMIT_ON_CLOSE ? bet.getSide() + " " + String.format(context.getString(R.string.BSPWithMaxLiabilityAtPrice), SelveViaSettings.formatCurrencyTwoDecimals(bet.getBspLiability()), Double.valueOf(bet.getPriceSize().getPrice())) : bet.getOrderType() == OrderType.MARKET_ON_CLOSE ? bet.getSide() + " " + String.format(context.getString(R.string.BSPWithMaxLiability), SelveViaSettings.formatCurrencyTwoDecimals(bet.getBspLiability())) : "";
                                } else {
                                    bspLine = context.getString(R.string.MatchedBet) + " " + bet.getSide() + " " + sizeText + "@" + FormatUtils.formatPrice(bet.getAveragePriceMatched());
                                }
                                notificationManagerWrapper.notify(notificationId.intValue(), buildNotification("com.selvevia.bsp_bet_is_found", largeIcon, eventName, marketSelection, marketSelection, bspLine, this.dateFormatter.format(bet.getMatchedDate()) + ", " + bspBetId, "BSP_ORDERS_GROUP_KEY", marketId, selectionId));
                                // The BSP group summary uses fixed id 2.
                                postSummaryNotification("com.selvevia.bsp_bet_is_found", string, "BSP_ORDERS_GROUP_KEY", 2, notificationManagerWrapper);
                            }
                        }
                    }
                }
            }
        }
        return true;
    }

}
