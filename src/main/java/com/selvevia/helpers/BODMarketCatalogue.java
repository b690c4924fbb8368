/*
 * Wraps one market record as a parcelable result holding its id, name, timing, matched total,
 * description, event, event type, competition and runners. The MarketInfo constructor copies
 * these, turning nested records into the BOD holder classes, and the Parcel constructor restores
 * them in writeToParcel's order. compareTo orders markets by the inherited sortMode, then by rules
 * chosen per event type id. Runner lookups search the list by id and handicap, and static helpers
 * classify a market as match odds or moneyline by description type or, lacking one, by name.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.text.TextUtils;

import java.time.LocalDateTime;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.EventDetails;
import unnamed.FormatUtils;
import unnamed.MarketDescription;
import unnamed.MarketDescriptionMatcher;
import unnamed.MarketInfo;
import unnamed.ParcelableCreator;
import unnamed.PriceLadderType;
import unnamed.RunnerMatchPredicate;
import unnamed.Runner;
import unnamed.RunnerInfo;
import unnamed.StringMatchPredicate;

public class BODMarketCatalogue extends BODResult {

    public long marketId;
    public int endpointId;
    public String marketName;
    public LocalDateTime startTime;
    public double totalMatched;
    public BODMarketDescription description;
    public BODEvent event;
    public BODEventType eventType;
    public BODCompetition competition;
    /**
     * Final and created by every constructor, so it is never null even when the source has no
     * runner catalogue.
     */
    public final ArrayList<BODRunnerCatalogue> runners;

    /**
     * Returns null for a null name; markets that isMatchOdds accepts, moneyline ones included, get
     * FormatUtils.highlightName's form.
     */
    public final CharSequence getDisplayName() {
        if (marketName == null) return marketName;
        return isMatchOdds(this) ? FormatUtils.highlightName(marketName) : marketName;
    }

    public BODMarketCatalogue() {
        runners = new ArrayList<>();
    }

    public BODMarketCatalogue(final MarketInfo item) {
        marketId = item.getMarketId();
        endpointId = item.getEndpointId();
        marketName = item.getMarketName();
        startTime = item.getMarketStartTime();
        MarketDescription desc = item.getMarketDescription();
        // Stays null when the item has no market description, which steers compareTo and the
        // match-odds checks to their name-based paths.
        if (desc == null) {
            description = null;
        } else {
            final MarketDescription details = item.getMarketDescription();
            description = new BODMarketDescription();
            if (details != null) {
                description.persistenceEnabled = details.isPersistenceEnabled();
                description.bspMarket = details.isBspMarket();
                description.startTime = details.getMarketTime();
                description.suspendTime = details.getSuspendTime();
                description.marketBettingType = details.getBettingType();
                description.turnInPlayEnabled = details.isTurnInPlayEnabled();
                description.marketName = details.getMarketType();
                description.regulator = details.getRegulator();
                description.marketBaseRate = details.getMarketBaseRate();
                description.discountAllowed = details.isDiscountAllowed();
                description.settleTime = details.getSettleTime();
                description.wallet = details.getWallet();
                // Only U+201D, U+2018 and U+2019 are mapped; null rules stay null.
                final String rules = details.getRules();
                // Replace typographic quotes with plain ones.
                description.rules = rules != null
                        ? rules.replaceAll("\u201d", "\"").replaceAll("\u2018", "'").replaceAll("\u2019", "'") : null;
                description.rulesHasDate = details.isRulesHasDate();
                description.clarifications = details.getClarifications();
                description.raceType = details.getRaceType();
                // Falls back to the classic ladder type when the item has no price ladder
                // description.
                description.priceFormat = details.getNGPriceLadderDescription() != null
                        ? details.getNGPriceLadderDescription().getType() : PriceLadderType.CLASSIC;
            }
        }
        totalMatched = item.getTotalMatched();
        EventDetails event = item.getEvent();
        // event is always created, even from a null EventDetails, leaving its fields at defaults;
        // eventType and competition stay null when absent.
        this.event = new BODEvent(event);
        eventType = item.getEventType() == null ? null : new BODEventType(item.getEventType());
        competition = item.getCompetition() == null ? null : new BODCompetition(item.getCompetition());
        final List<Runner> knownRunners = item.getRunnerCatalogue();
        runners = new ArrayList<>();
        if (knownRunners != null) {
            for (final Runner runner : knownRunners) {
                final BODRunnerCatalogue catalogue = new BODRunnerCatalogue();
                // Selection id and handicap form the pair that findRunner, getRunnerAfter and
                // getRunnerBefore match on.
                catalogue.runnerId = runner.getSelectionId();
                catalogue.runnerName = runner.getRunnerName();
                catalogue.adjustmentFactor = runner.getHandicap();
                catalogue.sortPriority = runner.getSortPriority();
                catalogue.metadata = new RunnerInfo(runner.getMetaDataMap());
                runners.add(catalogue);
            }
        }
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final int compareTo(final Object o) {
        final BODMarketCatalogue other = (BODMarketCatalogue) o;

        int ret = 0;
        if (sortMode == 4) { // by total matched
            // Higher matched totals first, truncated to int: this 150.7 and other 150.2 give
            // (int)(-0.5) = 0, so a gap under 1 counts as a tie and falls through to the
            // event-type rules.
            ret = (int) (other.totalMatched - totalMatched);
        } else if (sortMode == 2) { // by start time
            // Uses description start times only when both markets have a description, otherwise
            // event open dates, which must then be non-null.
            ret = description != null
                    && other.description != null
                    ? description.startTime.compareTo(other.description.startTime)
                    : event.openDate.compareTo(other.event.openDate);
        }
        // Needs eventType to be set, or this throws.
        if (sortMode != 1 && ret != 0) return ret;
        // Without a description on either side, these event types are ordered by name.
        if ((eventType.id == 7 || eventType.id == 13 || eventType.id == 15 || eventType.id == 4339)
                && (description == null || other.description == null)) {
            // The rules below read startTime and marketName from both descriptions, so for ids 7,
            // 13, 15 and 4339 a missing one leaves only the name.
            return FormatUtils.nameComparator.compare(marketName, other.marketName);
        }
        // Some event types are ordered by start time, then venue, then market type.
        if (eventType.id == 13 || eventType.id == 15
                || eventType.id == 4339) {
            // For id 4339 only WIN, PLACE and OTHER_PLACE take the time, venue and type path; ids
            // 13 and 15 take it for every market type.
            if (eventType.id == 4339 && !(description.marketName.equals("WIN")
                    || description.marketName.equals("PLACE")
                    || description.marketName.equals("OTHER_PLACE"))) {
                // Other markets of this event type are ordered by name.
                return FormatUtils.nameComparator.compare(marketName, other.marketName);
            } else {
                // Earlier start first; venues break ties only when both are non-empty, so an empty
                // venue skips straight to market type.
                ret = description.startTime.compareTo(other.description.startTime);
                if (ret == 0 && !TextUtils.isEmpty(event.venue) && !TextUtils.isEmpty(other.event.venue)) {
                    ret = FormatUtils.nameComparator.compare(event.venue, other.event.venue);
                }
                if (ret == 0 && other.description != null) {
                    // Negated, so types sort in reverse: "WIN" against "PLACE" compares positive,
                    // becomes negative, and WIN comes first.
                    ret = -description.marketName.compareTo(other.description.marketName);
                }
                return ret;
            }
        }
        // Id 7 runs the same start time, venue and reverse type sequence, with no market type
        // filter.
        if (eventType.id == 7) {
            ret = description.startTime.compareTo(other.description.startTime);
            if (ret == 0 && !TextUtils.isEmpty(event.venue) && !TextUtils.isEmpty(other.event.venue)) {
                ret = FormatUtils.nameComparator.compare(event.venue, other.event.venue);
            }
            if (ret == 0 && other.description != null) {
                ret = -description.marketName.compareTo(other.description.marketName);
            }
            return ret;
        }
        // Every other event type orders by market name alone once the sortMode key ties.
        return FormatUtils.nameComparator.compare(marketName, other.marketName);
    }

    /**
     * Returns the first runner accepted by a RunnerMatchPredicate built from the id and handicap,
     * or null when none is.
     */
    public final BODRunnerCatalogue findRunner(final long runnerId, final double handicap) {
        return runners.stream().filter(new RunnerMatchPredicate(runnerId, handicap, (byte) 0)).findFirst().orElse(null);
    }

    /**
     * Finds the first runner with a matching id and a handicap equal under Double.compare, which
     * treats 0.0 and -0.0 as different, then returns the next one: with runners A, B, C, after B
     * gives C, after C or an unknown runner gives null.
     */
    public final BODRunnerCatalogue getRunnerAfter(final long runnerId, final double handicap) {
        for (int i = 0; i < runners.size(); i++) {
            final BODRunnerCatalogue runner = runners.get(i);
            if (runner.runnerId == runnerId && Double.compare(runner.adjustmentFactor, handicap) == 0) {
                if (++i < runners.size()) {
                    return runners.get(i);
                } else {
                    // End of the list.
                    return null;
                }
            }
        }
        return null;
    }

    /**
     * Mirror of getRunnerAfter: before B gives A, before A or an unknown runner gives null.
     */
    public final BODRunnerCatalogue getRunnerBefore(final long runnerId, final double handicap) {
        for (int i = 0; i < runners.size(); i++) {
            final BODRunnerCatalogue runner = runners.get(i);
            if (runner.runnerId == runnerId && Double.compare(runner.adjustmentFactor, handicap) == 0) {
                if (--i > -1) {
                    return runners.get(i);
                } else {
                    // Start of the list.
                    return null;
                }
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        return marketName == null ? "?" : marketName;
    }

    @Override
    public final void writeToParcel(final Parcel dest, final int flags) {
        // This field order is what the Parcel constructor reads back, startTime included as a
        // Serializable value; adding or moving a field means changing both.
        dest.writeLong(marketId);
        dest.writeInt(endpointId);
        dest.writeString(marketName);
        dest.writeValue(startTime);
        dest.writeDouble(totalMatched);
        dest.writeParcelable(description, 0);
        dest.writeParcelable(event, 0);
        dest.writeParcelable(eventType, 0);
        dest.writeParcelable(competition, 0);
        // Each runner is written as a value; the Parcel constructor reads them into a fresh list
        // with this class's loader.
        dest.writeList(runners);
    }

    public BODMarketCatalogue(final Parcel source) {
        marketId = source.readLong();
        endpointId = source.readInt();
        marketName = source.readString();
        startTime = (LocalDateTime) source.readValue(getClass().getClassLoader());
        totalMatched = source.readDouble();
        description = source.readParcelable(getClass().getClassLoader());
        event = source.readParcelable(getClass().getClassLoader());
        eventType = source.readParcelable(getClass().getClassLoader());
        competition = source.readParcelable(getClass().getClassLoader());
        runners = new ArrayList<>();
        source.readList(runners, getClass().getClassLoader());
    }

    public static final Creator<BODMarketCatalogue> CREATOR = new ParcelableCreator((byte) 9);

    /**
     * isMatchOdds and isMoneyline check the type lists when a description exists and the name
     * lists otherwise; isMatchOddsName checks names only.
     */
    public static final List matchOddsNames = Arrays.asList("Match Odds", "Match Odds Unmanaged", "60 Minute 3 Way Match Odds", "Regular Time Match Odds");
    public static final List matchOddsTypes = Arrays.asList("MATCH_ODDS", "MATCH_ODDS_UNMANAGED", "RT_MATCH_ODDS");
    public static final List moneylineNames = Collections.singletonList("Moneyline");
    public static final List moneylineTypes = Collections.singletonList("MONEY_LINE");

    /**
     * Checks the description against moneylineTypes when present, else the market name against
     * moneylineNames.
     */
    public static boolean isMoneyline(final BODMarketCatalogue catalogue) {
        if (catalogue.description != null) {
            return moneylineTypes.stream().anyMatch(new MarketDescriptionMatcher(catalogue.description, (byte) 1));
        }
        return moneylineNames.stream().anyMatch(new StringMatchPredicate(catalogue.marketName, (byte) 0));
    }

    /**
     * The final isMoneyline call makes every moneyline market count as match odds too, so
     * getDisplayName highlights both.
     */
    public static boolean isMatchOdds(final BODMarketCatalogue catalogue) {
        boolean ret = catalogue.description != null
                ? matchOddsTypes.stream().anyMatch(new MarketDescriptionMatcher(catalogue.description, (byte) 0))
                : matchOddsNames.stream().anyMatch(new StringMatchPredicate(catalogue.marketName, (byte) 1));
        return ret || isMoneyline(catalogue);
    }

    /**
     * Name-only check for callers without a catalogue, using the same predicate arguments
     * isMatchOdds and isMoneyline pass on their name paths.
     */
    public static boolean isMatchOddsName(final String marketName) {
        return matchOddsNames.stream().anyMatch(new StringMatchPredicate(marketName, (byte) 1))
                || moneylineNames.stream().anyMatch(new StringMatchPredicate(marketName, (byte) 0));
    }
}
