/*
 * Keeps the balance from a funds response in a final field; the response itself is not kept.
 */
package unnamed;

/**
 * Snapshot of the account funds, copied from the response when it is built.
 */
public class AccountFundsResult {
    private final double mAvailableToBetBalance;

    public AccountFundsResult(AccountFundsResponse response) {
        // A null response throws NullPointerException here.
        this.mAvailableToBetBalance = response.getAvailableToBetBalance();
    }

    public double getAvailableToBetBalance() {
        return mAvailableToBetBalance;
    }
}
