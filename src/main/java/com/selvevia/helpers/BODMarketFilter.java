/*
 * Carries a market query as parcelable fields and converts it to and from the library's
 * MarketFilter. Optional booleans are kept as ints, where -1 means unset, 1 true and 0 false, so
 * that absence survives a Parcel. fromMarketFilter copies a query in, dropping duplicates and
 * storing betting types as strings. toMarketFilter rebuilds a MarketFilter and sets only what is
 * present. rangeList and idArray never pass through either conversion: copyRangesFrom moves them
 * between instances, and they are otherwise only parcelled.
 */
package com.selvevia.helpers;

import android.os.Parcel;
import android.os.Parcelable;

import java.time.LocalDateTime;

import java.util.ArrayList;

import unnamed.ParcelCreator;
import unnamed.MarketBettingType;
import unnamed.MarketFilter;

public class BODMarketFilter implements Parcelable {
    /**
     * These are raw lists: the conversions store Long ids here, betting types as strings and type
     * codes as strings, and they cast back to those types when reading.
     */
    public ArrayList eventTypeIds;
    public ArrayList marketBettingTypes;
    public LocalDateTime marketStartTimeFrom;
    public LocalDateTime marketStartTimeTo;
    public int inPlayOnly;
    public int turnInPlayEnabled;
    public ArrayList marketTypeCodes;
    public ArrayList rangeList;
    public long[] idArray;

    public BODMarketFilter() {
        // -1 means the flag is not set
        this.inPlayOnly = -1;
        this.turnInPlayEnabled = -1;
        // The lists start empty with room for one item, so the conversion loops can add to them
        // straight away.
        this.eventTypeIds = new ArrayList(1);
        this.marketBettingTypes = new ArrayList(1);
        this.marketTypeCodes = new ArrayList(1);
    }

    /**
     * Any field the source leaves unset keeps the defaults of the no-argument constructor.
     */
    public static BODMarketFilter fromMarketFilter(MarketFilter filter) {
        BODMarketFilter marketFilter = new BODMarketFilter();
        Boolean inPlayOnly = filter.getInPlayOnly();
        if (inPlayOnly != null) {
            marketFilter.inPlayOnly = inPlayOnly ? 1 : 0;
        } else {
            marketFilter.inPlayOnly = -1;
        }
        Boolean turnInPlayEnabled = filter.getTurnInPlayEnabled();
        if (turnInPlayEnabled != null) {
            marketFilter.turnInPlayEnabled = turnInPlayEnabled ? 1 : 0;
        } else {
            marketFilter.turnInPlayEnabled = -1;
        }
        marketFilter.marketStartTimeTo = filter.getMarketStartTimeTo();
        marketFilter.marketStartTimeFrom = filter.getMarketStartTimeFrom();
        // Duplicates are skipped: for example, ids [1, 7, 1] become [1, 7]. A list found null is
        // created fresh.
        if (filter.getEventTypeIds() != null && !filter.getEventTypeIds().isEmpty()) {
            for (Long type : filter.getEventTypeIds()) {
                ArrayList list = marketFilter.eventTypeIds;
                if (list == null) {
                    list = new ArrayList(1);
                    marketFilter.eventTypeIds = list;
                } else if (list.contains(type)) {
                    continue;
                }
                list.add(type);
            }
        }
        if (filter.getMarketBettingTypes() != null && !filter.getMarketBettingTypes().isEmpty()) {
            for (MarketBettingType type : filter.getMarketBettingTypes()) {
                // Betting types are stored by their string form and a null string is dropped. The
                // string must later be accepted by MarketBettingType.valueOf in toMarketFilter.
                String str = type.toString();
                if (str == null) {
                    continue;
                }
                ArrayList list = marketFilter.marketBettingTypes;
                if (list == null) {
                    list = new ArrayList(1);
                    marketFilter.marketBettingTypes = list;
                }
                if (list.contains(str)) {
                    continue;
                }
                list.add(str);
            }
        }
        if (filter.getMarketTypeCodes() != null && !filter.getMarketTypeCodes().isEmpty()) {
            for (String type : filter.getMarketTypeCodes()) {
                ArrayList list = marketFilter.marketTypeCodes;
                if (list == null) {
                    list = new ArrayList(1);
                    marketFilter.marketTypeCodes = list;
                } else if (list.contains(type)) {
                    continue;
                }
                list.add(type);
            }
        }
        return marketFilter;
    }

    public static MarketFilter toMarketFilter(BODMarketFilter filter) {
        MarketFilter builder = new MarketFilter();

        // A value of -1 leaves the builder untouched; any other value sets the flag, which is true
        // only for 1.
        if (filter.inPlayOnly != -1) {
            builder.setInPlayOnly(filter.inPlayOnly == 1);
        }

        if (filter.turnInPlayEnabled != -1) {
            builder.setTurnInPlayEnabled(filter.turnInPlayEnabled == 1);
        }

        if (filter.marketStartTimeTo != null) {
            builder.setMarketStartTimeTo(filter.marketStartTimeTo);
        }

        if (filter.marketStartTimeFrom != null) {
            builder.setMarketStartTimeFrom(filter.marketStartTimeFrom);
        }

        if (filter.marketBettingTypes != null && !filter.marketBettingTypes.isEmpty()) {
            // Each entry is cast to String, so this list must hold only strings.
            for (Object o : filter.marketBettingTypes) {
                String s = (String) o;
                builder.addMarketBettingType(MarketBettingType.valueOf(s));
            }
        }

        if (filter.marketTypeCodes != null && !filter.marketTypeCodes.isEmpty()) {
            for (Object o : filter.marketTypeCodes) {
                String s = (String) o;
                builder.addMarketTypeCode(s);
            }
        }

        // Entries are cast to Long, matching what fromMarketFilter stores.
        if (filter.eventTypeIds != null && !filter.eventTypeIds.isEmpty()) {
            for (Object o : filter.eventTypeIds) {
                Long l = (Long) o;
                builder.addEventTypeId(l);
            }
        }

        return builder;
    }

    /**
     * Shares the source's range list and id array by reference rather than copying them, so later
     * changes made through either filter are seen by both. A null source clears both fields.
     */
    public final void copyRangesFrom(BODMarketFilter filter) {
        if (filter == null) {
            rangeList = null;
            idArray = null;
            return;
        }
        rangeList = filter.rangeList;
        idArray = filter.idArray;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // The flags are written as raw ints so the -1 unset marker is kept, and the reader must
        // follow this order.
        dest.writeValue(marketStartTimeFrom);
        dest.writeValue(marketStartTimeTo);
        dest.writeInt(inPlayOnly);
        dest.writeInt(turnInPlayEnabled);
        dest.writeList(eventTypeIds);
        dest.writeList(marketBettingTypes);
        dest.writeList(marketTypeCodes);
        // writeList and writeLongArray accept null, so null ranges and ids survive.
        dest.writeList(rangeList);
        dest.writeLongArray(idArray);
    }

    // Leaves every field at its default value
    public BODMarketFilter(int ignored) {}

    public static final Parcelable.Creator<BODMarketFilter> CREATOR = new ParcelCreator((byte) 11);
}
