/*
 * Receives lists of bets as main-looper Handler messages and turns newly matched amounts into
 * offset place instructions. Instructions are grouped per key, and each group is handed to its own
 * PlaceOffsetThread, with a broadcast sent per group. processedExecutable and processedCompleted
 * remember what was already offset, so each matched amount is handled once per process. The
 * synchronized paused flag drops new messages from the moment placement starts until a waiter
 * thread sees every placement thread count down. The waiter then sends a completion broadcast and
 * clears the flag.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.selvevia.service.BODService;

import java.util.Optional;
import java.util.stream.Collectors;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

public final class SessionHolder {
    public final String tag = SessionHolder.class.getSimpleName();
    public final Context context;
    public ExchangeClient client;
    public final Handler handler;
    public boolean paused;
    /**
     * Bet id to the last EXECUTABLE Bet seen. Its sizeMatched is the baseline for the next delta.
     */
    public final HashMap processedExecutable = new HashMap();
    /**
     * Bet ids already handled at EXECUTION_COMPLETE. handleMessage prunes it to the current
     * candidates' keys.
     */
    public final HashMap processedCompleted = new HashMap();
    /**
     * Bet ids already logged as dropped by the strategy-ref check, so each is logged only once.
     */
    public final HashSet loggedDropped = new HashSet();

    /**
     * client is not set here; it is handed as-is to each PlaceOffsetThread, so it must be assigned
     * before a message leads to placement.
     */
    public SessionHolder(BODService bODService) {
        SessionHandlerCallback sessionHandlerCallback = new SessionHandlerCallback(this);
        this.context = bODService.getApplicationContext();
        this.handler = new Handler(Looper.getMainLooper(), sessionHandlerCallback);
    }

    public final synchronized boolean isPaused() {
        return this.paused;
    }

    /**
     * Appends to hashMap's list under key l one instruction per bet whose match grew since the
     * last pass. Every EXECUTABLE bet is rerecorded on each pass. An EXECUTION_COMPLETE bet is
     * handled only once.
     */
    public final void collectInstructions(HashMap hashMap, Long l, List list) {
        for (Bet bet : (List<Bet>) list) {
            if (bet.getStatus() == OrderStatus.EXECUTABLE) {
                // Offset size is the amount matched since the bet was last processed.
                double sizeMatched;
                if (!this.processedExecutable.containsKey(bet.getBetId())) {
                    sizeMatched = bet.getSizeMatched();
                    bet.getBetId();
                    bet.getSizeMatched();
                } else {
                    Bet processed = (Bet) this.processedExecutable.get(bet.getBetId());
                    sizeMatched = bet.getSizeMatched() - processed.getSizeMatched();
                    bet.getBetId();
                    bet.getSizeMatched();
                    processed.getSizeMatched();
                }
                // A non-positive average price with a positive delta is logged, but the bet is
                // still recorded below.
                if (bet.getAveragePriceMatched() <= 0.0d && sizeMatched > 0.0d) {
                    Log.e(this.tag, "GU-DIAG avgPriceMatched<=0 betId=" + bet.getBetId() + " status=EXECUTABLE sizeMatched=" + bet.getSizeMatched() + " oppositeBetSize=" + sizeMatched + " (greening size\u21920; still marking processed below)");
                }
                Optional instruction = NumberUtil.createOffsetInstruction(bet, sizeMatched, PriceLadderType.CLASSIC);
                if (instruction.isPresent()) {
                    ((List) hashMap.computeIfAbsent(l, new GroupKeyFunction((byte) 28))).add((PlaceInstruction) instruction.get());
                } else if (sizeMatched > 0.0d) {
                    Log.e(this.tag, "GU-DIAG opposite empty but marking processed (EXECUTABLE) betId=" + bet.getBetId() + " oppositeBetSize=" + sizeMatched + " sizeMatched=" + bet.getSizeMatched() + " avgPriceMatched=" + bet.getAveragePriceMatched() + " \u2014 permanent skip until process restart");
                }
                // The baseline moves even when no instruction was built, so that matched amount is
                // never offered again.
                this.processedExecutable.put(bet.getBetId(), bet);
            } else if (bet.getStatus() == OrderStatus.EXECUTION_COMPLETE) {
                // A completed bet is offset only once; the delta is taken against its last
                // executable snapshot. For example, 15 seen executable and 20 at completion gives
                // 5.
                if (!this.processedCompleted.containsKey(bet.getBetId())) {
                    double sizeMatched2;
                    if (!this.processedExecutable.containsKey(bet.getBetId())) {
                        sizeMatched2 = bet.getSizeMatched();
                        bet.getBetId();
                        bet.getSizeMatched();
                    } else {
                        Bet processed = (Bet) this.processedExecutable.get(bet.getBetId());
                        sizeMatched2 = bet.getSizeMatched() - processed.getSizeMatched();
                        bet.getBetId();
                        bet.getSizeMatched();
                        processed.getSizeMatched();
                    }
                    if (bet.getAveragePriceMatched() <= 0.0d && sizeMatched2 > 0.0d) {
                        Log.e(this.tag, "GU-DIAG avgPriceMatched<=0 betId=" + bet.getBetId() + " status=EXECUTION_COMPLETE sizeMatched=" + bet.getSizeMatched() + " oppositeBetSize=" + sizeMatched2 + " (greening size\u21920; still marking processed below)");
                    }
                    Optional instruction2 = NumberUtil.createOffsetInstruction(bet, sizeMatched2, PriceLadderType.CLASSIC);
                    if (instruction2.isPresent()) {
                        ((List) hashMap.computeIfAbsent(l, new GroupKeyFunction((byte) 29))).add((PlaceInstruction) instruction2.get());
                    } else if (sizeMatched2 > 0.0d) {
                        Log.e(this.tag, "GU-DIAG opposite empty but marking processed (EXEC_COMPLETE) betId=" + bet.getBetId() + " oppositeBetSize=" + sizeMatched2 + " sizeMatched=" + bet.getSizeMatched() + " avgPriceMatched=" + bet.getAveragePriceMatched() + " \u2014 permanent skip until process restart");
                    } else {
                        bet.getBetId();
                        bet.getSizeMatched();
                    }
                    this.processedCompleted.put(bet.getBetId(), bet);
                } else {
                    bet.getBetId();
                    bet.getSizeMatched();
                }
            }
        }
    }

    /**
     * Messages other than what == 1, or any that arrive while paused, are ignored after the lag
     * check.
     */
    public final void handleMessage(Message message) {
        // Delay between the message's scheduled time and now. For example, when 1000 and now 4500
        // gives 3500, which is logged.
        long uptimeMillis = SystemClock.uptimeMillis() - message.getWhen();
        if (message.what == 1 && uptimeMillis > 3000) {
            Log.e(this.tag, "GU-DIAG main looper lag=" + uptimeMillis + "ms paused=" + isPaused() + " (PlaceOrders await() blocking :remote main thread; ANR risk, process death loses mProcessed* maps)");
        }
        if (isPaused() || message.what != 1) {
            return;
        }
        List<Bet> list = (List) message.obj;
        if (list == null) {
            return;
        }
        HashMap processedCompleted = this.processedCompleted;
        String tag = this.tag;
        HashMap instructionsByMarket = new HashMap();
        String manualTag = SelveViaSettings.getManualTag();
        // The seeder tag is "a" plus the device name, cut by safeSubstring with bounds 0 and 15.
        String seederTag = FormatUtils.safeSubstring(0, 15, "a".concat(SelveViaSettings.getDeviceName()));
        // Only logs. Bets with matched money whose strategy ref equals neither tag are reported
        // once each, and the list itself is not changed here.
        for (Bet bet : list) {
            if (bet.getStatus() == OrderStatus.EXECUTION_COMPLETE || (bet.getStatus() == OrderStatus.EXECUTABLE && bet.getSizeMatched() > 0.0d)) {
                String customerStrategyRef = bet.getCustomerStrategyRef();
                if (!manualTag.equals(customerStrategyRef) && !seederTag.equals(customerStrategyRef) && this.loggedDropped.add(bet.getBetId())) {
                    StringBuilder builder = new StringBuilder("GU-DIAG strategyRef filter drop betId=");
                    builder.append(bet.getBetId());
                    builder.append(" ref=");
                    builder.append(customerStrategyRef);
                    builder.append(" wantInit=");
                    Lerp.appendAll(builder, manualTag, " orSeeder=", seederTag, " status=");
                    builder.append(bet.getStatus());
                    builder.append(" sizeMatched=");
                    builder.append(bet.getSizeMatched());
                    builder.append(" avgPriceMatched=");
                    builder.append(bet.getAveragePriceMatched());
                    Log.w(tag, builder.toString());
                }
            }
        }
        // Candidates come from the SessionFilter built with both tags and the CriteriaFilter with
        // selector 21.
        List candidates = (List) list.stream().filter(new SessionFilter(manualTag, seederTag)).filter(new CriteriaFilter((byte) 21)).collect(Collectors.toList());
        if (!candidates.isEmpty()) {
            list.size();
            candidates.size();
            SelveViaSettings.getOffsetBettingType();
        }
        Set set = (Set) candidates.stream().map(new GroupKeyFunction((byte) 50)).collect(Collectors.toSet());
        for (Long betId : (Set<Long>) processedCompleted.keySet()) {
            set.contains(betId);
        }
        // Drops processedCompleted entries whose key is not among the current candidates, so an id
        // that leaves and later returns is treated as new.
        processedCompleted.keySet().retainAll(set);
        ((Map) candidates.stream().collect(Collectors.groupingBy(new GroupKeyFunction((byte) 27), new ListCollector((byte) 1), Collectors.toList()))).forEach(new InstructionCollector(this, instructionsByMarket));
        if (!candidates.isEmpty() && instructionsByMarket.isEmpty()) {
            Log.w(tag, "GU-DIAG analyze produced 0 offset instructions from " + candidates.size() + " candidate(s); no OFFSIDE broadcast will be sent");
        }
        if (instructionsByMarket.isEmpty()) {
            return;
        }
        // Set before any thread starts, so messages arriving during placement are dropped until
        // resumeProcessing runs.
        synchronized (this) {
            this.paused = true;
        }
        int sum = instructionsByMarket.values().stream().mapToInt(new IntExtractor((byte) 3)).sum();
        int marketCount = instructionsByMarket.size();
        Log.w(tag, "GU-DIAG placing " + sum + " offset(s) in " + marketCount + " market(s); betIds already in mProcessed* before PlaceOrders result (await on main looper \u2014 long PlaceOrders can ANR :remote)");
        // One count per group. Each PlaceOffsetThread gets the latch, and all share the sentinel
        // that reports an error.
        final CountDownLatch countDownLatch = new CountDownLatch(marketCount);
        final Sentinel sentinel = new Sentinel((byte) 5);
        for (Map.Entry entry : (Set<Map.Entry>) instructionsByMarket.entrySet()) {
            long marketId = (Long) entry.getKey();
            List instructions = (List) entry.getValue();
            PlaceBetRequest placeBetRequest = new PlaceBetRequest(marketId);
            // Offsets carry "o" plus the device name, through the same 15-bound substring as the
            // seeder tag.
            placeBetRequest.setCustomerStrategyRef(FormatUtils.safeSubstring(0, 15, "o".concat(SelveViaSettings.getDeviceName())));
            placeBetRequest.addPlaceInstructions(instructions);
            instructions.size();
            placeBetRequest.getCustomerStrategyRef();
            for (int i = 0; i < instructions.size(); i++) {
                ((PlaceInstruction) instructions.get(i)).toString();
            }
            new PlaceOffsetThread(this.client, countDownLatch, placeBetRequest, sentinel).start();
            // Sent once per group as its thread starts, limited to the given package.
            Intent intent = new Intent("com.selvevia.action.offsidebetsent");
            intent.setPackage("com.selvevia");
            this.context.sendBroadcast(intent);
        }
        // The wait runs on its own thread, so handleMessage returns without blocking the looper
        // thread.
        new Thread(() -> {
            try {
                // Waits until every market's place-orders thread has counted down.
                countDownLatch.await();
                // The broadcast goes out whether or not an error was recorded. The error is null
                // when none was set.
                sendOffsideCompletedBroadcast(sentinel.getError(), instructionsByMarket.keySet());
                if (sentinel.getError() != null) {
                    Log.e(tag, "GU-DIAG PlaceOrders finished with error=" + sentinel.getError() + " markets=" + instructionsByMarket.keySet() + " (already marked processed \u2014 no retry; snackbar may be lost if Activity recreated)");
                } else {
                    sentinel.getError();
                }
            } catch (InterruptedException e) {
                Log.e(tag, "GU-DIAG InterruptedException during countdown wait", e);
            } finally {
                // In finally, so the pause also ends after an interrupt.
                resumeProcessing();
            }
        }).start();
    }

    public final synchronized void resumeProcessing() {
        this.paused = false;
    }

    /**
     * Labels each key in set from OrderNotificationPoller.marketCatalogues. Keys with no entry, or
     * with both names empty or null, get no label.
     */
    public final void sendOffsideCompletedBroadcast(String error, Set set) {
        Intent intent = new Intent("com.selvevia.action.offsidebetcompleted");
        ArrayList<String> arrayList = new ArrayList<>();
        for (Long l : (Set<Long>) set) {
            l.longValue();
            MarketInfo marketInfo = OrderNotificationPoller.marketCatalogues.get(l);
            String label = null;
            if (marketInfo != null) {
                String eventName = marketInfo.getEvent() != null ? marketInfo.getEvent().getName() : null;
                String marketName = marketInfo.getMarketName();
                if (eventName == null) {
                    eventName = "";
                }
                if (marketName == null) {
                    marketName = "";
                }
                // Uses the non-empty name alone, or both names passed to Lerp.join with "/"
                // between them, such as event "A" and market "B".
                if (!eventName.isEmpty() || !marketName.isEmpty()) {
                    if (eventName.isEmpty()) {
                        label = marketName;
                    } else if (marketName.isEmpty()) {
                        label = eventName;
                    } else {
                        label = Lerp.join(eventName, "/", marketName);
                    }
                }
            }
            if (label != null) {
                arrayList.add(label);
            }
        }
        // The list extra and the error extra are added only when there is something to send.
        if (!arrayList.isEmpty()) {
            intent.putStringArrayListExtra("com.selvevia.betfair.42", arrayList);
        }
        if (error != null) {
            intent.putExtra("com.selvevia.betfair.offside.error", error);
        }
        intent.setPackage("com.selvevia");
        this.context.sendBroadcast(intent);
    }
}
