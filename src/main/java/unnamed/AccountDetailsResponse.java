/*
 * Holds the account details the exchange returns, in private fields exposed only through getters,
 * so a response cannot be changed once it is read.
 */
package unnamed;

/**
 * getAccountDetails as the exchange sends it.
 */
public class AccountDetailsResponse {
    private String currencyCode;
    private String firstName;
    private String lastName;
    private String localeCode;
    private String region;
    private String timezone;
    /**
     * A rate that the overview shows with a percent sign after it.
     */
    private double discountRate;
    /**
     * Whole points, which the overview shows as an integer.
     */
    private int pointsBalance;
    private String countryCode;

    public String getCurrencyCode() {
        return currencyCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getLocaleCode() {
        return localeCode;
    }

    public String getRegion() {
        return region;
    }

    public String getTimezone() {
        return timezone;
    }

    public double getDiscountRate() {
        return discountRate;
    }

    public int getPointsBalance() {
        return pointsBalance;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
