/*
 * Wraps one ledger entry as a mutable record: the constructor copies the entry's reference id,
 * amount and balance, parses its ISO date string, resolves its item class by enum constant name
 * and wraps its legacy bet data. getItemType derives a category on every call from the legacy
 * data's market names, win/lose code, transaction type, selection, commission and the amount,
 * testing rules in a fixed order so the first match wins. Equality and hashing both rest on the
 * legacy event id plus that derived type, so two entries with different amounts or dates can still
 * be equal.
 */
package unnamed;

import java.time.LocalDateTime;
import java.util.Objects;

import java.util.HashMap;

public class Amount {

    /**
     * Lower-cased once here so getItemType can run a case-insensitive substring test by
     * lower-casing only the market name.
     */
    private static final String A_LOT_OF_ORDERS_CHARGE_MARKER = "Charge for over".toLowerCase();

    private String refId;
    private LocalDateTime itemDate;
    private double amount;
    private double balance;
    private ItemClass itemClass;
    /**
     * The constructor stores the map reference the entry returns without copying it, and
     * setItemClassData writes into that same map, which getItemClassDataMap also hands out.
     */
    private final HashMap<String, String> itemClassData;
    private LegacyBetData legacyData;

    public enum ItemType {
        ACCOUNT_ADJUSTMENT,
        SPORTSBOOK,
        DATA_CHARGE,
        FIXED_ODDS_TRANSFER,
        POKER_TRANSFER,
        POOL_TRANSFER,
        GAMES_TRANSFER,
        CASINO,
        UK_AUS_TRANSFER,
        REFUND,
        CARD_FEE,
        WITHDRAW,
        DEPOSIT,
        SPORTS_EXCHANGE_BET_RESULT,
        SPORTS_EXCHANGE_BET_COMMISSION,
        VIRTUAL_SPORTS,
        TOTE,
        UNKNOWN
    }

    public Amount(LedgerEntry entry) {
        this.refId = entry.getRefId();
        this.itemDate = DateUtil.parseISOString(entry.getItemDate());
        this.amount = entry.getAmount();
        this.balance = entry.getBalance();
        // Enum valueOf throws IllegalArgumentException when the entry's class string names no
        // ItemClass constant, and NullPointerException when it is null.
        this.itemClass = ItemClass.valueOf(entry.getItemClass());
        this.itemClassData = entry.getItemClassData();
        this.legacyData = new LegacyBetData(entry.getLegacyData());
    }

    public double getAmount() {
        return this.amount;
    }

    public double getBalance() {
        return this.balance;
    }

    public ItemClass getItemClass() {
        return this.itemClass;
    }

    public String getItemClassData(String key) {
        return itemClassData.get(key);
    }

    public HashMap<String, String> getItemClassDataMap() {
        return itemClassData;
    }

    public LocalDateTime getItemDate() {
        return this.itemDate;
    }

    public LegacyBetData getLegacyData() {
        return this.legacyData;
    }

