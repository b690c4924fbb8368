/*
 * Snapshot of account details: the constructor copies all nine values from an
 * AccountDetailsResponse once, and the getters only read them back, since no method changes them
 * afterwards.
 */
package unnamed;

public class AccountDetailsResult {
    private String mCountryCode;
    private String mCurrencyCode;
    private double mDiscountRate;
    private String mFirstName;
    private String mLastName;
    private String mLocaleCode;
    private int mPointsBalance;
    private String mRegion;
    private String mTimezone;

    /**
     * The response must be non-null because each getter is called on it directly; string values
     * are stored exactly as returned, so a null from the response stays null here.
     */
    public AccountDetailsResult(AccountDetailsResponse response) {
        this.mCurrencyCode = response.getCurrencyCode();
        this.mFirstName = response.getFirstName();
        this.mLastName = response.getLastName();
        this.mLocaleCode = response.getLocaleCode();
        this.mRegion = response.getRegion();
        this.mTimezone = response.getTimezone();
        this.mDiscountRate = response.getDiscountRate();
        this.mPointsBalance = response.getPointsBalance();
        // Each field is read exactly once at construction, so later changes to the response are
        // not seen through this object.
        this.mCountryCode = response.getCountryCode();
    }

    public String getCountryCode() {
        return this.mCountryCode;
    }

    public String getCurrencyCode() {
        return this.mCurrencyCode;
    }

    public double getDiscountRate() {
        return this.mDiscountRate;
    }

    public String getFirstName() {
        return this.mFirstName;
    }

    public String getLastName() {
        return this.mLastName;
    }

    public String getLocaleCode() {
        return this.mLocaleCode;
    }

    public int getPointsBalance() {
        return this.mPointsBalance;
    }

    public String getRegion() {
        return this.mRegion;
    }

    public String getTimezone() {
        return this.mTimezone;
    }
}
