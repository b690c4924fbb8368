package unnamed;

import java.util.ArrayList;

public class AccountStatementResult {

    private final boolean mMoreAvailable;
    private final ArrayList<Amount> mAccountStatementList;

    /**
     * Both the response and its item list must be non-null. Each statement item becomes a new
     * Amount, in response order.
     */
    public AccountStatementResult(AccountStatementResponse accountStatementResponse) {

        mMoreAvailable = accountStatementResponse.isMoreAvailable();
        // create self objects for the list
        mAccountStatementList = new ArrayList<Amount>();
        for (LedgerEntry statementItem : accountStatementResponse.getStatementItemList()) {
            mAccountStatementList.add(new Amount(statementItem));
        }

    }

    /**
     * Returns the internal list itself, so caller changes show here.
     */
    public ArrayList<Amount> getAccountStatementList() {
        return mAccountStatementList;
    }

    public boolean isMoreAvailable() {
        return mMoreAvailable;
    }

}