    /**
     * Rule order decides overlaps: a full market name containing "charge for over" is DATA_CHARGE
     * even when win/lose is RESULT_FIX. A null full market name is treated as empty, so the string
     * tests fail instead of throwing. Example: amount 5.0, ACCOUNT_CREDIT, market name CREDIT,
     * full name "Bet refund" gives REFUND; with amount -5.0 the REFUND test fails and later rules
     * are tried.
     */
    public ItemType getItemType() {
        String fullMarketName = getLegacyData().getFullMarketName() != null ? getLegacyData().getFullMarketName() : "";
        if (fullMarketName.toLowerCase().contains(A_LOT_OF_ORDERS_CHARGE_MARKER)) {
            return ItemType.DATA_CHARGE;
        } else if ("RESULT_FIX".equalsIgnoreCase(getLegacyData().getWinLose()) || "RESULT_ERR".equalsIgnoreCase(getLegacyData().getWinLose())) {
            return ItemType.ACCOUNT_ADJUSTMENT;
        } else if ("Sportsbook.com".equalsIgnoreCase(fullMarketName)) {
            return ItemType.SPORTSBOOK;
        } else if ("XFR_SUPER".equals(fullMarketName)) {
            return ItemType.FIXED_ODDS_TRANSFER;
        } else if ("XFR_IGNORE_GLL".equals(fullMarketName)) {
            return ItemType.POKER_TRANSFER;
        } else if ("To: pools".equals(fullMarketName) || "From: pools".equals(fullMarketName)) {
            return ItemType.POOL_TRANSFER;
        } else if ("Gamex From".equals(fullMarketName) || "Gamex To".equals(fullMarketName)) {
            return ItemType.GAMES_TRANSFER;
        } else if ("Casino".equals(fullMarketName) || "MARS.GAMING_PLATFORM".equals(fullMarketName)) {
            return ItemType.CASINO;
        } else if ("Wallet Transfer".equals(fullMarketName)) {
            return ItemType.UK_AUS_TRANSFER;
        } else if ((getAmount() >= 0) && "ACCOUNT_CREDIT".equals(getLegacyData().getTransactionType()) && "CREDIT".equals(getLegacyData().getMarketName()) && fullMarketName.toLowerCase().contains("refund")) {
            return ItemType.REFUND;
        } else if ("WITHDRAWAL".equals(getLegacyData().getMarketName())) {
            return ItemType.WITHDRAW;
        } else if ("DEPOSIT".equals(getLegacyData().getMarketName())) {
            return ItemType.DEPOSIT;
        } else if ((getAmount() <= 0) && "ACCOUNT_DEBIT".equals(getLegacyData().getTransactionType()) && fullMarketName.startsWith("Card Payment")) {
            return ItemType.CARD_FEE;
        } else if ((getLegacyData().getSelectionId() > 0) && (getLegacyData().getCommissionRate() == null) && !"NONE".equals(getLegacyData().getBetCategoryType())) {
            return ItemType.SPORTS_EXCHANGE_BET_RESULT;
        } else if ((getLegacyData().getGrossBetAmount() > 0) && (getLegacyData().getCommissionRate() != null)&& ("RESULT_NOT_APPLICABLE".equalsIgnoreCase(getLegacyData().getWinLose()))) {
            return ItemType.SPORTS_EXCHANGE_BET_COMMISSION;
        } else if ("VirtualSports".equals(fullMarketName)) {
            return ItemType.VIRTUAL_SPORTS;
        } else if ("Tote".equals(fullMarketName)) {
            return ItemType.TOTE;
        } else {
            return ItemType.UNKNOWN;
        }
    }

    public String getRefId() {
        return this.refId;
    }

    @Override
    public int hashCode() {
        LegacyBetData lbd = getLegacyData();
        // Hashes the same two values that equals compares, event id and derived type, so equal
        // entries land in the same bucket; a missing legacy record contributes 0 in place of the
        // event id.
        return Objects.hash(lbd != null ? lbd.getEventId() : 0, getItemType());
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Amount other = (Amount) o;
        // Entries without legacy data equal nothing but themselves, because the identity check
        // above has already returned true for that case.
        if (other.getLegacyData() == null || getLegacyData() == null) {
            return false;
        }

        if (getItemType() != other.getItemType()) {
            return false;
        }

        // Entries of the same item type with the same event id count as equal.
        return legacyData.getEventId() == other.legacyData.getEventId();
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setItemClass(ItemClass itemClass) {
        this.itemClass = itemClass;
    }

    public void setItemClassData(String key, String value) {
        itemClassData.put(key, value);
    }

    public void setItemDate(LocalDateTime itemDate) {
        this.itemDate = itemDate;
    }

    public void setLegacyData(LegacyBetData legacyData) {
        this.legacyData = legacyData;
    }

    public void setRefId(String refId) {
        this.refId = refId;
    }

}
