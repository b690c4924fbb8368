/*
 * Immutable value filled by WalletParser through Gson, which sets the final fields reflectively
 * without calling this constructor.
 */
package unnamed;

/**
 * One balance of the wallet service: the wallet's name (as the service calls it, "XG",
 * "SPORTSBOOK_BONUS", ...) and its amount.
 */
public final class WalletBalance {
    public final String currency;
    public final double amount;

    public WalletBalance(String currency, double amount) {
        this.currency = currency;
        this.amount = amount;
    }
}
