/*
 * Rebuilds market objects from a Parcel. createFromParcel switches on kind, makes an empty object
 * and fills its public fields one read at a time, and newArray returns a typed array for the same
 * kind. Kinds 0, 1, 2, 10, 11, 13, 14, 27 and 29 read their fields here, and 12 hands the Parcel
 * to BODMarketTypeResult's own constructor. Every other kind falls to RunnerAndPrice. Each
 * instance serves one type, so a creator built with the wrong kind reads another type's layout
 * without any check.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevia.helpers.BODExchangePrices;
import com.selvevia.helpers.BODMarketDescription;
import com.selvevia.helpers.BODMarketFilter;
import com.selvevia.helpers.BODMarketTypeResult;
import com.selvevia.helpers.BODMatch;
import com.selvevia.helpers.BODPriceSize;
import com.selvevia.helpers.BODRunner;
import com.selvevia.helpers.BODRunnerCatalogue;
import com.selvevia.helpers.BODRunnerLightweightSummary;
import com.selvevia.helpers.BODStartingPrices;
import com.selvevia.helpers.RunnerAndPrice;

import java.time.LocalDateTime;

/**
 * One creator for the market parts (runner prices, description, filter, market type, runners,
 * matches); the kind picks the type. Each kind reads the fields in the order the type's writeToParcel writes them.
 */
public final class ParcelCreator implements Parcelable.Creator {
    /**
     * Selects the type in both methods, so the two switches must list the same kinds.
     */
    public final byte kind;

