/*
 * Maps each PersistenceType ordinal to a case number: PERSIST to 1, MARKET_ON_CLOSE to 2, and any
 * other constant to 0. The caught NoSuchFieldError lets a missing constant be skipped.
 */
package unnamed;

public abstract class PersistenceTypeSwitchMap {
    public static final int[] $SwitchMap$unnamed$PersistenceType = new int[PersistenceType.values().length];

    static {
        try {
            $SwitchMap$unnamed$PersistenceType[PersistenceType.PERSIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$unnamed$PersistenceType[PersistenceType.MARKET_ON_CLOSE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
    }
}
