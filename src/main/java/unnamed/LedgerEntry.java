/*
 * Plain holder of one statement item with getters only. No code in the class assigns a field, so
 * an instance made with new has null strings and data and zero amount and balance. itemClassData
 * maps the item's class-specific fields by name.
 */
package unnamed;

import java.util.HashMap;

/**
 * One account statement item as the exchange sends it (getAccountStatement's accountStatement[]).
 */
public class LedgerEntry {
    private String refId;
    private String itemDate;
    private double amount;
    private double balance;
    private String itemClass;
    private HashMap<String,String> itemClassData;
    private RawBet legacyData;

    public String getRefId() {
        return refId;
    }

    public String getItemDate() {
        return itemDate;
    }

    public double getAmount() {
        return amount;
    }

    public double getBalance() {
        return balance;
    }

    public String getItemClass() {
        return itemClass;
    }

    public HashMap<String,String> getItemClassData() {
        return itemClassData;
    }

    public RawBet getLegacyData() {
        return legacyData;
    }
}
