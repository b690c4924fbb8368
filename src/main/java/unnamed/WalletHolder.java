/*
 * Holds a wallet string that is set once at construction and never changed.
 */
package unnamed;

public class WalletHolder {
    private String wallet;

    public WalletHolder(String wallet) {
        this.wallet = wallet;
    }

    public String getWallet() {
        return wallet;
    }
}
