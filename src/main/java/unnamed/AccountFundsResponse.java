/*
 * Holds the one funds value the app reads: the balance available to bet.
 */
package unnamed;

/**
 * getAccountFunds as the exchange sends it; only the balance available to bet is read.
 */
public class AccountFundsResponse {
    private double availableToBetBalance;

    public double getAvailableToBetBalance() {
        return availableToBetBalance;
    }
}
