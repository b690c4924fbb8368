/*
 * Builds a market catalogue, a market filter and a runner's prices, sends each through a real
 * Android Parcel under Robolectric, and checks the copies field by field, including what unset
 * fields turn into on the way back. All three share roundTrip, so each type's writeToParcel and
 * CREATOR must read fields in the order they were written.
 */
package com.selvevia.helpers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import unnamed.MarketBettingType;
import unnamed.PriceLadderType;
import unnamed.RunnerInfo;

/** A market and its filter go from one screen to the next through a Parcel unchanged. */
@RunWith(RobolectricTestRunner.class)
public class ParcelRoundTripTest {

    private static <T extends Parcelable> T roundTrip(T value, Parcelable.Creator<T> creator) {
        // Parcel.obtain takes a parcel from a shared pool, hence recycle in finally even when
        // reading throws.
        Parcel parcel = Parcel.obtain();
        try {
            value.writeToParcel(parcel, 0);
            // Writing leaves the position at the end. Rewinding to 0 makes the creator read from
            // the first written byte; otherwise it would read past the data.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }

    @Test
    public void marketFilterAndRunnerPricesSurviveAParcel() {
        BODMarketCatalogue market = new BODMarketCatalogue();
        market.marketId = 123456789L;
        market.marketName = "Match Odds";
        market.startTime = LocalDateTime.of(2026, 12, 14, 15, 0);
        market.totalMatched = 2500.5;
        market.description = new BODMarketDescription();
        market.description.marketName = "MATCH_ODDS";
        market.description.marketBettingType = MarketBettingType.ODDS;
        market.description.startTime = market.startTime;
        market.description.regulator = "MALTA LOTTERIES AND GAMBLING AUTHORITY";
        market.description.marketBaseRate = 5.0;
        market.description.discountAllowed = true;
        market.description.rules = "Rules";
        market.event = new BODEvent();
        market.event.id = 42L;
        market.event.name = "Ajax v PSV";
        market.eventType = new BODEventType();
        market.eventType.id = 1L;
        market.eventType.name = "Soccer";
        HashMap<String, String> metadata = new HashMap<>();
        metadata.put("CLOTH_NUMBER", "3");
        metadata.put("JOCKEY_NAME", "A Rider");
        BODRunnerCatalogue runner = new BODRunnerCatalogue();
        runner.runnerId = 47972L;
        runner.runnerName = "Ajax";
        runner.sortPriority = 1;
        runner.metadata = new RunnerInfo(metadata);
        // runners is never assigned here, so BODMarketCatalogue must start with a list to add to.
        market.runners.add(runner);

        BODMarketCatalogue copy = roundTrip(market, BODMarketCatalogue.CREATOR);
        assertEquals(123456789L, copy.marketId);
        assertEquals(market.startTime, copy.startTime);
        // A delta of 0.0 demands exact equality; a Parcel stores doubles bit for bit, so 2500.5
        // returns unchanged.
        assertEquals(2500.5, copy.totalMatched, 0.0);
        assertEquals("MATCH_ODDS", copy.description.marketName);
        assertEquals("MALTA LOTTERIES AND GAMBLING AUTHORITY", copy.description.regulator);
        // An unset ladder comes back as the classic one.
        assertEquals(PriceLadderType.CLASSIC, copy.description.priceFormat);
        assertEquals(5.0, copy.description.marketBaseRate, 0.0);
        assertTrue(copy.description.discountAllowed);
        assertEquals("Rules", copy.description.rules);
        assertEquals("Ajax v PSV", copy.event.name);
        assertEquals("Soccer", copy.eventType.name);
        // competition was never set and must still be null after the trip, not an empty object.
        assertNull(copy.competition);
        BODRunnerCatalogue runnerCopy = copy.runners.get(0);
        // Relies on BODRunnerCatalogue.equals; the lines after it still check the metadata
        // directly.
        assertEquals(runner, runnerCopy);
        assertTrue(runnerCopy.hasFlag());
        // The JOCKEY_NAME value put into the map survives and is what getValue(5) returns.
        assertEquals("A Rider", runnerCopy.metadata.getValue(5));
        assertTrue(BODMarketCatalogue.isMatchOdds(copy));

        BODMarketFilter filter = new BODMarketFilter();
        filter.inPlayOnly = 1;
        filter.eventTypeIds.add(1L);
        filter.marketBettingTypes.add("ODDS");
        filter.rangeList = new ArrayList<>(Arrays.asList("Ajax v PSV"));
        // turnInPlayEnabled is left unset, so its read-back value shows the default the filter
        // carries through a Parcel.
        filter.idArray = new long[] {42L, 43L};
        BODMarketFilter filterCopy = roundTrip(filter, BODMarketFilter.CREATOR);
        assertEquals(1, filterCopy.inPlayOnly);
        assertEquals(-1, filterCopy.turnInPlayEnabled);
        assertEquals(Arrays.asList(1L), filterCopy.eventTypeIds);
        assertEquals(Arrays.asList("Ajax v PSV"), filterCopy.rangeList);
        assertEquals(43L, filterCopy.idArray[1]);
        // toMarketFilter turns inPlayOnly 1 into a true in-play flag on the request filter.
        assertTrue(BODMarketFilter.toMarketFilter(filterCopy).getInPlayOnly());

        BODRunner prices = new BODRunner();
        prices.selectionId = 47972L;
        prices.backPrice = 2.02;
        // Two levels of back prices are set; lay prices stay unset to check what null becomes.
        prices.backPrices = new ArrayList<>(Arrays.asList(priceSize(2.02, 150.0), priceSize(2.0, 80.0)));
        prices.startingPrices = new BODStartingPrices();
        prices.startingPrices.nearPrice = 2.1;
        prices.startingPrices.layPrices = new ArrayList<>(Arrays.asList(priceSize(2.2, 10.0)));
        BODRunner pricesCopy = roundTrip(prices, BODRunner.CREATOR);
        assertEquals(prices, pricesCopy);
        assertEquals(2.02, pricesCopy.backPrice, 0.0);
        // The list elements need a cast to BODPriceSize to be read.
        assertEquals(80.0, ((BODPriceSize) pricesCopy.backPrices.get(1)).size, 0.0);
        // A list that was never set comes back null, not empty.
        assertNull(pricesCopy.layPrices);
        assertEquals(2.1, pricesCopy.startingPrices.nearPrice, 0.0);
        // Price levels nested inside startingPrices survive too, so BODStartingPrices carries its
        // own lists through the Parcel.
        assertEquals(2.2, ((BODPriceSize) pricesCopy.startingPrices.layPrices.get(0)).price, 0.0);
    }

    /**
     * Builds one price level with only price and size set.
     */
    private static BODPriceSize priceSize(double price, double size) {
        BODPriceSize priceSize = new BODPriceSize();
        priceSize.price = price;
        priceSize.size = size;
        return priceSize;
    }
}
