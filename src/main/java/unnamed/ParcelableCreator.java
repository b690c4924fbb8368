/*
 * Rebuilds navigation results from a Parcel by kind. Kinds 1, 2, 3, 5, 7 and 8 fill public fields
 * here, and 4 and 6 use their own Parcel constructors. Every other kind falls to
 * BODMarketCatalogue's constructor. Result kinds read their nested item through readParcelable, so
 * that item's own creator is used for it.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.selvevia.helpers.BODCompetition;
import com.selvevia.helpers.BODCompetitionResult;
import com.selvevia.helpers.BODRegionResult;
import com.selvevia.helpers.BODCountryResult;
import com.selvevia.helpers.BODEvent;
import com.selvevia.helpers.BODEventResult;
import com.selvevia.helpers.BODEventType;
import com.selvevia.helpers.BODEventTypeResult;
import com.selvevia.helpers.BODMarketCatalogue;

import java.time.LocalDateTime;

/**
 * One creator for the navigation results; the kind picks the type. Each kind reads the fields in
 * the order the type's writeToParcel writes them.
 */
public final class ParcelableCreator implements Parcelable.Creator {
    public final byte kind;

    public ParcelableCreator(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // This class's loader lets readParcelable and readValue find app classes.
        ClassLoader loader = ParcelableCreator.class.getClassLoader();
        switch (this.kind) {
            case 1: {
                BODCompetition competition = new BODCompetition();
                // The read order is fixed: id, flags, name. Changing the writer's order without
                // changing this one breaks every later field.
                competition.id = source.readLong();
                competition.flags = source.readInt();
                competition.name = source.readString();
                return competition;
            }
            case 2: {
                BODCompetitionResult result = new BODCompetitionResult();
                // marketCount is read before the nested competition, which comes back null if null
                // was written.
                result.marketCount = source.readInt();
                result.label = source.readString();
                result.competition = source.readParcelable(loader);
                return result;
            }
            case 3: {
                // The same layout as kind 2, but the string goes into name and the nested type is
                // again a competition.
                BODRegionResult result = new BODRegionResult();
                result.marketCount = source.readInt();
                result.name = source.readString();
                result.competition = source.readParcelable(loader);
                return result;
            }
            case 4:
                return new BODCountryResult(source);
            case 5: {
                BODEvent event = new BODEvent();
                event.id = source.readLong();
                event.name = source.readString();
                event.countryCode = source.readString();
                event.timeZone = source.readString();
                event.venue = source.readString();
                // The open date comes back through readValue and is cast to LocalDateTime; a null
                // date stays null.
                event.openDate = (LocalDateTime) source.readValue(loader);
                return event;
            }
            case 6:
                return new BODEventResult(source);
            case 7: {
                BODEventType eventType = new BODEventType();
                eventType.id = source.readLong();
                eventType.flags = source.readInt();
                eventType.name = source.readString();
                return eventType;
            }
            case 8: {
                // No string here, unlike kinds 2 and 3: the count, then the nested event type.
                BODEventTypeResult result = new BODEventTypeResult();
                result.marketCount = source.readInt();
                result.eventType = source.readParcelable(loader);
                return result;
            }
            default:
                // Any unlisted kind builds a market catalogue, so a wrong kind gives no error
                // here.
                return new BODMarketCatalogue(source);
        }
    }

    @Override
    public final Object[] newArray(int size) {
        // Must list the same kinds as createFromParcel, with the catalogue as the default.
        switch (this.kind) {
            case 1:
                return new BODCompetition[size];
            case 2:
                return new BODCompetitionResult[size];
            case 3:
                return new BODRegionResult[size];
            case 4:
                return new BODCountryResult[size];
            case 5:
                return new BODEvent[size];
            case 6:
                return new BODEventResult[size];
            case 7:
                return new BODEventType[size];
            case 8:
                return new BODEventTypeResult[size];
            default:
                return new BODMarketCatalogue[size];
        }
    }
}
