/*
 * Mutable holder for an event's id, name, country code, time zone, venue and opening date. It is
 * filled through the setters after the no-argument constructor, or in one step from an ApiEvent.
 */
package unnamed;

import java.time.LocalDateTime;

public class EventDetails {

    private String mCountryCode;
    private long mId;
    private String mName;
    private LocalDateTime mOpenDate;
    private String mTimeZone;
    private String mVenue;

    /**
     * Leaves every reference field null and the id at 0 until the setters are called.
     */
    public EventDetails() {
    }

    /**
     * Copies each ApiEvent field. The id passes through Long.valueOf before being stored as a
     * long, and the opening date string is turned into a LocalDateTime by DateUtil.parseISOString.
     */
    public EventDetails(ApiEvent event) {
        mId = Long.valueOf(event.getId());
        mName = event.getName();
        mCountryCode = event.getCountryCode();
        mTimeZone = event.getTimeZone();
        mVenue = event.getVenue();
        mOpenDate = DateUtil.parseISOString(event.getOpenDate());
    }

    public String getCountryCode() {
        return mCountryCode;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public LocalDateTime getOpenDate() {
        return mOpenDate;
    }

    public String getTimeZone() {
        return mTimeZone;
    }

    public String getVenue() {
        return mVenue;
    }

    public void setCountryCode(String countryCode) {
        mCountryCode = countryCode;
    }

    public void setId(long id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setOpenDate(LocalDateTime openDate) {
        mOpenDate = openDate;
    }

    public void setTimeZone(String timeZone) {
        mTimeZone = timeZone;
    }

    public void setVenue(String venue) {
        mVenue = venue;
    }
}