    public ParcelCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // This class's loader is passed to readValue, readParcelable and readArrayList so that app
        // classes nested in the parcel can be found.
        ClassLoader loader = ParcelCreator.class.getClassLoader();
        switch (this.kind) {
            case 0: {
                BODRunner runner = new BODRunner();
                // Reads must follow the write order exactly: one read out of place shifts every
                // later field and yields wrong values or an exception. Dates come back through
                // readValue and are cast to LocalDateTime, so a date written as null stays null.
                runner.lastUpdate = (LocalDateTime) source.readValue(loader);
                runner.runnerName = source.readString();
                runner.selectionId = source.readLong();
                runner.backPrice = source.readDouble();
                runner.layPrice = source.readDouble();
                runner.lastTradedPrice = source.readDouble();
                runner.totalMatched = source.readDouble();
                // Nested prices are read with readParcelable, which reads the class name stored in
                // the parcel and uses that class's creator.
                runner.startingPrices = source.readParcelable(loader);
                runner.exchangePrices = source.readParcelable(loader);
                // The price and size lists are rebuilt with BODPriceSize.CREATOR, which must match
                // how the writer flattened each element.
                runner.backPrices = source.createTypedArrayList(BODPriceSize.CREATOR);
                runner.layPrices = source.createTypedArrayList(BODPriceSize.CREATOR);
                return runner;
            }
            case 1: {
                BODExchangePrices prices = new BODExchangePrices();
                // Three lists in a fixed order: back offers, lay offers, then traded volume.
                prices.availableToBack = source.createTypedArrayList(BODPriceSize.CREATOR);
                prices.availableToLay = source.createTypedArrayList(BODPriceSize.CREATOR);
                prices.tradedVolume = source.createTypedArrayList(BODPriceSize.CREATOR);
                return prices;
            }
            case 2: {
                BODStartingPrices prices = new BODStartingPrices();
                prices.nearPrice = source.readDouble();
                prices.farPrice = source.readDouble();
                prices.backPrices = source.createTypedArrayList(BODPriceSize.CREATOR);
                prices.layPrices = source.createTypedArrayList(BODPriceSize.CREATOR);
                // reductionFactor comes after the two lists, not with the other doubles.
                prices.reductionFactor = source.readDouble();
                return prices;
            }
            case 10: {
                BODMarketDescription description = new BODMarketDescription();
                // Booleans travel as ints; any non-zero value reads as true.
                description.inPlay = source.readInt() != 0;
                description.turnInPlayEnabled = source.readInt() != 0;
                description.startTime = (LocalDateTime) source.readValue(loader);
                description.endTime = (LocalDateTime) source.readValue(loader);
                description.suspendTime = (LocalDateTime) source.readValue(loader);
                // Enums travel by name. valueOf throws IllegalArgumentException on an unknown name
                // and NullPointerException on null, so writer and reader need the same constant
                // names.
                description.marketBettingType = MarketBettingType.valueOf(source.readString());
                description.bspMarket = source.readInt() != 0;
                description.marketName = source.readString();
                // The writer leaves out the usual regulator; its absence stands for it.
                String regulator = source.readString();
                description.regulator = regulator == null ? "MALTA LOTTERIES AND GAMBLING AUTHORITY" : regulator;
                description.totalMatched = source.readDouble();
                description.persistenceEnabled = source.readInt() != 0;
                description.marketTypeCode = source.readString();
                description.countryCode = source.readString();
                description.crossMatching = source.readInt() != 0;
                description.menuPath = source.readString();
                description.venueName = source.readString();
                // The same by-name rule applies to the price ladder type.
                description.priceFormat = PriceLadderType.valueOf(source.readString());
                description.marketBaseRate = source.readDouble();
                description.discountAllowed = source.readInt() != 0;
                description.settleTime = (LocalDateTime) source.readValue(loader);
                description.wallet = source.readString();
                description.rules = source.readString();
                description.rulesHasDate = source.readInt() != 0;
                description.clarifications = source.readString();
                description.raceType = source.readString();
                return description;
            }
            case 11: {
                // The argument 0 only builds an empty filter; the fields below are then
                // overwritten from the parcel.
                BODMarketFilter filter = new BODMarketFilter(0);
                filter.marketStartTimeFrom = (LocalDateTime) source.readValue(loader);
                filter.marketStartTimeTo = (LocalDateTime) source.readValue(loader);
                // Unlike the description's flags, these stay ints and are not turned into
                // booleans.
                filter.inPlayOnly = source.readInt();
                filter.turnInPlayEnabled = source.readInt();
                // Untyped lists: the element types are whatever the writer put, read back with
                // this class's loader.
                filter.eventTypeIds = source.readArrayList(loader);
                filter.marketBettingTypes = source.readArrayList(loader);
                filter.marketTypeCodes = source.readArrayList(loader);
                filter.rangeList = source.readArrayList(loader);
                // createLongArray gives null when a null array was written.
                filter.idArray = source.createLongArray();
                return filter;
            }
            case 12:
                // This type reads its own fields in its Parcel constructor, so its layout is kept
                // there.
                return new BODMarketTypeResult(source);
            case 13: {
                BODRunnerCatalogue runner = new BODRunnerCatalogue();
                runner.runnerId = source.readLong();
                runner.runnerName = source.readString();
                runner.adjustmentFactor = source.readDouble();
                runner.sortPriority = source.readInt();
                // The metadata values, each followed by "}".
                runner.metadata = new RunnerInfo(source.readString());
                return runner;
            }
            case 14: {
                BODRunnerLightweightSummary summary = new BODRunnerLightweightSummary();
                // Thirteen fields in a row: counts are ints and amounts are doubles, and the order
                // must stay as written.
                summary.selectionId = source.readLong();
                summary.price = source.readDouble();
                summary.name = source.readString();
                summary.totalMatched = source.readDouble();
                summary.backLiquidity = source.readDouble();
                summary.layLiquidity = source.readDouble();
                summary.maxBackPrice = source.readDouble();
                summary.minLayPrice = source.readDouble();
                summary.backCount = source.readInt();
                summary.layCount = source.readInt();
                summary.orderCount = source.readInt();
                summary.profitLoss = source.readDouble();
                summary.exposure = source.readDouble();
                return summary;
            }
            case 27: {
                BODMatch match = new BODMatch();
                // Two long ids lead, then the name, the two odds and the start time.
                match.matchId = source.readLong();
                match.eventId = source.readLong();
                match.matchName = source.readString();
                match.homeOdds = source.readDouble();
                match.awayOdds = source.readDouble();
                match.startTime = (LocalDateTime) source.readValue(loader);
                return match;
            }
            case 29: {
                BODPriceSize priceSize = new BODPriceSize();
                // Price comes before size. Both are doubles, so swapping them would silently
                // exchange the values.
                priceSize.price = source.readDouble();
                priceSize.size = source.readDouble();
                return priceSize;
            }
            default: {
                // Reached by any kind not listed above, so an unexpected kind yields a
                // RunnerAndPrice instead of an error.
                RunnerAndPrice runner = new RunnerAndPrice();
                runner.selectionId = source.readLong();
                runner.price = source.readDouble();
                runner.adjustment = source.readDouble();
                runner.runnerName = source.readString();
                return runner;
            }
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Must cover the same kinds as createFromParcel, with RunnerAndPrice as the shared
        // default.
        switch (this.kind) {
            case 0:
                return new BODRunner[size];
            case 1:
                return new BODExchangePrices[size];
            case 2:
                return new BODStartingPrices[size];
            case 10:
                return new BODMarketDescription[size];
            case 11:
                return new BODMarketFilter[size];
            case 12:
                return new BODMarketTypeResult[size];
            case 13:
                return new BODRunnerCatalogue[size];
            case 14:
                return new BODRunnerLightweightSummary[size];
            case 27:
                return new BODMatch[size];
            case 29:
                return new BODPriceSize[size];
            default:
                return new RunnerAndPrice[size];
        }
    }
}
