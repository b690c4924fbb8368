/*
 * Static helpers for a betting client's navigation screens, order views and order entry. The
 * loaders take the item the user tapped, query the exchange client for the next level (event
 * types, countries, competitions, events or market catalogues) and pack the rows and a rebuilt
 * filter into a result builder. The profit and liability routines group bets, turn matched orders
 * into per-runner totals or score-ladder rows, and combine them into worst and best outcomes.
 * Language and the client come from the settings helper, and when no client exists the loaders
 * return either an empty wrapper or null. The network methods block the calling thread, and the
 * refresh helpers start their own threads.
 */
package unnamed;

import java.util.Arrays;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.Context;
import android.content.res.Configuration;
import android.icu.text.DecimalFormatSymbols;
import android.os.Build;
import android.os.Bundle;
import android.os.LocaleList;
import android.os.Parcelable;
import android.text.Html;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.Log;
import android.view.DragEvent;
import android.view.PointerIcon;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.os.LocaleListCompat;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;

import com.selvevia.SelveVia;
import com.selvevia.R;
import com.selvevia.helpers.BODCompetition;
import com.selvevia.helpers.BODCompetitionResult;
import com.selvevia.helpers.BODRegionResult;
import com.selvevia.helpers.BODCountryResult;
import com.selvevia.helpers.BODEvent;
import com.selvevia.helpers.BODEventResult;
import com.selvevia.helpers.BODEventType;
import com.selvevia.helpers.BODEventTypeResult;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketDescription;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.helpers.BODMarketTypeResult;
import com.selvevia.helpers.BODResult;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.stream.Collectors;
import java.util.stream.DoubleStream;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Every member is static; being abstract only stops direct instantiation. The methods fall into
 * platform wrappers for locales, popups, notifications and drag and drop; navigation loaders;
 * exposure maths over matched orders; ladder order layout; and blocking fetches for live scores
 * and market books.
 */
public abstract class BetUtils {
    /**
     * source is only read for the comparison, so an unchanged list leaves target untouched. When
     * the lists differ, target gets current's list and also its legacy locale field, which keeps
     * both views of the configuration in step.
     */
    public static void copyLocalesIfChanged(Configuration source, Configuration current, Configuration target) {
        LocaleList sourceList = source.getLocales();
        LocaleList currentList = current.getLocales();
        if (!sourceList.equals(currentList)) {
            target.setLocales(currentList);
            target.locale = current.locale;
        }
    }

    /**
     * The first entry of the adjusted default list is the top preference. An empty list yields
     * null instead of throwing, so callers must handle null.
     */
    public static String getDefaultLanguageTag() {
        LocaleList defaults = LocaleList.getAdjustedDefault();
        return defaults.size() > 0 ? defaults.get(0).toLanguageTag() : null;
    }

    public static DecimalFormatSymbols getDecimalFormatSymbols(Locale locale) {
        return DecimalFormatSymbols.getInstance(locale);
    }

    /**
     * Converts the platform list into the compat type by round-tripping through the
     * comma-separated language tag string, which keeps the order of preference.
     */
    public static LocaleListCompat getLocaleTagSet(Configuration configuration) {
        return LocaleListCompat.forLanguageTags(configuration.getLocales().toLanguageTags());
    }

    public static LocaleList getLocales(Configuration configuration) {
        return configuration.getLocales();
    }

    public static int getMaxAvailableHeight(PopupWindow helper, View anchor, int gravity, boolean allowPad) {
        return helper.getMaxAvailableHeight(anchor, gravity, allowPad);
    }

    /**
     * Builds a runner-to-profit map for one market view. Each case returns its map only when at
     * least one value passes that case's predicate; otherwise it returns the empty map, so an
     * all-rejected map reads the same as no data. Null or empty runners give an empty map in every
     * case that checks them.
     */
    public static Map getMarketSummary(List runners, MarketProfitParams params) {
        MarketBettingType bettingType = params.bettingType;
        double handicap = params.eachWayDivisor;
        String format = params.marketType;
        MarketBettingType singleLine = MarketBettingType.ASIAN_HANDICAP_SINGLE_LINE;
        // The strategy code comes from the betting type. A non-Asian market gives 6 when index is
        // 1, 1 when eachWayDivisor (held in the local named handicap) is positive, and 5
        // otherwise. A single-line type with a single-line format gives 4, a double-line type with
        // a double-line format gives 3, and any other Asian combination gives 2.
        // FormatUtils.ordinalOf then maps the code to the ordinal the switch reads.
        int strategy = FormatUtils.ordinalOf(bettingType != singleLine && bettingType != MarketBettingType.ASIAN_HANDICAP_DOUBLE_LINE
                ? params.index == 1 ? 6 : handicap > 0.0 ? 1 : 5
                : bettingType == singleLine && FormatUtils.isSingleLineFormat(format) ? 4
                : params.bettingType == MarketBettingType.ASIAN_HANDICAP_DOUBLE_LINE && FormatUtils.isDoubleLineFormat(format) ? 3 : 2);
        // The case labels are ordinals returned by FormatUtils.ordinalOf, not the strategy codes
        // above. An ordinal with no case falls to default and yields the empty map.
        switch (strategy) {
            case 0: {
                System.currentTimeMillis();
                // mapByPrice receives the each-way divisor as its price argument. Its entries are
                // re-keyed and re-valued through key mappers 10 and 11 before predicate 7 gates
                // the result.
                Map remapped = (Map) mapByPrice(runners, handicap).entrySet().stream()
                        .collect(Collectors.toMap(new KeyMapper((byte) 10), new KeyMapper((byte) 11)));
                System.currentTimeMillis();
                return remapped.values().stream().anyMatch(new RunnerPredicate((byte) 7)) ? remapped : Collections.EMPTY_MAP;
            }

            case 1: {
                System.currentTimeMillis();
                // The selection id is taken from the first runner accepted by filter 28, mapped by
                // KeyMapper 7. FirstOrSupplier gives the id when no runner matches. isAsian is
                // false here, so computeSelectionProfits negates the selected runner's handicap
                // when it builds points.
                Map remapped = (Map) ((runners != null && !runners.isEmpty()
                        ? computeSelectionProfits(runners,
                        ((Long) runners.stream().filter(new CriteriaFilter((byte) 28)).map(new KeyMapper((byte) 7)).findFirst()
                                .orElseGet(new FirstOrSupplier(runners, (byte) 1))).longValue(), false)
                        : Collections.EMPTY_MAP).entrySet()).stream()
                        .collect(Collectors.toMap(new KeyMapper((byte) 0), new KeyMapper((byte) 14)));
                System.currentTimeMillis();
                return remapped.values().stream().anyMatch(new CriteriaFilter((byte) 23)) ? remapped : Collections.EMPTY_MAP;
            }

            case 2: {
                System.currentTimeMillis();
                // This case uses params.firstRunnerId as the selection and the Asian point model,
                // which keeps every handicap's sign.
                long selectionId = params.firstRunnerId;
                Map remapped = (Map) ((runners != null && !runners.isEmpty()
                        ? computeSelectionProfits(runners, selectionId, true)
                        : Collections.EMPTY_MAP).entrySet()).stream()
                        .collect(Collectors.toMap(new KeyMapper((byte) 1), new KeyMapper((byte) 2)));
                System.currentTimeMillis();
                return remapped.values().stream().anyMatch(new CriteriaFilter((byte) 24)) ? remapped : Collections.EMPTY_MAP;
            }

            case 3: {
                System.currentTimeMillis();
                Map result;
                // The ladder model here uses absolute handicap points, with the sign held
                // separately in negativeHandicap, as buildHandicapLines does. The first pass
                // totals each runner's matched orders, and the second pass scores one candidate
                // outcome per runner against every runner's points.
                if (runners != null && !runners.isEmpty()) {
                    int n = runners.size();
                    double[][] absPoints = new double[n][];
                    double[] totalBack = new double[n];
                    double[] totalLay = new double[n];
                    boolean[] negativeHandicap = new boolean[n];

                    for (int i = 0; i < n; i++) {
                        MarketBookRunner r = (MarketBookRunner) runners.get(i);
                        double hc = r.getHandicap();
                        negativeHandicap[i] = hc < 0.0;
                        absPoints[i] = getAbsHandicapPoints(hc);
                        List<BetOrder> orders = r.getOrders();
                        if (orders != null) {
                            int size = orders.size();
                            for (int j = 0; j < size; j++) {
                                BetOrder o = orders.get(j);
                                double m = o.getSizeMatched();
                                // Orders with zero or negative matched size add nothing to either
                                // total.
                                if (!(m <= 0.0)) {
                                    // totalBack holds the runner's profit if its side of the line
                                    // wins and totalLay its profit if it loses. A back of 10 at
                                    // 2.5 adds 15 to totalBack and -10 to totalLay, and a lay of
                                    // the same size and price adds -15 and +10.
                                    double g = (o.getAvgPriceMatched() - 1.0) * m;
                                    if (o.getSide() == BetSideKind.BACK) {
                                        totalBack[i] += g;
                                        totalLay[i] += -m;
                                    } else {
                                        totalBack[i] += -g;
                                        totalLay[i] += m;
                                    }
                                }
                            }
                        }
                    }

                    LinkedHashMap profitByRunner = new LinkedHashMap<>(n);

                    for (int i = 0; i < n; i++) {
                        double hc = ((MarketBookRunner) runners.get(i)).getHandicap();
                        boolean isNeg = hc < 0.0;
                        double absHc = Math.abs(hc);
                        double[] hPoints = getAbsHandicapPoints(hc);
                        double candidate;
                        // The candidate is the outcome at which this runner's line wins. A
                        // handicap of -0.5 gives points {0.5}, so ref is 0.5 and the candidate is
                        // floor(0.5)+1 = 1. A handicap of +0.5 gives ceil(0.5)-1 = 0. A handicap
                        // of -0.75 gives points {0.5, 1.0}; as a quarter line it takes ref = 1.0
                        // and candidate 2. A handicap of 2.0 is a single whole point and stays 2.
                        if (hPoints.length == 1 && isWholeNumber(hPoints[0])) {
                            candidate = hPoints[0];
                        } else {
                            double ref;
                            if (isHalfLine(absHc)) {
                                ref = isNeg ? hPoints[1] : hPoints[0];
                            } else {
                                ref = hPoints[0];
                            }
                            candidate = isNeg ? Math.floor(ref) + 1.0 : Math.ceil(ref) - 1.0;
                        }
                        double totalProfit = 0.0;

                        // Each runner's points split its totals evenly. Winning points take a
                        // share of totalBack and losing points a share of totalLay. With candidate
                        // 1, a -0.5 runner (point 0.5, negative) wins because 1 > 0.5 and adds its
                        // whole totalBack. A +0.5 runner loses because 1 < 0.5 is false and adds
                        // its totalLay.
                        for (int j = 0; j < n; j++) {
                            double[] pts = absPoints[j];
                            int loseCount = 0;
                            int winCount = 0;
                            for (double p : pts) {
                                if (isWinningPoint(candidate, p, negativeHandicap[j])) {
                                    winCount++;
                                } else {
                                    loseCount++;
                                }
                            }
                            double length = pts.length;
                            double winPart = winCount / length * totalBack[j];
                            totalProfit += loseCount / length * totalLay[j] + winPart;
                        }
                        profitByRunner.put((MarketBookRunner) runners.get(i), totalProfit);
                    }

                    result = profitByRunner;
                } else {
                    result = Collections.EMPTY_MAP;
                }
                // The map is re-keyed through mappers 3 and 4 and returned only when a value
                // passes filter 25.
                Map normalized = (Map) result.entrySet().stream()
                        .collect(Collectors.toMap(new KeyMapper((byte) 3), new KeyMapper((byte) 4)));
                System.currentTimeMillis();
                return normalized.values().stream().anyMatch(new CriteriaFilter((byte) 25)) ? normalized : Collections.EMPTY_MAP;
            }

            case 4: {
                System.currentTimeMillis();
                // Runners are folded into a map keyed by KeyMapper 8 with values from KeyMapper 9.
                // Merge function 1 combines duplicate keys, and ListCollector 2 supplies the map.
                // The map is then re-keyed through mappers 12 and 13.
                Map remapped = (Map) ((runners != null && !runners.isEmpty()
                        ? (Map) runners.stream()
                        .collect(Collectors.toMap(new KeyMapper((byte) 8), new KeyMapper((byte) 9), new MergeFunction((byte) 1),
                                new ListCollector((byte) 2))) : Collections.EMPTY_MAP).entrySet()).stream()
                        .collect(Collectors.toMap(new KeyMapper((byte) 12), new KeyMapper((byte) 13)));
                System.currentTimeMillis();
                return remapped.values().stream().anyMatch(new RunnerPredicate((byte) 8)) ? remapped : Collections.EMPTY_MAP;
            }

            case 5: {
                System.currentTimeMillis();
                // Same fold as the previous case, but the values come from ChildRowMapper bound to
                // the whole runner list and duplicates merge with function 2.
                Map remapped = (Map) ((runners != null && !runners.isEmpty()
                        ? (Map) runners.stream()
                        .collect(Collectors.toMap(new KeyMapper((byte) 8), new ChildRowMapper(runners, (byte) 9),
                                new MergeFunction((byte) 2), new ListCollector((byte) 2))) : Collections.EMPTY_MAP).entrySet()).stream()
                        .collect(Collectors.toMap(new KeyMapper((byte) 5), new KeyMapper((byte) 6)));
                System.currentTimeMillis();
                return remapped.values().stream().anyMatch(new RunnerPredicate((byte) 3)) ? remapped : Collections.EMPTY_MAP;
            }

            default:
                return Collections.EMPTY_MAP;
        }
    }

    public static PointerIcon getWaitPointerIcon(Context context) {
        return PointerIcon.getSystemIcon(context, 1002);
    }

    /**
     * A null order list answers false without evaluating the predicate. Otherwise getOrders is
     * called a second time for the stream.
     */
    public static boolean hasOrders(MarketBookRunner runner) {
        return runner.getOrders() != null && runner.getOrders().stream().anyMatch(new RunnerPredicate((byte) 5));
    }

    public static boolean isInMultiWindowMode(Activity activity) {
        return activity.isInMultiWindowMode();
    }

    /**
     * NaN fails the equality, so it counts as not whole. Infinities pass the equality but are
     * rejected explicitly. For example 2.0 gives true and 2.5 gives false.
     */
    public static boolean isWholeNumber(double v) {
        return v == Math.floor(v) && !Double.isInfinite(v);
    }

    /**
     * True only for quarter-step values, meaning neither whole nor a half. 0.25 doubles to 0.5,
     * which is not whole, so it is true. 0.5 doubles to 1.0, so it is false. 1.75 doubles to 3.5,
     * so it is true. Every point builder uses this test to decide when a handicap splits into two
     * points 0.25 either side.
     */
    public static boolean isHalfLine(double v) {
        return !isWholeNumber(v) && !isWholeNumber(v * 2.0);
    }

    /**
     * Maps runner2's orders through OrderSizeMapper, which is given both runners. runner2 must
     * have a non-null order list.
     */
    public static DoubleStream streamOrderSizes(MarketBookRunner runner, MarketBookRunner runner2) {
        return runner2.getOrders().stream().mapToDouble(new OrderSizeMapper(runner2, runner));
    }

    /**
     * Each element is flat-mapped through ChildRowMapper bound to runner, and the doubles are
     * summed. An empty list gives 0.0 boxed.
     */
    public static Double sumOrderSizes(List runners, MarketBookRunner runner) {
        return runners.stream().flatMapToDouble(new ChildRowMapper(runner, (byte) 10)).sum();
    }

