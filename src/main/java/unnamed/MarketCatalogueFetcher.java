/*
 * Fetches today's market catalogue from the remote exchange client in up to two pages of 200.
 * Results are filtered by the enabled betting types, a fixed set of market type codes and an event
 * type chosen by kind. When the first page is full, its last start minute is removed and a second
 * request continues from that minute. For kinds 13 and 15 it also fetches market statistics. It
 * then wraps the list, the stats and the label in a ResultPayload, or returns a status-5 payload
 * when nothing was found.
 */
package unnamed;

import com.selvevia.R;
import com.selvevia.helpers.BODMarketCatalogue;
import com.selvevia.helpers.BODMarketDescription;

import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MarketCatalogueFetcher implements IoCallable {
    public final byte kind;
    public final String label;

    /**
     * Only the low 8 bits of the given kind are kept.
     */
    public MarketCatalogueFetcher(long kind, String label) {
        this.kind = (byte) kind;
        this.label = label;
    }

    @Override // unnamed.IoCallable
    public final Object execute() throws IOException {
        ExchangeClient rpcClient;
        long catalogKind = (long) this.kind;
        ExchangeClient remoteClient = SelveViaSettings.getRemoteClient();
        // Without a client the call returns null. It logs only when the settings still report a
        // remote connection.
        if (remoteClient != null) {
            rpcClient = remoteClient;
        } else if (SelveViaSettings.isRemoteConnected()) {
            ErrorLogger.log("Not logged in");
            return null;
        } else {
            return null;
        }
        ListMarketCatalogueRequest request = new ListMarketCatalogueRequest();
        ArrayList<BODMarketCatalogue> catalogueList = new ArrayList<>();
        MarketStats stats = MarketStats.EMPTY;
        MarketFilter filter = new MarketFilter();
        filter.addMarketBettingTypes(SelveViaSettings.getEnabledMarketTypes());
        filter.addMarketTypeCode("WIN");
        filter.addMarketTypeCode("PLACE");
        filter.addMarketTypeCode("OTHER_PLACE");
        filter.addMarketTypeCode("FORECAST");
        filter.addMarketTypeCode("REV_FORECAST");
        filter.addMarketTypeCode("MATCH_BET");
        if (catalogKind == 13) {
            filter.addMarketTypeCode("EACH_WAY");
            filter.addEventTypeId(7L);
        } else {
            filter.addEventTypeId(4339L);
        }
        // The window runs from the start of today to the end time from FormatUtils.
        filter.setMarketStartTimeFrom(LocalDateTime.now().truncatedTo(ChronoUnit.DAYS));
        filter.setMarketStartTimeTo(FormatUtils.getMarketEndTime());
        request.setMarketSort(BetSortOrder.FIRST_TO_START);
        request.setLocale(SelveViaSettings.getStringPreference(R.string.PrefsUserLanguageKey, R.string.PrefsUserLanguageDefault));
        request.addMarketProjection(MarketProjection.COMPETITION);
        request.addMarketProjection(MarketProjection.EVENT);
        request.addMarketProjection(MarketProjection.EVENT_TYPE);
        request.addMarketProjection(MarketProjection.MARKET_DESCRIPTION);
        request.setNumberOfItemsToFetch(200);
        request.setMarketFilter(filter);
        BetUtils.collectCatalogueTypes(rpcClient.ListMarketCatalogue(request), catalogueList);
        // Only one follow-up page is requested, so a full second page is not continued further.
        // For example, if the first page ends with three markets at 14:30, those three are
        // dropped, leaving 197. The second request then starts at 14:30 and returns them again.
        if (catalogueList.size() == 200) {
            BODMarketCatalogue catalogue = catalogueList.get(catalogueList.size() - 1);
            BODMarketDescription descCatalogue = catalogue.description;
            LocalDateTime dateTime = descCatalogue != null ? descCatalogue.startTime : null;
            if (dateTime == null) {
                dateTime = catalogue.startTime;
            }
            if (dateTime != null) {
                // Restarts the window at the last market's start minute and drops that minute's
                // markets from the first page, so none are skipped and none are duplicated.
                LocalDateTime minute = dateTime.truncatedTo(ChronoUnit.MINUTES);
                dropMarketsOfMinute(catalogueList, minute);
                // This changes the same filter object that was already given to the request,
                // before the second call.
                filter.setMarketStartTimeFrom(minute);
                BetUtils.collectCatalogueTypes(rpcClient.ListMarketCatalogue(request), catalogueList);
            }
        }
        if (catalogKind == 13 || catalogKind == 15) {
            stats = BetUtils.fetchMarketStats(rpcClient, catalogueList);
        }
        if (catalogueList.isEmpty()) {
            return new ResultPayload(5, null, null, null, null, false, null, null, null, false, null, null, null, null);
        }
        return new ResultPayload(1, null, null, this.label, null, false, null, null, null, false, null, catalogueList, stats, null);
    }

    /** Removes the markets at the end of the list that start in the given minute. */
    static void dropMarketsOfMinute(List catalogues, LocalDateTime minute) {
        // Stops at the first market from the end whose start minute differs or is unknown. If
        // every market shares the minute, the list ends up empty.
        while (!catalogues.isEmpty() && minute.equals(startMinuteOf((BODMarketCatalogue) catalogues.get(catalogues.size() - 1)))) {
            catalogues.remove(catalogues.size() - 1);
        }
    }

    /**
     * Prefers the description's start time and falls back to the catalogue's own. Returns null
     * when both are missing.
     */
    private static LocalDateTime startMinuteOf(BODMarketCatalogue catalogue) {
        BODMarketDescription description = catalogue.description;
        LocalDateTime time = description != null ? description.startTime : null;
        if (time == null) {
            time = catalogue.startTime;
        }
        return time != null ? time.truncatedTo(ChronoUnit.MINUTES) : null;
    }
}
