/*
 * Holds one page of account statement entries plus a flag telling whether further entries can be
 * fetched after this page.
 */
package unnamed;

import java.util.ArrayList;

public class AccountStatementResponse {
    private ArrayList<LedgerEntry> accountStatement;
    private boolean moreAvailable;

    public ArrayList<LedgerEntry> getStatementItemList() {
        return this.accountStatement;
    }

    public boolean isMoreAvailable() {
        return this.moreAvailable;
    }

}