    /**
     * Blocking, and it runs on the calling thread. Ids are sent in batches of 25, so 60 ids make
     * requests for 0-24, 25-49 and 50-59. A batch that throws is logged and skipped, so later
     * batches still run. The consumer is called once with whatever was collected.
     */
    public static void fetchLivescores(List eventIds, ResultConsumer consumer) {
        HashMap<Long, EventInfo> results = new HashMap<>();

        for (int batchIndex = 0; batchIndex < eventIds.size(); batchIndex += 25) {
            // Math.min clamps the last batch to the end of the list.
            int endIndex = Math.min(batchIndex + 25, eventIds.size());
            List batch = eventIds.subList(batchIndex, endIndex);

            try {
                // Each id is turned into text by KeyMapper 23 and joined with commas for the
                // query.
                String joinedIds = (String) batch.stream().map(new KeyMapper((byte) 23)).collect(Collectors.joining(","));

                List items = fetchScoresAndBroadcast(joinedIds);
                items.size();

                // Only EventInfo items are kept, keyed by their timestamp field, so a later item
                // with the same timestamp replaces an earlier one. The loop casts every item to
                // TimestampedItem.
                for (TimestampedItem item : (List<TimestampedItem>) items) {
                    long timestamp = item.timestamp;
                    if (item instanceof EventInfo) {
                        results.put(timestamp, (EventInfo) item);
                    }
                }
            } catch (Exception e) {
                Log.e("MULivescoreFetcher", "Error fetching livescore batch", e);
            }
        }

        results.size();

        // Called even when eventIds is empty or every batch failed, in which case the map is
        // empty.
        consumer.accept(results);
    }

    /**
     * Each of these bet checks is true when any bet passes the named predicate. An empty list
     * gives false.
     */
    public static boolean hasBackBets(List bets) {
        return bets.stream().anyMatch(new RunnerPredicate((byte) 0));
    }

    public static boolean hasLayBets(List bets) {
        return bets.stream().anyMatch(new RunnerPredicate((byte) 1));
    }

    public static boolean hasUnmatchedBets(List bets) {
        return bets.stream().anyMatch(new RunnerPredicate((byte) 4));
    }

    /**
     * This check alone uses CriteriaFilter 29 instead of a RunnerPredicate.
     */
    public static boolean hasLiveBets(List bets) {
        return bets.stream().anyMatch(new CriteriaFilter((byte) 29));
    }

    public static boolean hasInPlayBets(List bets) {
        return bets.stream().anyMatch(new RunnerPredicate((byte) 6));
    }

    public static boolean hasMatchedBets(List bets) {
        return bets.stream().anyMatch(new RunnerPredicate((byte) 2));
    }

    /**
     * Loads the level below the tapped fragment: events for a country, markets for an event, or
     * just the market id for a catalogue. Any other fragment type gets a wrapper around an empty
     * builder.
     */
    public static ResultWrapper loadMarketsForResult(Parcelable fragment, String filterId, LoadRequest request) {
        BODMarketFilter savedFilter = request.filter;
        String language = SelveViaSettings.getStringPreference(
                R.string.PrefsUserLanguageKey,
                R.string.PrefsUserLanguageDefault);
        ExchangeClient client = SelveViaSettings.getRemoteClient();

        // No client has two outcomes. When the remote side is not connected, the caller gets a
        // wrapper around an empty builder. When it is connected, a warning is logged and null is
        // returned, so callers must check for null.
        if (client == null) {
            if (!SelveViaSettings.isRemoteConnected()) {
                ResultBuilder errorBuilder = new ResultBuilder();
                return new ResultWrapper(errorBuilder);
            }
            ErrorLogger.warn("Not logged in");
            return null;
        }

        ResultBuilder builder = new ResultBuilder();
        ArrayList markets = new ArrayList<>();
        boolean isEmpty = false;

        if (fragment instanceof BODCountryResult) {
            BODCountryResult countryFragment = (BODCountryResult) fragment;

            ListEventsRequest eventsRequest = new ListEventsRequest();
            // The saved filter is copied into a MarketFilter and narrowed to the tapped country
            // and event type 6231.
            MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(savedFilter);
            filterBuilder.addMarketCountry(countryFragment.countryCode);
            filterBuilder.addEventTypeId(6231L);

            eventsRequest.setLocale(language);
            eventsRequest.setMarketFilter(filterBuilder);

            List eventList = client.ListEvents(eventsRequest).getEventsList();

            // Emptiness is only recorded when the id filter runs. An unfiltered empty event list
            // still gets setResults and finish.
            if (request.applyIdFilter) {
                HashSet savedIds = request.eventIds;

                eventList = (List) eventList.stream()
                        .filter(new HashSetFilter(savedIds, (byte) 0))
                        .collect(Collectors.toList());

                isEmpty = eventList.isEmpty();
            }

            // Each event summary becomes a row through MarketParser 7 and is appended to markets.
            eventList.stream().map(new MarketParser((byte) 7)).forEach(new ListAdder(markets, (byte) 0));

            // After filtering, an empty list shows the NoZeroMoneyEvents message instead of rows.
            // Otherwise the rows carry a filter rebuilt from the narrowed MarketFilter, so the
            // next level starts from it.
            if (isEmpty) {
                builder.setMessage(R.string.NoZeroMoneyEvents);
            } else {
                BODMarketFilter resultFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                builder.setResults(resultFilter, filterId, markets);
                builder.finish(filterId);
            }

        } else if (fragment instanceof BODEventResult) {
            BODEventResult eventFragment = (BODEventResult) fragment;

            ListMarketCatalogueRequest catalogueRequest = new ListMarketCatalogueRequest();
            MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(savedFilter);
            filterBuilder.addEventId(eventFragment.event.id);
            filterBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());

            catalogueRequest.setLocale(language);
            catalogueRequest.addMarketProjection(MarketProjection.COMPETITION);
            catalogueRequest.addMarketProjection(MarketProjection.EVENT);
            catalogueRequest.addMarketProjection(MarketProjection.EVENT_TYPE);
            // Up to 1000 catalogues for the event, with competition, event and event type data
            // projected.
            catalogueRequest.setNumberOfItemsToFetch(1000);
            catalogueRequest.setMarketFilter(filterBuilder);

            ListMarketCatalogueResult catalogueResult = client.ListMarketCatalogue(catalogueRequest);

            for (MarketInfo marketInfo : catalogueResult.getMarketsCatalogue()) {
                markets.add(new BODMarketCatalogue(marketInfo));
            }

            // Rows and filter are set only when markets exist. The message-or-finish choice below
            // reads the raw catalogue list, which matches because each catalogue became exactly
            // one row.
            if (!markets.isEmpty()) {
                BODMarketFilter resultFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                builder.setResults(resultFilter, filterId, markets);
            }

            if (catalogueResult.getMarketsCatalogue().isEmpty()) {
                builder.setMessage(R.string.MarketAlreadyClosed);
            } else {
                builder.finish(filterId);
            }

        } else if (fragment instanceof BODMarketCatalogue) {
            // No request is made; only the market id is recorded for the caller to open.
            BODMarketCatalogue catalogue = (BODMarketCatalogue) fragment;
            builder.marketId = catalogue.marketId;
        }

        return new ResultWrapper(builder);
    }

    /**
     * Same client checks and result shapes as loadMarketsForResult. countryCode is used as the key
     * and the finish argument in every branch. name is used only in the country branch, and the
     * timestamp argument serves as the event type id in the country and event branches.
     */
    public static ResultWrapper loadMarketTypesForResult(Parcelable selectedFragment, String countryCode, String name, long timestamp, LoadRequest request) {
        BODMarketFilter inputFilter = request.filter;
        String locale = SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault);
        ExchangeClient client = SelveViaSettings.getRemoteClient();

        if (client == null) {
            if (!SelveViaSettings.isRemoteConnected()) {
                ResultBuilder errorBuilder = new ResultBuilder();
                return new ResultWrapper(errorBuilder);
            }
            ErrorLogger.warn("Not logged in");
            return null;
        }

        ResultBuilder builder = new ResultBuilder();
        ArrayList itemList = new ArrayList<>();
        boolean isEmptyResult = false;

        if (selectedFragment instanceof BODMarketTypeResult) {
            BODMarketTypeResult typeResult = (BODMarketTypeResult) selectedFragment;
            // The fragment's timestamp field is used as the event type id for this query and is
            // stored as typeId.
            long typeId = typeResult.timestamp;
            String marketCode = typeResult.marketType;

            ListCountriesRequest countriesRequest = new ListCountriesRequest();
            MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(inputFilter);
            filterBuilder.addEventTypeId(typeId);

            // Choosing any of WIN, PLACE or OTHER_PLACE asks for all three codes, so countries are
            // listed for the whole group. Any other code filters alone.
            if (marketCode.equals("WIN") || marketCode.equals("PLACE") || marketCode.equals("OTHER_PLACE")) {
                filterBuilder.addMarketTypeCode("PLACE");
                filterBuilder.addMarketTypeCode("WIN");
                filterBuilder.addMarketTypeCode("OTHER_PLACE");
            } else {
                filterBuilder.addMarketTypeCode(marketCode);
            }

            countriesRequest.setLocale(locale);
            countriesRequest.setMarketFilter(filterBuilder);

            for (Country summary : client.ListCountries(countriesRequest).getCountries()) {
                itemList.add(new BODCountryResult(summary));
            }

            // The builder fields are set directly, and finish runs even when no countries came
            // back.
            BODMarketFilter resultFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
            builder.results = itemList;
            builder.key = countryCode;
            builder.typeName = marketCode;
            builder.typeId = typeId;
            builder.filter = resultFilter;
            builder.finish(countryCode);

        } else if (selectedFragment instanceof BODCountryResult) {
            BODCountryResult countryResult = (BODCountryResult) selectedFragment;

            ListEventsRequest eventsRequest = new ListEventsRequest();
            MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(inputFilter);
            filterBuilder.addEventTypeId(timestamp);
            filterBuilder.addMarketCountry(countryResult.countryCode);
            eventsRequest.setLocale(locale);
            eventsRequest.setMarketFilter(filterBuilder);

            List eventSummaries = client.ListEvents(eventsRequest).getEventsList();

            // When the id filter is on, only events that HashSetFilter 4 accepts against
            // request.eventIds stay, and an empty result switches to the NoZeroMoneyEvents
            // message.
            if (request.applyIdFilter) {
                HashSet savedIds = request.eventIds;

                eventSummaries = (List) eventSummaries.stream()
                        .filter(new HashSetFilter(savedIds, (byte) 4))
                        .collect(Collectors.toList());

                isEmptyResult = eventSummaries.isEmpty();
            }

            eventSummaries.stream().map(new MarketParser((byte) 7)).forEach(new ListAdder(itemList, (byte) 0));

            if (isEmptyResult) {
                builder.setMessage(R.string.NoZeroMoneyEvents);
            } else {
                BODMarketFilter resultFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                builder.results = itemList;
                builder.key = countryCode;
                builder.typeName = name;
                builder.typeId = timestamp;
                builder.filter = resultFilter;
                builder.finish(countryCode);
            }

        } else if (selectedFragment instanceof BODEventResult) {
            BODEventResult eventResult = (BODEventResult) selectedFragment;

            ListMarketCatalogueRequest catalogueRequest = new ListMarketCatalogueRequest();
            MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(inputFilter);
            filterBuilder.addEventTypeId(timestamp);
            filterBuilder.addEventId(eventResult.event.id);
            filterBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
            // Up to 200 markets, earliest start first, with market descriptions included.
            catalogueRequest.setMarketSort(BetSortOrder.FIRST_TO_START);
            catalogueRequest.setLocale(locale);
            catalogueRequest.addMarketProjection(MarketProjection.COMPETITION);
            catalogueRequest.addMarketProjection(MarketProjection.EVENT);
            catalogueRequest.addMarketProjection(MarketProjection.EVENT_TYPE);
            catalogueRequest.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
            catalogueRequest.setNumberOfItemsToFetch(200);
            catalogueRequest.setMarketFilter(filterBuilder);

            ListMarketCatalogueResult catalogueResult = client.ListMarketCatalogue(catalogueRequest);

            for (MarketInfo info : catalogueResult.getMarketsCatalogue()) {
                itemList.add(new BODMarketCatalogue(info));
            }

            if (!itemList.isEmpty()) {
                BODMarketFilter resultFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                builder.results = itemList;
                builder.key = countryCode;
                // At this level the type name is cleared and typeId is 0.
                builder.typeName = null;
                builder.typeId = 0L;
                builder.filter = resultFilter;
            }

            if (catalogueResult.getMarketsCatalogue().isEmpty()) {
                builder.setMessage(R.string.MarketAlreadyClosed);
            } else {
                builder.finish(countryCode);
            }

        } else if (selectedFragment instanceof BODMarketCatalogue) {
            BODMarketCatalogue catalogue = (BODMarketCatalogue) selectedFragment;
            builder.marketId = catalogue.marketId;
        }

        return new ResultWrapper(builder);
    }

    /**
     * Runs the given event type request and then shapes the answer by flag. Flag 8 returns a
     * kind-2 payload of up to 100 markets. Flags 9, 10 and 11 return kind-1 event type lists cut
     * down to types with matching events. Any other flag returns the full type list. The result is
     * null when there is no client.
     */
    public static ResultPayload buildEventTypeResult(ListEventTypesRequest fragment, BODMarketFilter variant, int flag, String extra) {
        ExchangeClient client = SelveViaSettings.getRemoteClient();

        if (client == null) {
            if (!SelveViaSettings.isRemoteConnected()) {
                return null;
            }

            ErrorLogger.warn("Not logged in");
            return null;
        }

        ListEventTypesResult eventTypesResult = client.ListEventTypes(fragment);

        List apiResults = new ArrayList<>();
        HashSet sportIds = new HashSet<>();
        HashSet competitionIds = new HashSet<>();
        HashSet eventIds = new HashSet<>();
        Bundle bundle;

        if (flag == 8) {
            ArrayList batchRequests = new ArrayList<>();
            List<EventTypeSummary> eventSummaries = eventTypesResult.getEventsList();
            // Sorts the returned list in place, ascending by the key IntExtractor 2 yields.
            eventSummaries.sort(Comparator.comparingInt(new IntExtractor((byte) 2)));

            // Group event types, largest first, into catalogue requests of fewer than 200 markets
            int currentIndex = eventSummaries.size() - 1;
            int i = 0;

            // The seed is taken from the end of the list and the request is filled from the front.
            // With market counts 5, 30, 150, 300 in list order, the first request takes 300 and
            // fetches 200; adding 5 would reach 200, so it stops. The second takes 150, then adds
            // 5 (155) and 30 (185). Now i passes currentIndex, so the loop ends with two requests.
            while (i <= currentIndex) {
                ListMarketCatalogueRequest catalogueRequest = new ListMarketCatalogueRequest();
                catalogueRequest.setLocale(SelveViaSettings.getStringPreference(
                        R.string.PrefsUserLanguageKey,
                        R.string.PrefsUserLanguageDefault));

                MarketFilter filterBuilder = new MarketFilter();
                filterBuilder.addEventTypeId(eventSummaries.get(currentIndex).getEventType().getId());
                filterBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());

                catalogueRequest.setMarketSort(BetSortOrder.MAXIMUM_TRADED);
                catalogueRequest.setMarketFilter(filterBuilder);
                catalogueRequest.addMarketProjection(MarketProjection.EVENT);
                catalogueRequest.addMarketProjection(MarketProjection.EVENT_TYPE);
                catalogueRequest.addMarketProjection(MarketProjection.MARKET_START_TIME);
                catalogueRequest.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
                // A seed with more than 200 markets is capped at 200 items.
                catalogueRequest.setNumberOfItemsToFetch(Math.min(eventSummaries.get(currentIndex).getMarketCount(), 200));

                currentIndex--;

                for (; i <= currentIndex; i++) {
                    int currentFetch = catalogueRequest.getNumberOfItemsToFetch();
                    // Because the test is >=, a request never grows to 200 or more through added
                    // types.
                    if (eventSummaries.get(i).getMarketCount() + currentFetch >= 200) {
                        break;
                    }

                    filterBuilder.addEventTypeId(eventSummaries.get(i).getEventType().getId());

                    int newFetchCount = catalogueRequest.getNumberOfItemsToFetch();
                    catalogueRequest.setNumberOfItemsToFetch(eventSummaries.get(i).getMarketCount() + newFetchCount);
                }

                batchRequests.add(catalogueRequest);
            }

            ArrayList marketCatalogues = new ArrayList<>();
            int batchCount = batchRequests.size();
            int batchIndex = 0;
            while (batchIndex < batchCount) {
                ListMarketCatalogueRequest currentBatch = (ListMarketCatalogueRequest) batchRequests.get(batchIndex);
                batchIndex++;

                // One blocking call per batch, in batch order, with all catalogues concatenated.
                ListMarketCatalogueResult batchResult = client.ListMarketCatalogue(currentBatch);
                marketCatalogues.addAll(batchResult.getMarketsCatalogue());

                batchResult.getMarketsCatalogue().size();

                String batchEventIds = (String) batchResult.getMarketsCatalogue().stream()
                        .map(new MarketParser((byte) 9))
                        .distinct()
                        .collect(Collectors.joining(","));
            }

            eventTypesResult.getEventsList().size();

            // Markets accepted by BetFilter 16 and 17 are sorted descending by the
            // DoubleSizeMapper 8 value, and only the first 100 are kept.
            apiResults = (List) marketCatalogues.stream()
                    .filter(new BetFilter((byte) 16))
                    .filter(new BetFilter((byte) 17))
                    .sorted((Comparator.comparingDouble(new DoubleSizeMapper((byte) 8))).reversed())
                    .limit(100L)
                    .collect(Collectors.toList());
            bundle = null;

        } else if (flag == 11) {
            String locale = SelveViaSettings.getStringPreference(
                    R.string.PrefsUserLanguageKey,
                    R.string.PrefsUserLanguageDefault);

            LocaleMarketFilter localeMarketFilter = new LocaleMarketFilter();
            MarketFilter filterBuilder = new MarketFilter();

            filterBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
            localeMarketFilter.setMarketFilter(filterBuilder);
            localeMarketFilter.setLocale(locale);

            List<CompetitionSummary> competitions = client.ListCompetitions(localeMarketFilter).getCompetitionsList();

            ArrayList allCatalogues = new ArrayList<>();
            int currentBatchMarketCount = 0;
            MarketFilter batchFilterBuilder = null;

            // Fetch catalogues for competitions in batches of up to 1000 markets
            for (CompetitionSummary competitionSummary : competitions) {
                // With market counts 600, 300 and 200, the 600 opens a batch and 300 brings it to
                // 900. The 200 would make 1100, so the first batch is fetched and a new one opens
                // with 200. A single competition above 1000 still gets a batch of its own.
                if (batchFilterBuilder == null || competitionSummary.getMarketCount() + currentBatchMarketCount > 1000) {
                    if (batchFilterBuilder != null) {
                        allCatalogues.addAll(listMarketCatalogue(client, batchFilterBuilder, locale));
                    }

                    batchFilterBuilder = new MarketFilter();
                    batchFilterBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
                    currentBatchMarketCount = 0;
                }

                batchFilterBuilder.addCompetitionId(competitionSummary.getCompetition().getCompetitionId());
                currentBatchMarketCount += competitionSummary.getMarketCount();
            }

            // The last open batch is fetched after the loop, otherwise its competitions would be
            // dropped.
            if (batchFilterBuilder != null) {
                allCatalogues.addAll(listMarketCatalogue(client, batchFilterBuilder, locale));
            }

            // Events with at least one catalogue accepted by BetFilter 15 form the exclusion set.
            Set targetEventIds = (Set) allCatalogues.stream()
                    .filter(new BetFilter((byte) 15))
                    .map(new MarketParser((byte) 8))
                    .collect(Collectors.toSet());

            int size = allCatalogues.size();
            int index = 0;
            while (index < size) {
                MarketInfo marketInfo = (MarketInfo) allCatalogues.get(index);
                index++;

                // For every remaining event, its event, competition and event type ids are
                // collected. Catalogues without an event are skipped, and missing competition or
                // type data is tolerated.
                if (marketInfo.getEvent() != null && !targetEventIds.contains(marketInfo.getEvent().getId())) {
                    eventIds.add(marketInfo.getEvent().getId());

                    if (marketInfo.getCompetition() != null) {
                        competitionIds.add(marketInfo.getCompetition().getCompetitionId());
                    }

                    if (marketInfo.getEventType() != null) {
                        sportIds.add(marketInfo.getEventType().getId());
                    }
                }
            }

            sportIds.size();
            competitionIds.size();
            eventIds.size();
            bundle = null;

        } else if (flag == 9 || flag == 10) {
            // Flag 9 picks predicate 16 for the score lookup and flag 10 picks predicate 15.
            boolean liveMode = flag == 9;

            HashMap oddsWatchMap = new HashMap<>();
            ArrayList allLiveEvents = new ArrayList<>();

            // Makes one in-play ListEvents call per event type, so the number of requests grows
            // with the number of types.
            for (EventTypeSummary summary : eventTypesResult.getEventsList()) {
                long eventTypeId = summary.getEventType().getId();

                ListEventsRequest eventsRequest = new ListEventsRequest();
                eventsRequest.setLocale(SelveViaSettings.getStringPreference(
                        R.string.PrefsUserLanguageKey,
                        R.string.PrefsUserLanguageDefault));

                MarketFilter filterBuilder = new MarketFilter();
                filterBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
                filterBuilder.setInPlayOnly(true);
                filterBuilder.addEventTypeId(eventTypeId);

                eventsRequest.setMarketFilter(filterBuilder);

                List<EventMarketSummary> inPlayEvents = client.ListEvents(eventsRequest).getEventsList();

                // Per type, the parsed event rows (MarketParser 7) are stored under the type id.
                // allLiveEvents gathers the MarketParser 10 form of every type's events for the
                // score lookup.
                ArrayList collectedList = (ArrayList) inPlayEvents.stream()
                        .map(new MarketParser((byte) 7))
                        .collect(Collectors.toCollection(new ListCollector((byte) 0)));

                inPlayEvents.stream().map(new MarketParser((byte) 10)).forEach(new ListAdder(allLiveEvents, (byte) 1));

                oddsWatchMap.put(eventTypeId, collectedList);
            }

            Set targetEventIds;

            if (liveMode) {
                targetEventIds = fetchEventIds(allLiveEvents, new RunnerPredicate((byte) 16));
            } else {
                targetEventIds = fetchEventIds(allLiveEvents, new RunnerPredicate((byte) 15));
            }

            allLiveEvents.size();
            targetEventIds.size();

            // Bundle keys are "et_" plus the event type id. A type whose events all fail the
            // SelectionFilter against targetEventIds gets no key. loadMarketsForEventType reads
            // these same keys.
            bundle = new Bundle();

            for (Map.Entry entry : (Set<Map.Entry>) oddsWatchMap.entrySet()) {
                ArrayList oddsWatchTargetIds = (ArrayList) ((ArrayList) entry.getValue()).stream()
                        .filter(new SelectionFilter(targetEventIds, (byte) 0))
                        .collect(Collectors.toCollection(new ListCollector((byte) 0)));

                if (!oddsWatchTargetIds.isEmpty()) {
                    bundle.putParcelableArrayList("et_" + entry.getKey(), oddsWatchTargetIds);
                }
            }

        } else {
            bundle = null;
        }

        // Flag 8 skips the type list; the markets are turned into rows by MarketParser 14 and
        // returned in the 11th slot of a kind-2 payload.
        if (flag == 8) {
            ArrayList apiList = (ArrayList) apiResults.stream()
                    .map(new MarketParser((byte) 14))
                    .collect(Collectors.toCollection(new ListCollector((byte) 0)));

            return new ResultPayload(
                    2,
                    null,
                    null,
                    null,
                    null,
                    false,
                    null,
                    null,
                    null,
                    false,
                    apiList,
                    null,
                    null,
                    null
            );
        }

        ArrayList typeList = new ArrayList<>();

        // Flag 11 keeps only types found in sportIds. When a bundle exists (flags 9 and 10), a
        // type needs a non-empty entry, and its marketCount becomes the IntExtractor 1 sum over
        // those entries.
        for (EventTypeSummary summary : eventTypesResult.getEventsList()) {
            BODEventTypeResult result = new BODEventTypeResult();
            BODEventType eventType = new BODEventType(summary.getEventType());
            result.eventType = eventType;
            result.marketCount = summary.getMarketCount();

            if (flag == 11 && !sportIds.contains(eventType.id)) {
                continue;
            }

            if (bundle != null) {
                ArrayList liveEvents = bundle.getParcelableArrayList("et_" + eventType.id);
                if (liveEvents == null || liveEvents.isEmpty()) {
                    continue;
                }
                result.marketCount = liveEvents.stream().mapToInt(new IntExtractor((byte) 1)).sum();
            }

            typeList.add(result);
        }

        boolean isEventMode = flag == 11;

        // The id sets become long arrays and are empty for every flag except 11.
        long[] sportIdArray = sportIds.stream().mapToLong(new MarketIdExtractor((byte) 4)).toArray();
        long[] competitionIdArray = competitionIds.stream().mapToLong(new MarketIdExtractor((byte) 4)).toArray();
        long[] eventIdArray = eventIds.stream().mapToLong(new MarketIdExtractor((byte) 4)).toArray();

        // The boolean slot is true for flags 1, 2, 3, 4, 9 and 10.
        return new ResultPayload(
                1,
                typeList,
                variant,
                extra,
                bundle,
                isEventMode,
                sportIdArray,
                competitionIdArray,
                eventIdArray,
                flag == 1 || flag == 2 || flag == 4 || flag == 3 || flag == 9 || flag == 10,
                null,
                null,
                null,
                null
        );
    }

    /**
     * Loads the level below a region, competition, event or catalogue with the usual three-way
     * client check. Only the competition and event branches call the network. The region branch
     * works from rows the caller already holds.
     */
    public static ResultWrapper loadCompetitionResults(Parcelable selectedFragment, String name, LoadRequest loadRequest) {
        boolean applyIdFilter2 = loadRequest.applyIdFilter;
        BODMarketFilter variant = loadRequest.filter;
        String locale = SelveViaSettings.getStringPreference(
                R.string.PrefsUserLanguageKey,
                R.string.PrefsUserLanguageDefault);
        ExchangeClient client = SelveViaSettings.getRemoteClient();

        if (client == null) {
            if (!SelveViaSettings.isRemoteConnected()) {
                ResultBuilder errorBuilder = new ResultBuilder();
                return new ResultWrapper(errorBuilder);
            }
            ErrorLogger.warn("Not logged in");
            return null;
        }

        ResultBuilder builder = new ResultBuilder();
        ArrayList allResults = new ArrayList<>();
        boolean isEmptyResult = false;

        if (selectedFragment instanceof BODRegionResult) {
            BODRegionResult competitionResult = (BODRegionResult) selectedFragment;
            MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(variant);

            filterBuilder.addCompetitionId(competitionResult.competition.id);

            ArrayList regionResults = new ArrayList<>();
            // Rows come from loadRequest.results, keeping those whose name equals the tapped
            // region's name; a null list yields none. Every element is cast to BODRegionResult.
            ArrayList priceResults = loadRequest.results;
            if (priceResults != null) {
                Iterator it = priceResults.iterator();
                while (it.hasNext()) {
                    BODRegionResult e = (BODRegionResult) it.next();
                    if (e.name.equals(competitionResult.name)) {
                        regionResults.add(e);
                    }
                }
            }

            if (applyIdFilter2) {
                HashSet competitionIds = loadRequest.competitionIds;
                // removeIf drops the rows that HashSetFilter 1 matches against
                // loadRequest.competitionIds.
                regionResults.removeIf(new HashSetFilter(competitionIds, (byte) 1));
                isEmptyResult = regionResults.isEmpty();
            }

            Iterator it = regionResults.iterator();
            while (it.hasNext()) {
                BODRegionResult e = (BODRegionResult) it.next();

                // Each region row is copied into a competition row carrying its competition, its
                // name as label and its market count.
                BODCompetitionResult newResult = new BODCompetitionResult();
                newResult.competition = e.competition;
                newResult.label = e.name;
                newResult.marketCount = e.marketCount;

                allResults.add(newResult);
            }

            if (isEmptyResult) {
                builder.setMessage(R.string.NoZeroMoneyEvents);
            } else {
                BODMarketFilter resultFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                builder.setResults(resultFilter, name, allResults);
                // The region level marks the builder expanded and does not call finish, unlike the
                // other branches.
                builder.expanded = true;
            }

        } else if (selectedFragment instanceof BODCompetitionResult) {
            ListEventsRequest eventsRequest = new ListEventsRequest();
            BODCompetitionResult competitionResult = (BODCompetitionResult) selectedFragment;
            MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(variant);
            filterBuilder.addCompetitionId(competitionResult.competition.id);

            eventsRequest.setMarketFilter(filterBuilder);
            eventsRequest.setLocale(locale);

            List eventList = client.ListEvents(eventsRequest).getEventsList();

            // When applyIdFilter is set, only events HashSetFilter 2 accepts against
            // loadRequest.eventIds stay. Emptiness is judged only then.
            if (applyIdFilter2) {
                HashSet eventIds = loadRequest.eventIds;
                eventList = (List) eventList.stream()
                        .filter(new HashSetFilter(eventIds, (byte) 2))
                        .collect(Collectors.toList());
                isEmptyResult = eventList.isEmpty();
            }

            eventList.stream().map(new MarketParser((byte) 7)).forEach(new ListAdder(allResults, (byte) 0));

            if (isEmptyResult) {
                builder.setMessage(R.string.NoZeroMoneyEvents);
            } else {
                BODMarketFilter resultFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                builder.setResults(resultFilter, name, allResults);
                builder.finish(name);
            }

        } else if (selectedFragment instanceof BODEventResult) {
            BODEventResult eventResult = (BODEventResult) selectedFragment;

            ListMarketCatalogueRequest catalogueRequest = new ListMarketCatalogueRequest();
            MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(variant);
            filterBuilder.addEventId(eventResult.event.id);
            filterBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());

            catalogueRequest.setLocale(locale);
            catalogueRequest.addMarketProjection(MarketProjection.COMPETITION);
            catalogueRequest.addMarketProjection(MarketProjection.EVENT);
            catalogueRequest.addMarketProjection(MarketProjection.EVENT_TYPE);
            catalogueRequest.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
            // Up to 200 markets with descriptions. Rows are set only when some exist, and the
            // message-or-finish choice reads the raw catalogue list.
            catalogueRequest.setNumberOfItemsToFetch(200);
            catalogueRequest.setMarketFilter(filterBuilder);

            ListMarketCatalogueResult catalogueResult = client.ListMarketCatalogue(catalogueRequest);

            ArrayList flattenedResults = new ArrayList<>();
            for (MarketInfo marketInfo : catalogueResult.getMarketsCatalogue()) {
                flattenedResults.add(new BODMarketCatalogue(marketInfo));
            }

            if (!flattenedResults.isEmpty()) {
                BODMarketFilter newFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                builder.setResults(newFilter, name, flattenedResults);
            }

            if (catalogueResult.getMarketsCatalogue().isEmpty()) {
                builder.setMessage(R.string.MarketAlreadyClosed);
            } else {
                builder.finish(name);
            }

        } else if (selectedFragment instanceof BODMarketCatalogue) {
            BODMarketCatalogue marketCatalogue = (BODMarketCatalogue) selectedFragment;
            builder.marketId = marketCatalogue.marketId;
        }

        return new ResultWrapper(builder);
    }

    /**
     * Loads the level below an event type, competition, event or catalogue. For an event type, the
     * id and the saved in-play settings choose one of five queries. apiResult remembers the last
     * response so the final step can choose between the closed-market message and finish.
     */
    public static ResultWrapper loadMarketsForEventType(Parcelable selectedFragment, String name, LoadRequest loadRequest) {
        boolean applyIdFilter = loadRequest.applyIdFilter;
        BODMarketFilter variant = loadRequest.filter;
        String locale = SelveViaSettings.getStringPreference(
                R.string.PrefsUserLanguageKey,
                R.string.PrefsUserLanguageDefault);
        ExchangeClient client = SelveViaSettings.getRemoteClient();
        Object apiResult = null;

        if (client == null) {
            if (!SelveViaSettings.isRemoteConnected()) {
                ResultBuilder errorBuilder = new ResultBuilder();
                return new ResultWrapper(errorBuilder);
            }
            ErrorLogger.warn("Not logged in");
            return null;
        }

        ResultBuilder builder = new ResultBuilder();
        ArrayList allResults = new ArrayList<>();
        boolean isEmptyResult = false;

        if (selectedFragment instanceof BODEventTypeResult) {
            BODEventTypeResult eventTypeResult = (BODEventTypeResult) selectedFragment;
            BODEventType eventType = eventTypeResult.eventType;

            long eventTypeId = eventType.id;
            // Event type ids 7 and 4339 list market types, but only while the saved filter has no
            // in-play setting.
            boolean isSport = eventTypeId == 7L || eventTypeId == 4339L;

            int inPlayFilter = variant.inPlayOnly;
            // In-play settings count as active unless both fields are -1.
            boolean isInPlayFilterActive = inPlayFilter != -1 || variant.turnInPlayEnabled != -1;

            if (isSport && !isInPlayFilterActive) {
                ListMarketTypesRequest marketTypesRequest = new ListMarketTypesRequest();
                MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(variant);
                filterBuilder.addEventTypeId(eventType.id);
                marketTypesRequest.setLocale(locale);
                marketTypesRequest.setMarketFilter(filterBuilder);

                ListMarketTypesResult marketTypesResult = client.ListMarketTypes(marketTypesRequest);

                for (MarketTypeSummary typeSummary : marketTypesResult.getMarketTypes()) {
                    allResults.add(new BODMarketTypeResult(typeSummary, eventType.id,
                            FormatUtils.labelFor(loadRequest.marketTypeLabels, typeSummary.getMarketType())));
                }

                BODMarketFilter newFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                builder.setResults(newFilter, name, allResults);
                apiResult = marketTypesResult;

            } else if (eventTypeId == 13L || eventTypeId == 15L) {
                ListMarketCatalogueRequest catalogueRequest = new ListMarketCatalogueRequest();
                MarketFilter filterBuilder = new MarketFilter();

                filterBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
                filterBuilder.addMarketTypeCode("WIN");
                filterBuilder.addMarketTypeCode("PLACE");
                filterBuilder.addMarketTypeCode("OTHER_PLACE");
                filterBuilder.addMarketTypeCode("FORECAST");
                filterBuilder.addMarketTypeCode("REV_FORECAST");
                filterBuilder.addMarketTypeCode("MATCH_BET");

                if (eventType.id == 13L) {
                    filterBuilder.addMarketTypeCode("EACH_WAY");
                    filterBuilder.addEventTypeId(7L);
                }

                if (eventType.id == 15L) {
                    filterBuilder.addEventTypeId(4339L);
                }


                // The window runs from the start of the current local day to
                // FormatUtils.endOfToday().
                filterBuilder.setMarketStartTimeFrom(LocalDateTime.now().truncatedTo(ChronoUnit.DAYS));
                filterBuilder.setMarketStartTimeTo(FormatUtils.endOfToday());

                catalogueRequest.setMarketSort(BetSortOrder.FIRST_TO_START);
                catalogueRequest.setLocale(locale);
                catalogueRequest.addMarketProjection(MarketProjection.COMPETITION);
                catalogueRequest.addMarketProjection(MarketProjection.EVENT);
                catalogueRequest.addMarketProjection(MarketProjection.EVENT_TYPE);
                catalogueRequest.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
                catalogueRequest.setNumberOfItemsToFetch(200);
                catalogueRequest.setMarketFilter(filterBuilder);

                ListMarketCatalogueResult catalogueResult = client.ListMarketCatalogue(catalogueRequest);
                apiResult = catalogueResult;

                collectCatalogueTypes(catalogueResult, allResults);

                // A full page means more races may follow: fetch the next page after the last start time
                if (allResults.size() == 200) {
                    // Index 199 is the last row of the first page, because allResults was empty
                    // before this request.
                    BODMarketCatalogue lastMarket = (BODMarketCatalogue) allResults.get(199);
                    BODMarketDescription description = lastMarket.description;

                    LocalDateTime lastStartTime;
                    if (description != null) {
                        // The description's start time is preferred and the market's own start
                        // time is the fallback. With neither, no second page is fetched.
                        lastStartTime = description.startTime;
                    } else {
                        lastStartTime = null;
                    }

                    if (lastStartTime == null) {
                        lastStartTime = lastMarket.startTime;
                    }

                    if (lastStartTime != null) {
                        // As MarketCatalogueFetcher: the next page starts at the last market's start
                        // minute, and that minute's markets leave the first page.
                        LocalDateTime minute = lastStartTime.truncatedTo(ChronoUnit.MINUTES);
                        MarketCatalogueFetcher.dropMarketsOfMinute(allResults, minute);
                        filterBuilder.setMarketStartTimeFrom(minute);

                        // The second request reuses catalogueRequest, whose filter object was
                        // changed in place, so only the start time differs. apiResult now points
                        // at this page, and the final empty check reads it.
                        ListMarketCatalogueResult nextCatalogueResult = client.ListMarketCatalogue(catalogueRequest);
                        apiResult = nextCatalogueResult;

                        collectCatalogueTypes(nextCatalogueResult, allResults);
                    }
                }

                if (!allResults.isEmpty()) {
                    // Rows are set with a null filter when the list is non-empty.
                    builder.setResults(null, name, allResults);
                }

            } else if (eventTypeId == 6231L) {
                ListCountriesRequest countriesRequest = new ListCountriesRequest();
                MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(variant);
                filterBuilder.addEventTypeId(6231L);
                countriesRequest.setMarketFilter(filterBuilder);
                countriesRequest.setLocale(locale);

                // The country list for event type 6231 is narrowed by the saved filter.
                ListCountriesResult countriesResult = client.ListCountries(countriesRequest);
                apiResult = countriesResult;

                for (Country countrySummary : countriesResult.getCountries()) {
                    allResults.add(new BODCountryResult(countrySummary));
                }

                BODMarketFilter newFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                builder.setResults(newFilter, name, allResults);

            } else if (inPlayFilter == 1 || variant.turnInPlayEnabled == 1) {
                ArrayList eventTypeIds = new ArrayList<>();
                eventTypeIds.add(Long.valueOf(eventTypeId));
                // This replaces eventTypeIds on the caller's own filter object with a one-element
                // list, so the same LoadRequest keeps this id afterwards.
                variant.eventTypeIds = eventTypeIds;

                MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(variant);

                Bundle liveBundle = loadRequest.bundle;
                ArrayList liveEvents;
                // An "et_" entry left by buildEventTypeResult is reused without a request.
                // apiResult then stays null, so the final step neither shows a message nor calls
                // finish.
                if (liveBundle != null) {
                    liveEvents = liveBundle.getParcelableArrayList("et_" + eventTypeId);
                } else {
                    liveEvents = null;
                }

                if (liveEvents != null) {
                    allResults.addAll(liveEvents);
                    apiResult = null;
                } else {
                    ListEventsRequest eventsRequest = new ListEventsRequest();
                    eventsRequest.setMarketFilter(filterBuilder);
                    eventsRequest.setLocale(locale);

                    ListEventsResult eventsResult = client.ListEvents(eventsRequest);
                    apiResult = eventsResult;

                    eventsResult.getEventsList().stream().map(new MarketParser((byte) 7))
                            .forEach(new ListAdder(allResults, (byte) 0));
                }

                BODMarketFilter newFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                newFilter.copyRangesFrom(variant);

                // Grouping runs only on a freshly fetched list. The copy loop casts every row to
                // BODEventResult.
                if (liveEvents == null && GroupingHelper.isEnabled(variant)) {
                    ArrayList events = new ArrayList<>(allResults.size());
                    int size = allResults.size();
                    int index = 0;
                    while (index < size) {
                        Object item = allResults.get(index);
                        index++;
                        events.add((BODEventResult) item);
                    }

                    // The grouped rows replace the list. The group keys and ids are stored on the
                    // new filter's rangeList and idArray so later levels can rebuild the groups.
                    GroupingHelper output = GroupingHelper.groupEvents(events);
                    allResults.clear();
                    allResults.addAll(output.events);

                    ArrayList targetKey = output.keys;
                    long[] ids = output.ids;
                    newFilter.rangeList = targetKey;
                    newFilter.idArray = ids;
                }

                builder.setResults(newFilter, name, allResults);

            } else {
                LocaleMarketFilter competitionsRequest = new LocaleMarketFilter();
                MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(variant);
                filterBuilder.addEventTypeId(eventType.id);
                competitionsRequest.setMarketFilter(filterBuilder);
                competitionsRequest.setLocale(locale);

                ListCompetitionsResult competitionsResult = client.ListCompetitions(competitionsRequest);

                // Event type 1 lists competitions grouped by region, using BODRegionResult.
                // Other types use the plain result.
                boolean byRegion = eventType.id == 1L;

                Set allowedCompetitionIds;
                if (applyIdFilter) {
                    allowedCompetitionIds = loadRequest.competitionIds;
                } else {
                    allowedCompetitionIds = null;
                }

                // With the id filter on, competitions whose id is not in
                // loadRequest.competitionIds are skipped.
                for (CompetitionSummary summary : competitionsResult.getCompetitionsList()) {
                    if (allowedCompetitionIds != null && !allowedCompetitionIds.contains(summary.getCompetition().getCompetitionId())) {
                        continue;
                    }

                    BODResult result;
                    if (byRegion) {
                        BODRegionResult regionResult = new BODRegionResult();
                        result = regionResult;
                        regionResult.competition = new BODCompetition(summary.getCompetition());
                        result.marketCount = summary.getMarketCount();
                        regionResult.name = summary.getCompetitionRegion();
                    } else {
                        BODCompetitionResult plainResult = new BODCompetitionResult();
                        result = plainResult;
                        plainResult.competition = new BODCompetition(summary.getCompetition());
                        result.marketCount = summary.getMarketCount();
                        plainResult.label = summary.getCompetitionRegion();
                    }

                    allResults.add(result);
                }

                // Emptiness is judged only when the filter was applied. An unfiltered empty list
                // still goes through setResults.
                if (allowedCompetitionIds != null) {
                    isEmptyResult = allResults.isEmpty();
                }

                if (!isEmptyResult) {
                    builder.setResults(BODMarketFilter.fromMarketFilter(filterBuilder), name, allResults);
                }

                apiResult = competitionsResult;
            }

        } else if (selectedFragment instanceof BODCompetitionResult) {
            ListEventsRequest eventsRequest = new ListEventsRequest();
            BODCompetitionResult competitionResult = (BODCompetitionResult) selectedFragment;

            MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(variant);
            filterBuilder.addCompetitionId(competitionResult.competition.id);
            eventsRequest.setMarketFilter(filterBuilder);
            eventsRequest.setLocale(locale);

            // Events for the tapped competition, with the same optional id filter (HashSetFilter
            // 3) and grouping as the in-play branch.
            ListEventsResult eventsResult = client.ListEvents(eventsRequest);
            apiResult = eventsResult;

            List eventList = eventsResult.getEventsList();

            if (applyIdFilter) {
                HashSet eventIds = loadRequest.eventIds;

                eventList = (List) eventList.stream()
                        .filter(new HashSetFilter(eventIds, (byte) 3))
                        .collect(Collectors.toList());
                isEmptyResult = eventList.isEmpty();
            }

            eventList.stream().map(new MarketParser((byte) 7)).forEach(new ListAdder(allResults, (byte) 0));

            // When grouping is off or the list was emptied by the id filter, the plain rows and
            // filter are set, unless empty.
            if (!isEmptyResult && GroupingHelper.isEnabled(variant)) {
                ArrayList events = new ArrayList<>(allResults.size());
                int size = allResults.size();
                int index = 0;
                while (index < size) {
                    Object item = allResults.get(index);
                    index++;
                    events.add((BODEventResult) item);
                }

                GroupingHelper output = GroupingHelper.groupEvents(events);
                allResults.clear();
                allResults.addAll(output.events);

                BODMarketFilter newFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                newFilter.copyRangesFrom(variant);

                ArrayList targetKey = output.keys;
                long[] ids = output.ids;
                newFilter.rangeList = targetKey;
                newFilter.idArray = ids;

                builder.setResults(newFilter, name, allResults);
            } else if (!isEmptyResult) {
                BODMarketFilter newFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                builder.setResults(newFilter, name, allResults);
            }

        } else {
            if (selectedFragment instanceof BODEventResult) {
                BODEventResult eventResult = (BODEventResult) selectedFragment;
                BODEvent event = eventResult.event;

                ListMarketCatalogueRequest catalogueRequest = new ListMarketCatalogueRequest();
                MarketFilter filterBuilder = BODMarketFilter.toMarketFilter(variant);

                filterBuilder.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
                filterBuilder.addEventId(event.id);

                catalogueRequest.setLocale(locale);
                catalogueRequest.addMarketProjection(MarketProjection.COMPETITION);
                catalogueRequest.addMarketProjection(MarketProjection.EVENT);
                catalogueRequest.addMarketProjection(MarketProjection.EVENT_TYPE);
                catalogueRequest.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
                catalogueRequest.setNumberOfItemsToFetch(200);
                catalogueRequest.setMarketFilter(filterBuilder);

                ListMarketCatalogueResult catalogueResult = client.ListMarketCatalogue(catalogueRequest);
                apiResult = catalogueResult;

                BODMarketFilter newFilter = BODMarketFilter.fromMarketFilter(filterBuilder);
                newFilter.copyRangesFrom(variant);

                ArrayList groupedEvents;
                // Sibling events are added only when grouping is enabled and GroupingHelper does
                // not treat the event as a single market.
                if (GroupingHelper.isEnabled(variant) && !GroupingHelper.isSingleMarket(eventResult)) {
                    groupedEvents = GroupingHelper.collectGroup(variant, event.id);
                } else {
                    groupedEvents = new ArrayList<>();
                }

                // Grouped events go first, then the event's markets. Nothing is set when both are
                // empty.
                if (!catalogueResult.getMarketsCatalogue().isEmpty() || !groupedEvents.isEmpty()) {
                    int size = groupedEvents.size();
                    int index = 0;
                    while (index < size) {
                        Object item = groupedEvents.get(index);
                        index++;
                        allResults.add((BODEventResult) item);
                    }

                    for (MarketInfo marketInfo : catalogueResult.getMarketsCatalogue()) {
                        allResults.add(new BODMarketCatalogue(marketInfo));
                    }

                    builder.setResults(newFilter, name, allResults);
                }

            } else if (selectedFragment instanceof BODMarketCatalogue) {
                BODMarketCatalogue marketCatalogue = (BODMarketCatalogue) selectedFragment;
                builder.marketId = marketCatalogue.marketId;
                // Returns early with only the market id, skipping the final message-or-finish
                // step.
                return new ResultWrapper(builder);
            }
        }

        // After the branches: the filtered-empty case shows NoZeroMoneyEvents. An empty catalogue
        // response with no rows shows MarketAlreadyClosed. Otherwise finish runs only when some
        // response was received.
        if (isEmptyResult) {
            builder.setMessage(R.string.NoZeroMoneyEvents);
        } else {
            boolean isCatalogueEmpty = false;

            if (apiResult instanceof ListMarketCatalogueResult) {
                ListMarketCatalogueResult catalogueApiResult = (ListMarketCatalogueResult) apiResult;
                isCatalogueEmpty = catalogueApiResult.getMarketsCatalogue().isEmpty();
            }

            boolean isResultListEmpty = allResults.isEmpty();

            if (isCatalogueEmpty && isResultListEmpty) {
                builder.setMessage(R.string.MarketAlreadyClosed);
            } else if (apiResult != null) {
                builder.finish(name);
            }
        }

        return new ResultWrapper(builder);
    }

    /**
     * Appends text such as "2 markets and 5 bets. " at 0.9 relative size and then the totals. The
     * market count is the number of distinct MarketIdExtractor 3 values, and the bet count is the
     * list size.
     */
    public static void appendMarketAndBetSummary(
            Context context,
            SpannableStringBuilder builder,
            List bets,
            int eventsFromAll) {

        int marketCount = countDistinctMarkets(bets);
        int betCount = bets.size();

        builder.append(FormatUtils.sized(0.9F,
                context.getResources().getQuantityString(
                        R.plurals.markets_plural,
                        marketCount,
                        Integer.valueOf(marketCount))));

        builder.append(FormatUtils.sized(0.9F,
                Lerp.appendWordAndGetResources(builder.append(" "), FormatUtils.sized(0.9F, context.getString(R.string.and)), " ", context)
                        .getQuantityString(
                                R.plurals.bets_plural,
                                betCount,
                                Integer.valueOf(betCount))));

        builder.append(". ");

        appendBetTotals(context, builder, bets, eventsFromAll);
    }

    public static LocaleList parseLocaleTags(String localeTags) {
        return LocaleList.forLanguageTags(localeTags);
    }

    /**
     * A positive maxRisk is shown in the loss colour, and zero or negative in the win colour. The
     * colour comes from the application context, while the label comes from the passed context.
     */
    public static void appendMaxRisk(
            Context context,
            SpannableStringBuilder builder,
            double maxRisk) {

        int riskColorRes;

        if (maxRisk > 0.0) {
            riskColorRes = R.color.MyLooseBetColorForeground;
        } else {
            riskColorRes = R.color.MyWinBetColorForeground;
        }


        int riskColor = SelveVia.appContext.getColor(riskColorRes);

        builder.append(FormatUtils.sized(0.9F, context.getString(R.string.MaxRisk) + " "));

        String amount = SelveViaSettings.formatCurrencyTwoDecimals(maxRisk);

        builder.append(FormatUtils.sized(0.9F, FormatUtils.toText(FormatUtils.colored(riskColor, amount))));
    }

    /**
     * Groups bets by the GroupKeyFunction 27 key and looks up each group's TransferRecord by its
     * first bet's id. Each group gets one of three liability models, and the group results are
     * summed. A group's first element must exist, which groupingBy guarantees.
     */
    public static double sumLiabilities(List bets, Map infoMap) {
        double totalLiability = 0.0;

        for (List group : (Collection<List>) ((Map) bets.stream()
                .collect(Collectors.groupingBy(new GroupKeyFunction((byte) 27)))).values()) {
            TransferRecord transferInfo = (TransferRecord) infoMap.get(((Bet) group.get(0)).getBetId());

            double liability;

            // The labelled block lets the winner-count model break out once it has a value,
            // skipping the plain sum at the end.
            computed: {
                if (transferInfo != null && transferInfo.price > 0.0) {
                    LinkedHashMap markets = new LinkedHashMap<>();

                    for (Bet bet : (List<Bet>) group) {
                        double remaining = bet.getSizeRemaining();
                        double betPrice = bet.getPriceSize().getPrice();

                        // Only bets with remaining size above 0 and price above 1 contribute to
                        // the accumulators.
                        if (!(remaining <= 0.0) && !(betPrice <= 1.0)) {
                            double priceMinusOne = betPrice - 1.0;
                            // Back 10 remaining at price 3 with record price 4: priceMinusOne is
                            // 2, approxPrice is 2/4+1 = 1.5, currentReq is 20 and currentProfit is
                            // 5. So long_ is 25, short_ is -5 and req is -20. The accumulators
                            // gain 0, 5 and 20.
                            double approxPrice = priceMinusOne / transferInfo.price + 1.0;
                            double currentReq = remaining * priceMinusOne;
                            double currentProfit = (approxPrice - 1.0) * remaining;

                            double long_;
                            double short_;
                            double req;

                            if (bet.getSide() == BetSideKind.BACK) {
                                long_ = currentReq + currentProfit;
                                double negRemaining = -remaining;
                                short_ = currentProfit + negRemaining;
                                req = negRemaining - remaining;
                            } else {
                                long_ = -currentReq - currentProfit;
                                short_ = remaining - currentProfit;
                                req = remaining + remaining;
                            }

                            // Accumulators are keyed by selection and handicap. MarketParser 5
                            // creates each new array, whose slots 0, 1 and 2 are summed below.
                            double[] accumulators = (double[]) markets.computeIfAbsent(bet.getSelectionId() + "@" + bet.getHandicap(), new MarketParser((byte) 5));

                            double oldLong = accumulators[0];
                            accumulators[0] = Math.max(0.0, -long_) + oldLong;

                            double oldShort = accumulators[1];
                            accumulators[1] = Math.max(0.0, -short_) + oldShort;

                            double oldReq = accumulators[2];
                            accumulators[2] = Math.max(0.0, -req) + oldReq;
                        }
                    }

                    if (markets.isEmpty()) {
                        liability = 0.0;
                    } else {
                        int minWinners = transferInfo.sportId;
                        int maxWinners = transferInfo.eventTypeId;
                        // Pads the solver's input with outcomes that have no bets. With 3 keys,
                        // maxWinners 0 and minWinners 1, one extra slot makes 4. With maxWinners 2
                        // and 3 keys, there are no extras. Padding slots stay zero.
                        int extraOutcomes = maxWinners > 0 ? Math.max(0, maxWinners - markets.size()) : Math.max(1, minWinners);
                        int total = markets.size() + extraOutcomes;
                        double[] im = new double[total];
                        double[] om = new double[total];
                        double totalReq = 0.0;
                        int idx = 0;

                        for (double[] accumulator : (Collection<double[]>) markets.values()) {
                            double reqVal = accumulator[2];
                            totalReq += reqVal;
                            // Each slot is offset by its req amount, which is added back through
                            // totalReq. In the example above, im is 0-20 = -20, om is 5-20 = -15
                            // and totalReq is 20.
                            im[idx] = accumulator[0] - reqVal;
                            om[idx] = accumulator[1] - accumulator[2];
                            idx++;
                        }

                        liability = OutcomeSolver.solve(im, om, minWinners, true) + totalReq;
                    }
                } else {
                    // Without a positive price, the record's sportId acts as the winner threshold.
                    // A missing record means 0.
                    int marketAThreshold;
                    if (transferInfo != null) {
                        marketAThreshold = transferInfo.sportId;
                    } else {
                        marketAThreshold = 0;
                    }

                    if (marketAThreshold > 0) {
                        Bet firstBet = (Bet) group.get(0);

                        // Non-Asian bets use the threshold model. Asian types with a threshold
                        // fall through to the plain sum.
                        if (transferInfo == null || firstBet.getBettingType() != MarketBettingType.ASIAN_HANDICAP_SINGLE_LINE
                                && firstBet.getBettingType() != MarketBettingType.ASIAN_HANDICAP_DOUBLE_LINE) {
                            TreeMap sums = new TreeMap<>();
                            double sum = 0.0;

                            for (Bet bet : (List<Bet>) group) {
                                // A back bet adds its return to sum and subtracts it from its
                                // selection. A lay adds its return to its selection. The TreeMap
                                // keeps selection keys sorted, so the values reach
                                // buildLiabilityResult in a fixed order.
                                double betReturn = getOrderReturn(bet, false);

                                if (bet.getSide() == BetSideKind.BACK) {
                                    sum += betReturn;
                                    sums.merge(selectionKey(bet), -betReturn, new DoubleSum());
                                    continue;
                                }

                                sums.merge(selectionKey(bet), betReturn, new DoubleSum());
                            }

                            Collection values = sums.values();
                            // The threshold model's upper bound is floored at zero.
                            liability = Math.max(0.0, AppBarUtils.buildLiabilityResult(marketAThreshold, transferInfo.eventTypeId, values)
                                    .upper(sum, marketAThreshold));
                            break computed;
                        }
                    }

                    // The plain model, used when there is no record, the threshold is not
                    // positive, or the bets are Asian with a threshold, adds up getOrderReturn
                    // over remaining sizes.
                    liability = 0.0;
                    for (Bet bet : (List<Bet>) group) {
                        liability += getOrderReturn(bet, false);
                    }
                }
            }

            totalLiability += liability;
        }

        return totalLiability;
    }

    /**
     * Appends one sized totals segment chosen by eventsFromAll. Mode 1 shows turnover
     * (DoubleSizeMapper 2) and liability (5). Mode 3 uses the lapsed label, and every other value
     * the cancelled label, each with the DoubleSizeMapper 7 sum.
     */
    public static void appendBetTotals(
            Context context,
            SpannableStringBuilder builder,
            List bets,
            int eventsFromAll) {

        if (eventsFromAll == 1) {
            String turnoverText = context.getString(R.string.Turnover) + " "
                    + SelveViaSettings.formatCurrencyTwoDecimals(bets.stream().mapToDouble(new DoubleSizeMapper((byte) 2)).sum());

            String liabilityAmount = SelveViaSettings.formatCurrencyTwoDecimals(
                    bets.stream().mapToDouble(new DoubleSizeMapper((byte) 5)).sum());

            builder.append(FormatUtils.sized(0.9F,
                    Lerp.appendSegment(builder, FormatUtils.sized(0.9F, turnoverText), ", ")
                            .append(context.getString(R.string.BetLiability))
                            .append(" ")
                            .append(liabilityAmount)
                            .toString()));

        } else if (eventsFromAll == 3) {
            String label = context.getString(R.string.MUOrdersGroupLapsed);
            String space = " ";

            String labelText = label + space;

            double liability = bets.stream().mapToDouble(new DoubleSizeMapper((byte) 7)).sum();

            String liabilityAmount = SelveViaSettings.formatCurrencyTwoDecimals(liability);
            String fullText = labelText + liabilityAmount;

            builder.append(FormatUtils.sized(0.9F, fullText));
        } else {
            String label = context.getString(R.string.MUOrdersGroupCancelled);
            String space = " ";

            String labelText = label + space;

            double liability = bets.stream().mapToDouble(new DoubleSizeMapper((byte) 7)).sum();

            String liabilityAmount = SelveViaSettings.formatCurrencyTwoDecimals(liability);
            String fullText = labelText + liabilityAmount;

            builder.append(FormatUtils.sized(0.9F, fullText));
        }
    }

    /**
     * Turns bets into one MarketBookRunner per selection@handicap, keeping the first-seen order of keys.
     * Each matched bet becomes a BetOrder at its average matched price, or at its requested price
     * when none is recorded. If any bet without usable matched size has a positive starting-price
     * liability, the whole result is an empty list.
     */
    public static List toOrderGroups(List bets) {
        // ordersByKey holds order lists created by MarketParser 23. firstBetByKey keeps the first
        // bet per key, so each runner's selection id and handicap come from that bet. Both are
        // linked maps, so runners follow first-seen order.
        LinkedHashMap ordersByKey = new LinkedHashMap<>();
        LinkedHashMap firstBetByKey = new LinkedHashMap<>();

        for (Bet bet : (List<Bet>) bets) {
            double matchedSize = bet.getSizeMatched();

            double averagePrice;
            // A bet matched 10 with no recorded average and requested price 2.5 becomes an order
            // of 10 at 2.5.
            if (bet.getAveragePriceMatched() > 0.0) {
                averagePrice = bet.getAveragePriceMatched();
            } else {
                averagePrice = bet.getPriceSize().getPrice();
            }

            if (!(matchedSize <= 0.0) && !(averagePrice <= 1.0)) {
                String key = bet.getSelectionId() + "@" + bet.getHandicap();
                ((List) ordersByKey.computeIfAbsent(key, new MarketParser((byte) 23)))
                        .add(new BetOrder(bet.getSide(), matchedSize, averagePrice));
                firstBetByKey.putIfAbsent(key, bet);
                continue;
            }

            // The early return discards any orders already collected, so one such bet empties the
            // whole result.
            if (bet.getBspLiability() > 0.0) {
                return Collections.EMPTY_LIST;
            }
        }

        ArrayList targetRunners = new ArrayList<>(firstBetByKey.size());

        for (Map.Entry entry : (Set<Map.Entry>) firstBetByKey.entrySet()) {
            Bet bet = (Bet) entry.getValue();
            targetRunners.add(new MarketBookRunner(bet.getSelectionId(), bet.getHandicap(), (List) ordersByKey.get(entry.getKey())));
        }

        return targetRunners;
    }

    /**
     * Appends "worst, best" with each amount coloured by formatProfitSpan. When the range is not
     * valid, the best side shows the short not-available text.
     */
    public static void appendOutcomeRange(
            Context context,
            SpannableStringBuilder builder,
            ProfitRange range) {

        builder.append(FormatUtils.sized(0.9F, context.getString(R.string.WorstOutcome) + " "));

        builder.append(FormatUtils.sized(0.9F,
                Lerp.appendSegment(builder, FormatUtils.sized(0.9F, FormatUtils.toText(formatProfitSpan(range.min))), ", ")
                        .append(context.getString(R.string.BestOutcome))
                        .append(" ")
                        .toString()));

        builder.append(FormatUtils.sized(0.9F, range.valid
                ? FormatUtils.toText(formatProfitSpan(range.max))
                : context.getString(R.string.NotAvailableShort)));
    }

    /**
     * Sums one range per bet group, grouped by the GroupKeyFunction 27 key. Every group's minimum
     * is added, but a maximum only counts when that group's range is valid. The result is valid
     * when any group was. An empty bet list gives (0, 0, not valid).
     */
    public static ProfitRange computeProfitRange(List bets, Map infoMap) {
        boolean anyInfo = false;
        double lo = 0.0;
        double hi = 0.0;

        for (List group : (Collection<List>) ((Map) bets.stream()
                .collect(Collectors.groupingBy(new GroupKeyFunction((byte) 27)))).values()) {
            TransferRecord betRecord = (TransferRecord) infoMap.get(((Bet) group.get(0)).getBetId());
            Bet singleBet = (Bet) group.get(0);

            ProfitRange groupRange;

            computed: {
                // Asian groups with a record try a ladder first. If it yields no rows, the
                // fallback models run.
                if (betRecord != null && (singleBet.getBettingType() == MarketBettingType.ASIAN_HANDICAP_SINGLE_LINE
                        || singleBet.getBettingType() == MarketBettingType.ASIAN_HANDICAP_DOUBLE_LINE)) {
                    List ordersGroup = toOrderGroups(group);

                    if (!ordersGroup.isEmpty()) {
                        List rows;
                        // The ladder is chosen by handicapFormat. Single-line uses
                        // buildHandicapLines, and double-line uses buildHandicapLadder around
                        // lineSelectionId. Anything else uses buildLadderWithRange with empty
                        // labels, anchored on homeSelectionId.
                        if (FormatUtils.isSingleLineFormat(betRecord.handicapFormat)) {
                            rows = buildHandicapLines(ordersGroup, "%s+");
                        } else if (FormatUtils.isDoubleLineFormat(betRecord.handicapFormat)) {
                            rows = buildHandicapLadder(ordersGroup, betRecord.lineSelectionId, "%s+");
                        } else {
                            rows = buildLadderWithRange(ordersGroup, "", "", betRecord.homeSelectionId);
                        }

                        if (!rows.isEmpty()) {
                            // The range is the smallest and largest exposure over the ladder rows.
                            double ladderMin = Double.MAX_VALUE;
                            double ladderMax = -1.7976931348623157E308;

                            for (LadderEntry entry : (List<LadderEntry>) rows) {
                                ladderMin = Math.min(ladderMin, entry.value);
                                ladderMax = Math.max(ladderMax, entry.value);
                            }

                            groupRange = new ProfitRange(ladderMin, ladderMax, true);
                        } else {
                            groupRange = null;
                        }
                    } else {
                        groupRange = null;
                    }

                    if (groupRange != null) {
                        break computed;
                    }
                }

                fallback: {
                    // With a positive price, per-runner outcomes from mapByPrice feed the solver.
                    // An empty order list or outcome map falls through to the winner-count models.
                    if (betRecord != null && betRecord.price > 0.0) {
                        List orderGroups = toOrderGroups(group);
                        Map outcomes;

                        if (!orderGroups.isEmpty() && !(outcomes = mapByPrice(orderGroups, betRecord.price)).isEmpty()) {
                            int minWinners = betRecord.sportId;
                            int maxWinners = betRecord.eventTypeId;
                            // Padding follows the same rule as sumLiabilities: up to maxWinners
                            // when that is positive, else max(1, minWinners) extra empty outcomes.
                            int extraOutcomes = maxWinners > 0 ? Math.max(0, maxWinners - outcomes.size()) : Math.max(1, minWinners);
                            int total = outcomes.size() + extraOutcomes;
                            double[] winOutcomes = new double[total];
                            double[] loseOutcomes = new double[total];
                            double baseTotal = 0.0;
                            int count = 0;

                            for (OutcomeProfit outcome : (Collection<OutcomeProfit>) outcomes.values()) {
                                double base = outcome.base;
                                winOutcomes[count] = outcome.winOutcome - base;
                                loseOutcomes[count] = outcome.loseOutcome - base;
                                count++;
                                baseTotal += base;
                            }

                            // The worst case comes from solve(..., false) and the best from
                            // solve(..., true), both shifted by the summed bases.
                            groupRange = new ProfitRange(
                                    OutcomeSolver.solve(winOutcomes, loseOutcomes, minWinners, false) + baseTotal,
                                    OutcomeSolver.solve(winOutcomes, loseOutcomes, minWinners, true) + baseTotal,
                                    true);
                        } else {
                            groupRange = null;
                        }

                        if (groupRange != null) {
                            break fallback;
                        }
                    }

                    int minWinners;
                    if (betRecord != null) {
                        minWinners = betRecord.sportId;
                    } else {
                        minWinners = 0;
                    }

                    // With no winner count, the worst case loses every matched return, and the
                    // best case wins every bet.
                    if (minWinners <= 0) {
                        boolean canWin = betRecord != null && betRecord.eventTypeId > 0;
                        double bestCase = 0.0;
                        double worstCase = 0.0;

                        for (Bet bet : (List<Bet>) group) {
                            // A back of 10 matched at 3.0 makes worst 10 lower and best 20 higher.
                            // A lay of 10 at 3.0 makes worst 20 lower and best 10 higher.
                            worstCase -= getOrderReturn(bet, true);

                            // A market-on-close bet with only a starting-price liability makes the
                            // best case unknown, so the group range becomes invalid with max 0.
                            if (bet.getSizeMatched() <= 0.0 && bet.getBspLiability() > 0.0
                                    && bet.getOrderType() == OrderType.MARKET_ON_CLOSE) {
                                canWin = false;
                                continue;
                            }

                            double sizeMatched = bet.getSizeMatched();
                            double avgPriceMatched = getEffectivePrice(bet, true);

                            // A starting-price-only lay turns its liability into a stake, so 20 at
                            // price 3 gives 10. A starting-price-only back scales its liability by
                            // price minus one.
                            if (sizeMatched <= 0.0 && bet.getBspLiability() > 0.0) {
                                if (bet.getSide() != BetSideKind.BACK) {
                                    double bspLiab = bet.getBspLiability();
                                    if (avgPriceMatched > 1.0) {
                                        sizeMatched = bspLiab / (avgPriceMatched - 1.0);
                                    } else {
                                        sizeMatched = 0.0;
                                    }
                                } else {
                                    sizeMatched = bet.getBspLiability();
                                    sizeMatched *= avgPriceMatched - 1.0;
                                }
                            } else if (bet.getSide() == BetSideKind.BACK) {
                                sizeMatched *= avgPriceMatched - 1.0;
                            }

                            bestCase += sizeMatched;
                        }

                        groupRange = new ProfitRange(worstCase, canWin ? bestCase : 0.0, canWin);
                    } else {
                        // With a winner count, signed sizes per selection go to
                        // AppBarUtils.buildLiabilityResult. Market-on-close orders are set aside
                        // so the best case can be taken without them.
                        int maxWinners = betRecord.eventTypeId;
                        TreeMap fallbackList = new TreeMap<>();
                        double stakeTotal = 0.0;
                        ArrayList closingBets = null;

                        for (Bet bet : (List<Bet>) group) {
                            double m = bet.getSizeMatched();
                            double avg = getEffectivePrice(bet, true);
                            boolean bspOnly = m <= 0.0 && bet.getBspLiability() > 0.0;

                            if (bspOnly && bet.getOrderType() == OrderType.MARKET_ON_CLOSE) {
                                if (closingBets == null) {
                                    closingBets = new ArrayList<>();
                                }
                                closingBets.add(bet);

                                if (bet.getSide() == BetSideKind.BACK) {
                                    stakeTotal -= bet.getBspLiability();
                                    continue;
                                }

                                fallbackList.merge(selectionKey(bet), -bet.getBspLiability(), new DoubleSum());
                            } else {
                                if (bspOnly) {
                                    if (bet.getSide() == BetSideKind.BACK) {
                                        m = bet.getBspLiability();
                                    } else {
                                        double bspLiab = bet.getBspLiability();
                                        if (avg > 1.0) {
                                            m = bspLiab / (avg - 1.0);
                                        } else {
                                            m = 0.0;
                                        }
                                    }
                                }

                                // A back of 10 at 3.0 lowers stakeTotal by 10 and adds 30 to its
                                // selection. A lay of the same amounts raises stakeTotal by 10 and
                                // adds -30.
                                double signedSize = (bet.getSide() == BetSideKind.BACK ? 1.0 : -1.0) * m;
                                stakeTotal -= signedSize;
                                fallbackList.merge(selectionKey(bet), signedSize * avg, new DoubleSum());
                            }
                        }

                        LiabilityResult fallbackLiabilityResult = AppBarUtils.buildLiabilityResult(minWinners, maxWinners, fallbackList.values());
                        // The worst case always includes the market-on-close orders as placed.
                        double min = fallbackLiabilityResult.lower(stakeTotal, minWinners);

                        if (closingBets == null) {
                            groupRange = new ProfitRange(min, fallbackLiabilityResult.upper(stakeTotal, minWinners), true);
                        } else if (closingBets.size() == group.size()) {
                            groupRange = new ProfitRange(min, 0.0, false);
                        } else {
                            // Best case once the market-on-close orders are taken as unmatched
                            TreeMap withClosing = new TreeMap<>((Map) fallbackList);
                            int size = closingBets.size();
                            int index = 0;
                            while (index < size) {
                                Bet bet = (Bet) closingBets.get(index);
                                index++;

                                if (bet.getSide() == BetSideKind.BACK) {
                                    stakeTotal = bet.getBspLiability() + stakeTotal;
                                    continue;
                                }

                                withClosing.merge(selectionKey(bet), bet.getBspLiability(), new DoubleSum());
                            }

                            groupRange = new ProfitRange(min,
                                    AppBarUtils.buildLiabilityResult(minWinners, maxWinners, withClosing.values()).upper(stakeTotal, minWinners),
                                    true);
                        }
                    }
                }
            }

            lo += groupRange.min;

            if (groupRange.valid) {
                hi += groupRange.max;
                anyInfo = true;
            }
        }

        return new ProfitRange(lo, hi, anyInfo);
    }

    /**
     * Converts every catalogue into a row and appends it to output. Event type 7 is rewritten to
     * 13 and 4339 to 15 on each row's own event type object. Rows therefore carry the ids of the
     * entry the user tapped.
     */
    public static void collectCatalogueTypes(ListMarketCatalogueResult result, ArrayList output) {
        for (MarketInfo mi : result.getMarketsCatalogue()) {
            BODMarketCatalogue bodMarket = new BODMarketCatalogue(mi);

            BODEventType eventType = bodMarket.eventType;

            long eventTypeId = eventType.id;

            // The local id is updated too, so a rewritten 7 cannot then match the 4339 check.
            if (eventTypeId == 7L) {
                eventTypeId = 13L;
                eventType.id = 13L;
            }

            if (eventTypeId == 4339L) {
                eventType.id = 15L;
            }

            output.add(bodMarket);
        }
    }

    /**
     * Gets drag-and-drop permission, puts the cursor under the drop point and hands the dropped
     * clip to the view's receive-content handling, which then inserts it.
     */
    public static void handleTextDrop(DragEvent event, AppCompatEditText editText, Activity hostActivity) {
        hostActivity.requestDragAndDropPermissions(event);

        int offset = editText.getOffsetForPosition(event.getX(), event.getY());

        // The batch edit lets an input method see the cursor move and the insertion as one change.
        // The finally block closes the batch even if receiving throws.
        editText.beginBatchEdit();
        try {
            // The cast assumes the editor's text is Spannable.
            Selection.setSelection((Spannable) editText.getText(), offset);

            ClipData clipData = event.getClipData();

            // The drag-and-drop source (3) with the dropped clip.
            ContentInfoCompat.Builder builder = new ContentInfoCompat.Builder(clipData, 3);

            ViewCompat.performReceiveContent(editText, builder.build());
        } finally {
            editText.endBatchEdit();
        }
    }

    public static boolean areNotificationsEnabled(NotificationManager notificationManager) {
        return notificationManager.areNotificationsEnabled();
    }

    /**
     * With matchedOnly and a positive average matched price, that average is used. Otherwise it is
     * the requested price.
     */
    public static double getEffectivePrice(Bet bet, boolean matchedOnly) {
        if (matchedOnly && bet.getAveragePriceMatched() > 0.0) {
            return bet.getAveragePriceMatched();
        }
        return bet.getPriceSize().getPrice();
    }

    /**
     * A positive handicap uses homeTeam and a negative one uses awayTeam with the sign dropped; 0
     * gives "Draw". For example (2, "A", "B") gives "A 2" and (-1.5, "A", "B") gives "B 1.5".
     */
    public static String formatHandicapLabel(
            double handicap,
            String homeTeam,
            String awayTeam) {

        if (handicap > 0.0) {
            return homeTeam + " " + formatNumber(handicap);
        }

        if (handicap == 0.0) {
            return "Draw";
        }

        return awayTeam + " " + formatNumber(-handicap);
    }

    /**
     * The amount at stake for one bet: matched size when matchedOnly, else remaining size. A back
     * returns its size and a lay its size times price minus one. A lay of 10 remaining at
     * requested 4.0 gives 30. A zero size with a positive starting-price liability returns that
     * liability instead.
     */
    public static double getOrderReturn(Bet bet, boolean matchedOnly) {
        double matchedSize;
        if (matchedOnly) {
            matchedSize = bet.getSizeMatched();
        } else {
            matchedSize = bet.getSizeRemaining();
        }

        if (matchedSize <= 0.0 && bet.getBspLiability() > 0.0) {
            return bet.getBspLiability();
        }

        if (bet.getSide() == BetSideKind.BACK) {
            return matchedSize;
        }

        return (getEffectivePrice(bet, matchedOnly) - 1.0) * matchedSize;
    }

    /**
     * Maps each runner to the profit of all matched orders in the outcome where that runner's line
     * wins. Points come from getSelectionPoints when isAsian is true and from getHandicapPoints
     * otherwise. The first loop totals orders, with the same back and lay split as
     * getMarketSummary's ladder case.
     */
    public static LinkedHashMap computeSelectionProfits(
            List runners,
            long selectedId,
            boolean isAsian) {

        int n = runners.size();

        double[][] handicapPoints = new double[n][];
        double[] totalBack = new double[n];
        double[] totalLay = new double[n];
        boolean[] selectedFlags = new boolean[n];

        for (int i = 0; i < n; i++) {
            MarketBookRunner r = (MarketBookRunner) runners.get(i);

            selectedFlags[i] = r.getSelectionId() == selectedId;

            double handicap = r.getHandicap();

            if (isAsian) {
                handicapPoints[i] = getSelectionPoints(handicap, selectedFlags[i]);
            } else {
                handicapPoints[i] = getHandicapPoints(handicap, selectedFlags[i]);
            }

            List<BetOrder> orders = r.getOrders();

            if (orders != null) {
                int size = orders.size();
                for (int j = 0; j < size; j++) {
                    BetOrder order = orders.get(j);

                    double m = order.getSizeMatched();
                    if (!(m <= 0.0)) {
                        double p = (order.getAvgPriceMatched() - 1.0) * m;

                        if (order.getSide() == BetSideKind.BACK) {
                            totalBack[i] += p;
                            totalLay[i] += -m;
                        } else {
                            totalBack[i] += -p;
                            totalLay[i] += m;
                        }
                    }
                }
            }
        }

        LinkedHashMap m = new LinkedHashMap<>(n);

        for (int i = 0; i < n; i++) {
            MarketBookRunner runner = (MarketBookRunner) runners.get(i);

            double h = runner.getHandicap();

            boolean selected = runner.getSelectionId() == selectedId;

            double candidate;
            // Outside the Asian model, the selected runner's handicap is negated, matching
            // getHandicapPoints.
            if (!isAsian && selected) {
                candidate = -h;
            } else {
                candidate = h;
            }

            // Normalise negative zero
            if (candidate == 0.0) {
                candidate = 0.0;
            }

            // A fractional candidate moves to the nearest whole outcome on the runner's winning
            // side. Selected -1.5 (non-Asian) becomes 1.5 and then floor+1 = 2. Unselected 1.5
            // becomes ceil-1 = 1. Selected -0.75 becomes 0.75, plus 0.25 makes 1.0, then floor+1 =
            // 2.
            if (!isWholeNumber(candidate)) {
                if (isHalfLine(h)) {
                    candidate += selected ? 0.25 : -0.25;
                }

                if (selected) {
                    candidate = Math.floor(candidate) + 1.0;
                } else {
                    candidate = Math.ceil(candidate) - 1.0;
                }
            }

            double profit = 0.0;

            for (int j = 0; j < n; j++) {
                double[] pts = handicapPoints[j];

                int win = 0;
                int lose = 0;

                for (double p : pts) {
                    // A whole point equal to the candidate is a push. It counts as neither win nor
                    // lose but still divides by length, so its share of the stake adds no profit.
                    if (!isWholeNumber(p) || Double.compare(candidate, p) != 0) {
                        if (selectedFlags[j] ? candidate > p : candidate < p) {
                            win++;
                        } else {
                            lose++;
                        }
                    }
                }

                double length = pts.length;

                double backPart = win / length * totalBack[j];

                profit += lose / length * totalLay[j] + backPart;
            }

            m.put((MarketBookRunner) runners.get(i), profit);
        }

        return m;
    }

    /**
     * Returns weights that rise linearly from 1.0 to 2.0. n = 3 gives 1.0, 1.5 and 2.0 (sum 4.5),
     * and n = 1 gives 1.0. n = 0 gives an empty array, and a negative n makes the array allocation
     * throw.
     */
    public static double[] makeStakeWeights(int n) {
        double[] weights = new double[n];
        int i = 0;

        if (n == 1) {
            weights[0] = 1.0;
            return weights;
        }

        double stepPerItem = 1.0 / (n - 1);

        for (; i < n; i++) {
            weights[i] = i * stepPerItem + 1.0;
        }

        return weights;
    }

    /**
     * Profit of all matched orders if the outcome is candidate, using the same point and push
     * rules as computeSelectionProfits. Runners without orders are skipped. Each order's size is
     * spread evenly over its points. A back of 10 at 3.0 with two points, one winning and one
     * losing, gives 2*5 - 5 = 5.
     */
    public static double computeExposure(
            double candidate,
            List runners,
            long selectedId,
            boolean isAsia) {

        double exposure = 0.0;

        for (MarketBookRunner runner : (List<MarketBookRunner>) runners) {

            List<BetOrder> runnerOrders = runner.getOrders();

            if (runnerOrders == null)
                continue;

            double handicap = runner.getHandicap();
            boolean selected = runner.getSelectionId() == selectedId;

            double[] points;
            if (isAsia)
                points = getSelectionPoints(handicap, selected);
            else
                points = getHandicapPoints(handicap, selected);

            int pointsCount = points.length;

            for (BetOrder order : runnerOrders) {

                double m = order.getSizeMatched();
                if (m <= 0.0)
                    continue;

                double part = m / pointsCount;
                double avg = order.getAvgPriceMatched();
                BetSideKind side = order.getSide();

                for (double v : points) {

                    if (!isWholeNumber(v) || Double.compare(candidate, v) != 0) {
                        boolean win = selected ? candidate > v : candidate < v;

                        if (side == BetSideKind.BACK) {
                            exposure += win ? (avg - 1.0) * part : -part;
                        } else {
                            exposure += win ? (avg - 1.0) * -part : part;
                        }
                    }
                }
            }
        }

        return exposure;
    }

    /**
     * Does nothing when the supplier gives no adapter or the group is empty. A retry refreshes
     * market books directly. Otherwise the distinct GroupKeyFunction 27 keys go to a new thread,
     * and RefreshCallback receives the outcome. The method returns before the work finishes.
     */
    public static void refreshMarketList(Supplier contentProvider, int groupIndex, boolean isRetry) {
        BaseExpandableAdapter adapter = (BaseExpandableAdapter) contentProvider.get();

        if (adapter == null)
            return;

        List children = ((BetGroup) adapter.groups.get(groupIndex)).items;

        if (children.isEmpty()) {
            return;
        }

        if (isRetry) {
            startMarketRefresh(adapter, children);
            return;
        }

        List list = (List) children.stream().map(new GroupKeyFunction((byte) 27)).distinct().collect(Collectors.toList());
        RefreshCallback callback = new RefreshCallback(contentProvider, children, (byte) 12);
        list.size();
        list.toString();

        new Thread(new UiPost(list, callback, (byte) 19)).start();
    }

    /**
     * Builds score rows for a double-line market, each valued by computeExposure in the Asian
     * model. With points {2.5, 0.5}, the top row is "3+" at 3. The range between them is "1-2" at
     * 1.5, and the bottom row is "0" at 0. Returns an empty list for null, empty or fully filtered
     * runners.
     */
    public static List buildHandicapLadder(
            List runners,
            long incomingSelectionId,
            String label) {

        if (runners != null && !runners.isEmpty()) {

            List validRunners = (List) runners.stream()
                    .filter(new CriteriaFilter((byte) 26))
                    .collect(Collectors.toList());

            if (validRunners.isEmpty()) {
                return Collections.EMPTY_LIST;
            }

            HashSet handicapSet = new HashSet<>();

            for (MarketBookRunner runner : (List<MarketBookRunner>) validRunners) {
                // Passing true has no effect on these points, since getSelectionPoints keeps the
                // sign either way.
                double[] rawPoints = getSelectionPoints(runner.getHandicap(), true);

                for (double point : rawPoints) {
                    handicapSet.add(point);
                }
            }

            List sortedList = (List) handicapSet.stream()
                    .sorted(Collections.reverseOrder())
                    .collect(Collectors.toList());

            ArrayList ladderEntries = new ArrayList<>();

            double firstHandicap = (Double) sortedList.get(0);
            double upperBound;

            boolean isWhole = isWholeNumber(firstHandicap);
            // A whole top point steps one above it, and a fractional one rounds up. 2.0 gives 3
            // and 2.5 gives 3.
            if (isWhole) {
                upperBound = firstHandicap + 1.0;
            } else {
                upperBound = Math.ceil(firstHandicap);
            }

            String topLabel = String.format(label, formatNumber(upperBound));
            ladderEntries.add(new LadderEntry(topLabel, upperBound));

            for (int i = 0; i < sortedList.size(); i++) {
                double handicap = (Double) sortedList.get(i);

                isWhole = isWholeNumber(handicap);
                if (isWhole) {
                    ladderEntries.add(new LadderEntry(formatNumber(handicap), handicap));
                }

                int lower;
                if (isWhole) {
                    // Between a point and the next lower one, the scores strictly between them
                    // form the range. Whole points exclude themselves by stepping one away, and
                    // fractional points round inward.
                    lower = (int) handicap - 1;
                } else {
                    lower = (int) Math.floor(handicap);
                }

                if (i + 1 < sortedList.size()) {
                    double nextHandicap = (Double) sortedList.get(i + 1);

                    int upper;
                    if (isWholeNumber(nextHandicap)) {
                        upper = (int) nextHandicap + 1;
                    } else {
                        upper = (int) Math.ceil(nextHandicap);
                    }

                    // Add a range entry for the scores lying between two neighbouring lines
                    if (upper <= lower) {
                        double midValue = (upper + lower) / 2.0;

                        String rangeLabel;
                        if (upper == lower) {
                            rangeLabel = String.valueOf(upper);
                        } else {
                            rangeLabel = upper + "-" + lower;
                        }

                        ladderEntries.add(new LadderEntry(rangeLabel, midValue));
                    }
                }
            }

            double lastHandicap = (Double) sortedList.get(sortedList.size() - 1);
            double lowerBound;

            if (isWholeNumber(lastHandicap)) {
                lowerBound = lastHandicap - 1.0;
            } else {
                lowerBound = Math.floor(lastHandicap);
            }

            // A positive bottom bound is shown as a span from zero, such as "0-1". Zero or below
            // is shown alone.
            String bottomLabel = lowerBound > 0.0 ? "0-" + formatNumber(lowerBound) : formatNumber(lowerBound);
            ladderEntries.add(new LadderEntry(bottomLabel, lowerBound));

            int entryCount = ladderEntries.size();
            for (int j = 0; j < entryCount; ++j) {
                LadderEntry ladderEntry = (LadderEntry) ladderEntries.get(j);
                ladderEntry.value = computeExposure(ladderEntry.point, runners, incomingSelectionId, true);
            }
            return ladderEntries;
        }

        return Collections.EMPTY_LIST;
    }

    /**
     * Uses "@" as separator, matching the keys built inline in toOrderGroups and sumLiabilities.
     * runnerKey and makeSelectionKey use ":", so keys from the two styles never match.
     */
    public static String selectionKey(Bet bet) {
        return bet.getSelectionId() + "@" + bet.getHandicap();
    }

    /**
     * Folds runners into a map keyed by KeyMapper 8, with values built by PriceMapper from
     * incomingPrice. Merge function 3 and ListCollector 2 handle duplicates and supply the map.
     * Null or empty input gives the empty map.
     */
    public static Map mapByPrice(List runners, double incomingPrice) {
        if (runners != null && !runners.isEmpty()) {
            return (Map) runners.stream()
                    .collect(Collectors.toMap(new KeyMapper((byte) 8), new PriceMapper(incomingPrice), new MergeFunction((byte) 3),
                            new ListCollector((byte) 2)));
        }

        return Collections.EMPTY_MAP;
    }

    /**
     * Multiplies the stake of every order on the chosen side and recomputes liability. It equals
     * the stake for back and stake times price minus one otherwise. A lay of 10 at 3.0 scaled by
     * 0.5 becomes stake 5 and liability 10. Orders are changed in place.
     */
    public static void scaleOrdersBySide(
            ArrayList orders,
            BetSideKind sideFilter,
            double multiplier) {

        int size = orders.size();

        for (int i = 0; i < size; i++) {

            PlaceOrderRequest bet = (PlaceOrderRequest) orders.get(i);

            if (bet.side != sideFilter) {
                continue;
            }

            bet.setStake(bet.stake * multiplier);

            double liability = bet.stake;

            if (sideFilter != BetSideKind.BACK) {
                liability *= bet.price - 1.0;
            }

            bet.setLiability(liability);
        }
    }

    /**
     * Builds score rows for a handicap market with home and away labels, valued by computeExposure
     * in the non-Asian model. The anchor selection is incomingSelectionId, or when that is 0, the
     * first runner accepted by filter 27, falling back to FirstOrSupplier.
     */
    public static List buildLadderWithRange(
            List runners,
            String winLabel,
            String lossLabel,
            long incomingSelectionId) {

        if (runners != null && !runners.isEmpty()) {

            List validRunners = (List) runners.stream()
                    .filter(new CriteriaFilter((byte) 26))
                    .collect(Collectors.toList());

            if (validRunners.isEmpty()) {
                return Collections.EMPTY_LIST;
            }

            long defaultSelectionId = incomingSelectionId;

            if (defaultSelectionId == 0L) {
                defaultSelectionId = (Long) runners.stream()
                        .filter(new CriteriaFilter((byte) 27))
                        .map(new KeyMapper((byte) 7))
                        .findFirst()
                        .orElseGet(new FirstOrSupplier(runners, (byte) 0));
            }

            HashSet handicapSet = new HashSet<>();

            for (MarketBookRunner runner : (List<MarketBookRunner>) validRunners) {
                boolean isSelection = runner.getSelectionId() == defaultSelectionId;
                double[] handicapPoints = getHandicapPoints(runner.getHandicap(), isSelection);

                for (double point : handicapPoints) {
                    handicapSet.add(point);
                }
            }

            // Zero is always added, so the ladder always includes the level score, labelled
            // "Draw".
            handicapSet.add(0.0);

            List sortedList = (List) handicapSet.stream()
                    .sorted(Collections.reverseOrder())
                    .collect(Collectors.toList());

            ArrayList ladderEntries = new ArrayList<>();

            double firstHandicap = (Double) sortedList.get(0);
            double upperBound;

            boolean isWhole = isWholeNumber(firstHandicap);
            if (isWhole) {
                upperBound = firstHandicap + 1.0;
            } else {
                upperBound = Math.ceil(firstHandicap);
            }

            String topLabel = formatHandicapLabel(upperBound, winLabel, lossLabel).concat("+");
            ladderEntries.add(new LadderEntry(topLabel, upperBound));

            for (int i = 0; i < sortedList.size(); i++) {
                double handicap = (Double) sortedList.get(i);

                isWhole = isWholeNumber(handicap);
                if (isWhole) {
                    ladderEntries.add(new LadderEntry(formatHandicapLabel(handicap, winLabel, lossLabel), handicap));
                }

                int lower;
                if (isWhole) {
                    lower = (int) handicap - 1;
                } else {
                    lower = (int) Math.floor(handicap);
                }

                if (i + 1 < sortedList.size()) {
                    double nextHandicap = (Double) sortedList.get(i + 1);

                    int upper;
                    if (isWholeNumber(nextHandicap)) {
                        upper = (int) nextHandicap + 1;
                    } else {
                        upper = (int) Math.ceil(nextHandicap);
                    }

                    if (upper <= lower) {
                        double midValue = (upper + lower) / 2.0;

                        String rangeLabel;

                        // Ranges below 1 are labelled with the away label and negated bounds, such
                        // as "B 1-2" for upper -2 and lower -1. Others use the home label, such as
                        // "A 1-2".
                        if (upper < 1) {
                            if (upper == lower) {
                                rangeLabel = lossLabel + " " + -lower;
                            } else {
                                rangeLabel = lossLabel + " " + -lower + "-" + -upper;
                            }
                        } else {
                            if (upper == lower) {
                                rangeLabel = winLabel + " " + upper;
                            } else {
                                rangeLabel = winLabel + " " + upper + "-" + lower;
                            }
                        }

                        ladderEntries.add(new LadderEntry(rangeLabel, midValue));
                    }
                }
            }

            double lastHandicap = (Double) sortedList.get(sortedList.size() - 1);
            double lowerBound;

            if (isWholeNumber(lastHandicap)) {
                lowerBound = lastHandicap - 1.0;
            } else {
                lowerBound = Math.floor(lastHandicap);
            }

            String bottomLabel = formatHandicapLabel(lowerBound, winLabel, lossLabel).concat("+");
            ladderEntries.add(new LadderEntry(bottomLabel, lowerBound));

            int entryCount = ladderEntries.size();
            for (int j = 0; j < entryCount; ++j) {
                LadderEntry ladderEntry = (LadderEntry) ladderEntries.get(j);
                ladderEntry.value = computeExposure(ladderEntry.point, runners, defaultSelectionId, false);
            }
            return ladderEntries;
        }

        return Collections.EMPTY_LIST;
    }

    /**
     * One blocking request for up to 1000 catalogues, sorted by least traded, with event,
     * competition and event type data.
     */
    public static List listMarketCatalogue(
            ExchangeClient client,
            MarketFilter marketFilterBuilder,
            String locale) {

        ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();

        request.setMarketFilter(marketFilterBuilder);
        request.setLocale(locale);
        request.setMarketSort(BetSortOrder.MINIMUM_TRADED);
        request.setNumberOfItemsToFetch(1000);
        request.addMarketProjection(MarketProjection.EVENT);
        request.addMarketProjection(MarketProjection.COMPETITION);
        request.addMarketProjection(MarketProjection.EVENT_TYPE);

        return client.ListMarketCatalogue(request).getMarketsCatalogue();
    }

    /**
     * Builds score rows for a single-line market from absolute handicaps. Quarter lines split into
     * two bounds 0.25 apart. Rows are valued by summing, per order, the isWinningPoint result
     * against each runner's absolute points. Returns an empty list for null, empty or fully
     * filtered runners.
     */
    public static List buildHandicapLines(
            List runners,
            String label) {

        if (runners != null && !runners.isEmpty()) {

            List validRunners = (List) runners.stream()
                    .filter(new CriteriaFilter((byte) 26))
                    .collect(Collectors.toList());

            if (validRunners.isEmpty()) {
                return Collections.EMPTY_LIST;
            }

            HashSet boundarySet = new HashSet<>();

            for (MarketBookRunner runner : (List<MarketBookRunner>) validRunners) {
                double absHandicap = Math.abs(runner.getHandicap());

                if (isHalfLine(absHandicap)) {
                    boundarySet.add(absHandicap - 0.25);
                    boundarySet.add(absHandicap + 0.25);
                    continue;
                }

                boundarySet.add(absHandicap);
            }

            List sortedList = (List) boundarySet.stream()
                    .sorted(Collections.reverseOrder())
                    .collect(Collectors.toList());

            ArrayList ladderEntries = new ArrayList<>();

            double firstHandicap = (Double) sortedList.get(0);
            double upperBound;

            // Unlike the other ladders, a whole top bound is used as is, with a "+" label, so 2.0
            // gives "2+" at 2.
            if (isWholeNumber(firstHandicap)) {
                upperBound = firstHandicap;
            } else {
                upperBound = Math.ceil(firstHandicap);
            }

            String topLabelPrefix = isWholeNumber(firstHandicap)
                    ? formatNumber(firstHandicap) + "+"
                    : String.format(label, formatNumber(upperBound));

            ladderEntries.add(new LadderEntry(topLabelPrefix, upperBound));

            // Boundaries {2.5, 1.0} give the range "1-2" at 1.5, because a whole next boundary is
            // used without stepping up. The bottom row is then "0" at 0.
            for (int i = 0; i < sortedList.size() - 1; i++) {
                double currentHandicap = (Double) sortedList.get(i);
                double nextHandicap = (Double) sortedList.get(i + 1);

                int lower;
                if (isWholeNumber(currentHandicap)) {
                    lower = (int) currentHandicap - 1;
                } else {
                    lower = (int) Math.floor(currentHandicap);
                }

                int upper;
                if (isWholeNumber(nextHandicap)) {
                    upper = (int) nextHandicap;
                } else {
                    upper = (int) Math.ceil(nextHandicap);
                }

                if (upper <= lower) {
                    double midValue = (upper + lower) / 2.0;

                    String rangeLabel;
                    if (upper == lower) {
                        rangeLabel = String.valueOf(upper);
                    } else {
                        rangeLabel = upper + "-" + lower;
                    }

                    ladderEntries.add(new LadderEntry(rangeLabel, midValue));
                }
            }

            double lastHandicap = (Double) sortedList.get(sortedList.size() - 1);
            double lowerBound;

            if (isWholeNumber(lastHandicap)) {
                lowerBound = lastHandicap - 1.0;
            } else {
                lowerBound = Math.floor(lastHandicap);
            }

            String bottomLabel = lowerBound > 0.0 ? "0-" + formatNumber(lowerBound) : formatNumber(lowerBound);
            ladderEntries.add(new LadderEntry(bottomLabel, lowerBound));

            int entryCount = ladderEntries.size();
            for (int j = 0; j < entryCount; ++j) {
                LadderEntry ladderEntry = (LadderEntry) ladderEntries.get(j);

                double entryPoint = ladderEntry.point;
                double exposure = 0.0;

                for (MarketBookRunner runner : (List<MarketBookRunner>) runners) {
                    List<BetOrder> runnerOrders = runner.getOrders();

                    if (runnerOrders == null) {
                        continue;
                    }

                    double handicap = runner.getHandicap();
                    int sign;

                    // Runners with handicap 0 have no side of the line and add nothing.
                    if (handicap < 0.0) {
                        sign = 1;
                    } else if (handicap > 0.0) {
                        sign = 2;
                    } else {
                        sign = 0;
                    }

                    if (sign == 0) {
                        continue;
                    }

                    boolean isNegative = sign == 1;
                    double[] points = getAbsHandicapPoints(handicap);

                    int pointsCount = points.length;

                    for (BetOrder order : runnerOrders) {
                        double m = order.getSizeMatched();

                        if (m <= 0.0) {
                            continue;
                        }

                        double part = m / pointsCount;
                        double avg = order.getAvgPriceMatched();
                        BetSideKind side = order.getSide();

                        for (double point : points) {
                            boolean win = isWinningPoint(entryPoint, point, isNegative);

                            if (side == BetSideKind.BACK) {
                                exposure += win ? (avg - 1.0) * part : -part;
                            } else {
                                exposure += win ? (avg - 1.0) * -part : part;
                            }
                        }
                    }
                }
                ladderEntry.value = exposure;
            }

            return ladderEntries;
        }

        return Collections.EMPTY_LIST;
    }

    public static void setAllowGeneratedReplies(
            Notification.Action.Builder builder,
            boolean allow) {

        builder.setAllowGeneratedReplies(allow);
    }

    /**
     * Counts distinct MarketIdExtractor 3 values; an empty list gives 0.
     */
    public static int countDistinctMarkets(List bets) {
        return (int) bets.stream().mapToLong(new MarketIdExtractor((byte) 3)).distinct().count();
    }

    /**
     * Changes the process-wide default locale list, not just one configuration.
     */
    public static void setDefaultLocales(LocaleListCompat localeSet) {
        LocaleList.setDefault(LocaleList.forLanguageTags(localeSet.toLanguageTags()));
    }

    /**
     * Lays out back orders above and lay orders below referencePrice, with stakes weighted by
     * makeStakeWeights, then balances the two sides. Returns an empty list when neither count is
     * positive, or when both are positive and either side sums to zero or less.
     */
    public static List buildLayoutOrders(
            double referencePrice,
            PriceLadderType ladderType,
            int spreadTicks,
            int backCount,
            int backTickStep,
            double backStake,
            int layCount,
            int layTickStep,
            double layStake,
            String label) {

        if (backCount <= 0 && layCount <= 0) {
            return Collections.EMPTY_LIST;
        }

        // Orders start half the spread away, rounded up, and at least one tick away. A spread of 0
        // gives 1, 3 gives 2, and 4 gives 2.
        int startDistance = Math.max(1, (spreadTicks + 1) / 2);

        ArrayList resultList = new ArrayList<>(backCount + layCount);

        if (backCount > 0) {
            double[] profileArray = makeStakeWeights(backCount);

            // backCount 3 and backStake 45 give weights 1.0, 1.5 and 2.0 (sum 4.5), so 10 per
            // weight and stakes 10, 15 and 20.
            double stakePerWeight = backStake / Arrays.stream(profileArray).sum();

            double lastPrice = Double.NaN;

            for (int i = 0; i < backCount; i++) {
                double price = PriceLadder.priceAt(referencePrice, i * backTickStep + startDistance, ladderType);

                // Only a price equal to the previous one is skipped. When the ladder returns the
                // same price for neighbouring steps, that step's order is dropped and the total
                // stake falls short.
                if (price != lastPrice) {
                    double size = profileArray[i] * stakePerWeight;
                    lastPrice = price;

                    PlaceOrderRequest bet = new PlaceOrderRequest(2, price, BetSideKind.BACK, label);
                    bet.setStake(size);
                    bet.setLiability(size);
                    resultList.add(bet);
                }
            }
        }

        if (layCount > 0) {
            double[] profileArray = makeStakeWeights(layCount);

            double stakePerWeight = layStake / Arrays.stream(profileArray).sum();

            double lastPrice = Double.NaN;

            for (int i = 0; i < layCount; i++) {
                double price = PriceLadder.priceAt(referencePrice, -(i * layTickStep + startDistance), ladderType);

                // Lay prices must be above 1. The weighted amount is the liability, and stake is
                // liability / (price - 1), so liability 20 at 3.0 gives stake 10.
                if (price != lastPrice && !(price <= 1.0)) {
                    double liability = stakePerWeight * profileArray[i];

                    PlaceOrderRequest bet = new PlaceOrderRequest(2, price, BetSideKind.LAY, label);
                    bet.setStake(liability / (price - 1.0));
                    bet.setLiability(liability);
                    resultList.add(bet);
                    lastPrice = price;
                }
            }
        }

        if (backCount > 0 && layCount > 0) {
            BetSideKind back = BetSideKind.BACK;
            double backTotal = sumMatchedBySide(resultList, back);

            BetSideKind lay = BetSideKind.LAY;
            double layTotal = sumMatchedBySide(resultList, lay);

            // The larger side is scaled down so both sums match. Any rounding excess left on the
            // back side is then trimmed from the largest order that filter 19 accepts.
            if (!(backTotal <= 0.0) && !(layTotal <= 0.0)) {
                if (backTotal > layTotal) {
                    scaleOrdersBySide(resultList, back, layTotal / backTotal);
                } else if (layTotal > backTotal) {
                    scaleOrdersBySide(resultList, lay, backTotal / layTotal);
                }

                double difference = sumMatchedBySide(resultList, back) - sumMatchedBySide(resultList, lay);

                if (!(difference <= 0.0)) {
                    // Trim the largest matching order by the remaining excess
                    PlaceOrderRequest biggest = (PlaceOrderRequest) resultList.stream()
                            .filter(new CriteriaFilter((byte) 19))
                            .max(Comparator.comparingDouble(new DoubleSizeMapper((byte) 10)))
                            .orElse(null);

                    if (biggest != null) {
                        // The trimmed order's stake and liability are both set to the reduced
                        // amount, never below zero.
                        double sizeMagnitude = Math.max(0.0, biggest.stake - difference);
                        biggest.setStake(sizeMagnitude);
                        biggest.setLiability(sizeMagnitude);
                        return resultList;
                    }
                }
            } else {
                resultList.clear();
            }
        }

        return resultList;
    }

    public static void setConfigurationLocales(
            Configuration config,
            LocaleListCompat localeSet) {

        config.setLocales(LocaleList.forLanguageTags(localeSet.toLanguageTags()));
    }

    public static Context getDeviceProtectedContext(Context context) {
        return context.createDeviceProtectedStorageContext();
    }

    public static void clearRemoteInputHistory(Notification.Builder builder) {
        builder.setRemoteInputHistory((CharSequence[]) null);
    }

    public static Context getDeviceProtectedStorage(Context context) {
        return context.createDeviceProtectedStorageContext();
    }

    public static void setTextLocales(TextView textView, LocaleList locales) {
        textView.setTextLocales(locales);
    }

    public static LocaleList newLocaleList(Locale... locales) {
        return new LocaleList(locales);
    }

    /**
     * A loss is shown in the loss colour with no prefix. Anything else gets a "+" prefix and the
     * win colour.
     */
    public static SpannableStringBuilder formatProfitSpan(double profitValue) {
        int chosenColor = FormatUtils.isLoss(profitValue)
                ? SelveVia.appContext.getColor(R.color.MyLooseBetColorForeground)
                : SelveVia.appContext.getColor(R.color.MyWinBetColorForeground);

        return FormatUtils.colored(chosenColor,
                StringUtils.appendDouble(profitValue, new StringBuilder(FormatUtils.isLoss(profitValue) ? "" : "+")));
    }

    /**
     * Keeps the handicap's sign and splits quarter lines. -0.75 gives {-1.0, -0.5}, 1.0 gives
     * {1.0}, and -0.0 gives {0.0}. The boolean does not change the result.
     */
    public static double[] getSelectionPoints(
            double targetHandicap,
            boolean isSelectionRunner) {

        // Keeps a negative zero out of the points
        double basePoint = 0.0;
        if (targetHandicap != 0.0) {
            basePoint = targetHandicap;
        }

        if (isHalfLine(targetHandicap)) {
            return new double[]{basePoint - 0.25, basePoint + 0.25};
        }

        return new double[]{basePoint};
    }

    /**
     * For a negative-handicap runner a point wins when candidate >= point, or > point for a
     * fractional point. Otherwise it wins when candidate <= point, or < point for a fractional
     * one. With point 1.0 and candidate 1, both sides win.
     */
    public static boolean isWinningPoint(double candidate, double point, boolean isLayRunner) {
        boolean responseFlag;
        boolean isAWholeNumber = isWholeNumber(point);

        if (isLayRunner) {
            if (isAWholeNumber) {
                responseFlag = candidate >= point;
            } else {
                responseFlag = candidate > point;
            }
            return responseFlag;
        }

        if (isAWholeNumber) {
            responseFlag = candidate <= point;
        } else {
            responseFlag = candidate < point;
        }

        return responseFlag;
    }

    /**
     * Blocking HTTP GET for live scores and broadcast data. Every failure ends in an empty list:
     * no client, a status other than 200, an empty or "[]" body, or any exception. Android rejects
     * network access on the main thread, so callers must run it on a background thread.
     */
    public static List fetchScoresAndBroadcast(String eventIds) {
        HttpURLConnection conn = null;
        try {
            ExchangeClient client = SelveViaSettings.getRemoteClient();

            if (client == null) {
                Log.w("ScoresAndBroadcastReq", "Client is null \u2014 not logged in");
                return Collections.EMPTY_LIST;
            }

            // The query carries the comma-joined ids, a fixed locale and a JSON format flag.
            // Jurisdiction.withBaseUrl rewrites the string before it is opened.
            String urlString = "https://ips.betfair.com/inplayservice/v1/scoresAndBroadcast?eventIds=" + eventIds + "&locale=en_GB&alt=json";
            conn = (HttpURLConnection) new URL(Jurisdiction.withBaseUrl(urlString)).openConnection();
            conn.setRequestMethod("GET");
            // The client's app key and session token travel as request headers.
            conn.setRequestProperty("X-Application", client.getAppKey());
            conn.setRequestProperty("X-Authentication", client.getSessionToken());
            conn.setRequestProperty("Accept", "application/json");
            // Ten seconds each for connecting and reading. A timeout throws and lands in the
            // catch, which returns an empty list.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);

            int code = conn.getResponseCode();
            if (code != 200) {
                Log.e("ScoresAndBroadcastReq", "HTTP error " + code);
                return Collections.EMPTY_LIST;
            }

            StringBuilder sb = new StringBuilder();
            // Lines are joined without separators, which is harmless for JSON. The reader closes
            // when this block ends.
            try (BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream()))) {
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            }

            String json = sb.toString();

            if (!json.isEmpty() && !"[]".equals(json.trim())) {
                return BetfairSession.parseEventItems(json);
            }

            return Collections.EMPTY_LIST;
        } catch (Exception e) {
            Log.e("ScoresAndBroadcastReq", "Exception fetching livescore", e);
            return Collections.EMPTY_LIST;
        } finally {
            // The connection is closed on every path, including the early returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Drops the sign and splits quarter lines. -1.25 gives {1.0, 1.5}, and -2.0 gives {2.0}.
     */
    public static double[] getAbsHandicapPoints(double targetHandicap) {
        double absHandicap = Math.abs(targetHandicap);

        if (isHalfLine(absHandicap)) {
            return new double[]{absHandicap - 0.25, absHandicap + 0.25};
        }

        return new double[]{absHandicap};
    }

    /**
     * Collects the distinct market ids (MarketParser 15) of rows that ParamFilter 3 accepts for
     * this adapter. Nothing happens when there are none. Otherwise a new thread fetches them and
     * the ResultConsumer bound to the adapter handles the outcome.
     */
    public static void startMarketRefresh(
            BaseExpandableAdapter gridAdapter,
            List runnerList) {

        List marketIds = (List) runnerList.stream()
                .filter(new ParamFilter(gridAdapter, (byte) 3))
                .map(new MarketParser((byte) 15))
                .distinct()
                .collect(Collectors.toList());

        if (marketIds.isEmpty()) {
            return;
        }

        ResultConsumer onCompleteCallback = new ResultConsumer(gridAdapter, (byte) 4);

        marketIds.size();
        marketIds.toString();

        new Thread(new UiPost(marketIds, onCompleteCallback, (byte) 17)).start();
    }

    /**
     * Negates the handicap for the selected runner, then splits quarter lines. The quarter test
     * reads the original value, which has the same result since the test ignores sign. (0.75,
     * true) gives {-1.0, -0.5}, and (0.75, false) gives {0.5, 1.0}.
     */
    public static double[] getHandicapPoints(
            double inputNumber,
            boolean isExactFlag) {

        double target;

        if (!isExactFlag) {
            target = inputNumber;
        } else {
            target = -inputNumber;
        }

        // Normalise negative zero
        if (target == 0.0) {
            target = 0.0;
        }

        if (isHalfLine(inputNumber)) {
            return new double[]{target - 0.25, target + 0.25};
        }

        return new double[]{target};
    }

    /**
     * Blocking. Fetches market books in batches of 100 distinct ids and returns two maps. One
     * holds order counts for markets whose counts report active. The other holds winner counts for
     * catalogues described as PLACE or OTHER_PLACE. No ids gives MarketStats.EMPTY.
     */
    public static MarketStats fetchMarketStats(
            ExchangeClient client,
            ArrayList catalogueList) throws IOException {

        List marketsIds = (List) catalogueList.stream()
                .map(new ComparatorKey((byte) 1))
                .distinct()
                .collect(Collectors.toList());

        if (marketsIds.isEmpty()) {
            return MarketStats.EMPTY;
        }

        HashMap cataloguesById = new HashMap<>();
        int catalogueCount = catalogueList.size();
        int catalogueIndex = 0;
        while (catalogueIndex < catalogueCount) {
            BODMarketCatalogue catalogue = (BODMarketCatalogue) catalogueList.get(catalogueIndex);
            catalogueIndex++;
            // A market id listed twice keeps the later catalogue.
            cataloguesById.put(catalogue.marketId, catalogue);
        }

        HashMap placeWinnerMarkets = new HashMap<>();
        HashMap liveMarkets = new HashMap<>();

        int endIndex;
        // With 250 ids the batches are 0-99, 100-199 and 200-249.
        for (int i = 0; i < marketsIds.size(); i = endIndex) {
            endIndex = i + 100;
            List batch = marketsIds.subList(i, Math.min(endIndex, marketsIds.size()));

            ListMarketBookRequest request = new ListMarketBookRequest();

            for (Long marketId : (List<Long>) batch) {
                request.addMarketId(1, marketId.longValue());
            }

            request.setOrderProjection(ExecutionStatusFilter.ALL);

            for (MarketBookState mb : client.ListMarketBook(request).getMarketBookList()) {
                long marketId = mb.getMarketId();

                Iterator<MarketBookRunner> iterator = mb.getRunners().iterator();
                int matchedOrders = 0;
                int executableOrders = 0;

                while (iterator.hasNext()) {
                    for (BetOrder order : iterator.next().getOrders()) {
                        // An order counts as matched when any size is matched. It counts as
                        // executable only when it is EXECUTABLE with size remaining, so one order
                        // can count in both.
                        if (order.getSizeMatched() > 0.0) {
                            matchedOrders++;
                        }

                        if (order.getStatus() == OrderStatus.EXECUTABLE && order.getSizeRemaining() > 0.0) {
                            executableOrders++;
                        }
                    }
                }

                OrderCount orderCount = new OrderCount(matchedOrders, executableOrders);

                if (orderCount.isActive()) {
                    liveMarkets.put(marketId, orderCount);
                }

                BODMarketCatalogue catalogue = (BODMarketCatalogue) cataloguesById.get(marketId);

                if (catalogue != null) {
                    String marketType = catalogue.description.marketName;

                    if (!"PLACE".equals(marketType) && !"OTHER_PLACE".equals(marketType)) {
                        continue;
                    }

                    int winnerCount = mb.getNumberOfWinners();

                    // A winner count of 0 or less leaves the market out of the place map.
                    if (winnerCount > 0) {
                        placeWinnerMarkets.put(marketId, winnerCount);
                    }
                }
            }
        }

        return new MarketStats(placeWinnerMarkets, liveMarkets);
    }

    /**
     * The separator ":" makes these keys incompatible with the "@" keys from selectionKey.
     */
    public static String makeSelectionKey(long selectionId, double oddsValue) {
        return selectionId + ":" + oddsValue;
    }

    /**
     * Blocking. Looks up live scores for the events in batches of 25 and collects the ids
     * (KeyMapper 24) of items accepted by idFilter. An empty input returns the shared empty set,
     * which cannot be changed. Otherwise it returns a new HashSet.
     */
    public static Set fetchEventIds(
            ArrayList inputArray,
            Predicate idFilter
    ) {
        if (inputArray.isEmpty()) {
            return Collections.EMPTY_SET;
        }

        // The loop reads sublists from a copy, so the caller's list is only read once.
        ArrayList batches = new ArrayList<>(inputArray);

        HashSet resultSet = new HashSet<>();

        int end;
        for (int index = 0; index < batches.size(); index = end) {
            end = index + 25;

            String joinedIds = (String) (batches.subList(index, Math.min(end, batches.size()))).stream()
                    .map(new KeyMapper((byte) 23))
                    .collect(Collectors.joining(","));

            fetchScoresAndBroadcast(joinedIds).stream()
                    .filter(new ParamFilter(idFilter, (byte) 7))
                    .map(new KeyMapper((byte) 24))
                    .forEach(new ResultConsumer(resultSet, (byte) 5));
        }

        return resultSet;
    }

    public static String runnerKey(MarketBookRunner runner) {
        return runner.getSelectionId() + ":" + runner.getHandicap();
    }

    public static LocaleList parseLocaleList(String tags) {
        return LocaleList.forLanguageTags(tags);
    }

    /**
     * Sums the DoubleSizeMapper 10 value over orders whose side matches. An empty list or no match
     * gives 0.
     */
    public static double sumMatchedBySide(ArrayList runnerList, BetSideKind betSide) {
        return runnerList.stream()
                .filter(new ParamFilter(betSide, (byte) 5))
                .mapToDouble(new DoubleSizeMapper((byte) 10))
                .sum();
    }

    /**
     * Whole numbers print without a fraction, so 2.0 gives "2" and 1.5 gives "1.5".
     */
    public static String formatNumber(double number) {
        if (isWholeNumber(number)) {
            return String.valueOf((int) number);
        }

        return String.valueOf(number);
    }

    /**
     * Parses the HTML with flags 0 into a styled text value.
     */
    public static Spanned fromHtml(String source) {
        return Html.fromHtml(source, 0);
    }
}
