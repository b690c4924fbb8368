/*
 * Static settings hub that keeps preferences in one multi-process Harmony SharedPreferences store,
 * tracks the remote-service connection and a cached exchange client, and builds shared
 * NumberFormat instances for money display. Many readers check SelveVia.appContext first; when it
 * is null they log and return their default, while getPreferences and the writers need the
 * context. Doubles are stored as raw long bits, and the "NamingConvention" value is encrypted with
 * CipherHelper and Base64 on write and decrypted on read. Saving a currency code under
 * "stringElement" also writes currency-dependent amounts and rebuilds the four static formats,
 * which the format methods otherwise create lazily. Favourite markets live in a string set that
 * FavoriteMarket.fromString parses.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.frybits.harmony.Harmony;
import com.selvevia.SelveVia;
import com.selvevia.R;

import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

/**
 * Holds only static fields and methods; being abstract, it is not instantiated directly and acts
 * as a global settings and connection holder.
 */
public abstract class SelveViaSettings {
    private static final String TAG = "ia";
    public static volatile boolean serviceBound = false;
    public static final AtomicInteger requestCounter = new AtomicInteger(0);
    /**
     * A null reference here means "not connected", as isRemoteConnected checks; volatile so a
     * thread reading it sees the latest binding or unbinding.
     */
    public static volatile RemoteService remoteService;
    /**
     * Cached client reused by getRemoteClient while its session token is non-empty. It is replaced
     * only by a freshly built client that has a token, and invalidateSessionToken2 blanks its
     * token without clearing the reference.
     */
    public static volatile ExchangeClient remoteClient;
    /**
     * The four format fields are shared, mutable NumberFormat objects. They are rebuilt when the
     * "stringElement" currency is saved, and otherwise created on first use by the matching format
     * method.
     */
    public static NumberFormat currencyFormat;
    public static NumberFormat decimalFormat;
    public static NumberFormat wholeCurrencyFormat;
    public static NumberFormat wholeNumberFormat;
    public static final MutableLiveData<Object> remoteServiceUpdates = new MutableLiveData<>();
    public static final BODServiceConnection serviceConnection = new BODServiceConnection();
    public static volatile double cachedRefreshValue = 0.0;

    /**
     * Connection state is inferred from the field alone; no call is made to the remote side.
     */
    public static boolean isRemoteConnected() {
        return SelveViaSettings.remoteService != null;
    }

    /**
     * The cached client's token is blanked even when no service is bound, so the next
     * getRemoteClient call must rebuild from the service. Disconnect is attempted only while
     * connected, and a RemoteException is logged, not rethrown.
     */
    public static void invalidateSessionToken2() {
        if (remoteClient != null) remoteClient.setSessionToken("");
        if (! isRemoteConnected()) return;
        try {
            remoteService.disconnect();
        } catch (RemoteException e) {
            Log.e(TAG, ">>>> Remote exception inside invalidateSessionToken()!! ", e);
        }
    }

    /**
     * getRemoteClient returns null unless the client's token is non-empty, so in practice the
     * result follows from whether any client comes back.
     */
    public static boolean hasSessionToken() {
        ExchangeClient exchangeClient = getRemoteClient();
        if (null == exchangeClient) {
            return false;
        }
        return ! "".equals(exchangeClient.getSessionToken());
    }

    /**
     * Returns the cached client when its token is non-empty; otherwise it builds one from the
     * remote service, passing the jurisdiction ordinal, app key, session token and false. An
     * ordinal outside Jurisdiction.values(), e.g. 5 when there are three constants, throws
     * ArrayIndexOutOfBoundsException (an IndexOutOfBoundsException). That is logged and the method
     * returns null.
     */
    public static ExchangeClient getRemoteClient() {
        ExchangeClient client = SelveViaSettings.remoteClient;
        if (client != null) {
            final String token = client.getSessionToken();
            if (token != null && !"".equals(token)) {
                return client;
            }
        }

        ExchangeClient instance = null;
        if (isRemoteConnected()) {
            try {
                instance = new ExchangeClient(
                    Jurisdiction.values()[SelveViaSettings.remoteService.getJurisdiction()],
                    SelveViaSettings.remoteService.getAppKey(),
                    SelveViaSettings.remoteService.getSessionToken(),
                    false
                );
            } catch (IndexOutOfBoundsException ex) {
                Log.e(TAG, ">>>> IndexOutOfBoundsException inside getRemoteClientInstance()!! ", ex);
            } catch (RemoteException ex) {
                Log.e(TAG, ">>>> Remote exception inside getRemoteClientInstance()!! ", ex);
            }
        }
        // A client built with a null or empty token is dropped, so an unauthenticated client is
        // neither returned nor cached.
        if (instance != null) {
            final String token = instance.getSessionToken();
            if (token == null || "".equals(token)) {
                instance = null;
            }
        }
        // The cache is only overwritten on success; on failure the previous cached client, with
        // its empty token, stays in place.
        if (instance != null) {
            SelveViaSettings.remoteClient = instance;
        }
        return instance;
    }

    /**
     * Removes the favourites set and then writes an empty string under "nameToPass" through a
     * second commit. Both commits are synchronous; a failed removal is only logged, and the second
     * write still runs.
     */
    public static void clearMarkets() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.remove("nameToPass2");
        boolean saveSuccessful = editor.commit();
        if (!saveSuccessful) Log.e(TAG,"Cant remove application preference Key=PREF_FAVORITES_ARRAY_2");
        putStringPreference("nameToPass", "");
    }

    /**
     * Downgrades a requested persistence to what the market allows. For example, MARKET_ON_CLOSE
     * with marketOnCloseAllowed true but isInPlay true gives LAPSE, and PERSIST without
     * persistAllowed gives LAPSE. Any other type is returned unchanged. valueOf throws
     * IllegalArgumentException for an unknown name.
     */
    public static PersistenceType resolvePersistenceType(String persistence, boolean persistAllowed, boolean isInPlay, boolean marketOnCloseAllowed) {
        PersistenceType type = PersistenceType.valueOf(persistence);
        switch (type) {
            case PERSIST:
                if (persistAllowed) {
                    return PersistenceType.PERSIST;
                }
                return PersistenceType.LAPSE;
            case MARKET_ON_CLOSE:
                if (!marketOnCloseAllowed) {
                    return PersistenceType.LAPSE;
                }
                if (isInPlay) {
                    return PersistenceType.LAPSE;
                }
                return PersistenceType.MARKET_ON_CLOSE;
            default:
                return type;
        }
    }

    /**
     * Rewrites the favourites set with only the entries MatchingKeyPredicate accepts for this
     * market and selection. The key is cleared first and the filtered set is stored afterwards,
     * and clearMarkets also blanks "nameToPass" along the way.
     */
    public static void removeMarket(int selectionId, long marketId) {
        final Set<String> markets = getStringSet2("nameToPass2");
        Log.e(TAG, "Before market removal: " + markets);

        // Collecting into a new set leaves the set instance returned by the preferences store
        // untouched, which SharedPreferences requires of callers.
        final Set<String> updatedMarkets = markets.stream()
                .filter(new MatchingKeyPredicate(marketId, selectionId))
                .collect(Collectors.toSet());

        clearMarkets();
        clearMarkets();
        putStringSetPreference("nameToPass2", updatedMarkets);

        Log.e(TAG, "After market removal: " + updatedMarkets);
    }

    /**
     * Entries are matched on marketId alone; the selection stored in an entry plays no part here.
     */
    public static boolean containsMarket(long marketId) {
        final Set<String> markets = getStringSet2("nameToPass2");
        // Every stored entry is parsed, even after a match is found. An entry that
        // FavoriteMarket.fromString cannot handle therefore affects this check.
        final FavoriteMarket market = markets.stream()
                .map(FavoriteMarket::fromString)
                .filter(x -> x.marketId == marketId)
                .findFirst().orElse(null);
        return market != null;
    }

    /**
     * Sizing the array from the set means an empty store yields a zero-length array, never null.
     * The element order follows HashSet iteration, which is unspecified.
     */
    public static FavoriteMarket[] getMarkets() {
        final Set<String> marketsSet = getStringSet2("nameToPass2");
        FavoriteMarket[] marketObjects = new FavoriteMarket[marketsSet.size()];

        if (!marketsSet.isEmpty()) {
            marketObjects = marketsSet.stream()
                    .map(FavoriteMarket::fromString)
                    .toArray(FavoriteMarket[]::new);
        }

        return marketObjects;
    }

    /**
     * Returns the stored set itself, or a new empty HashSet when the key is absent. Without an app
     * context it logs and returns the empty set. Callers must copy the result before changing it.
     */
    public static Set<String> getStringSet2(final String name) {
        Context appContext = SelveVia.appContext;
        final Set<String> result = new HashSet<String>();
        if (appContext!=null) {
            final Set<String> originalValue = getPreferences().getStringSet(name, result);
            return originalValue;
        } else {
            logMissingPreference(name, result.toString());
        }
        return result;
    }

    /**
     * commit writes synchronously and reports failure by returning false; a failure is only
     * logged, and the caller is not told.
     */
    public static void putStringSetPreference(String name, Set<String> stringValue) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putStringSet(name, stringValue);
        boolean saveSuccessful = editor.commit();
        if (!saveSuccessful){
            logPreferenceWriteFailure(name,stringValue.toString());
        }
    }


    /**
     * Writes one string preference. The "NamingConvention" key is stored as Base64 of the
     * encrypted UTF-8 bytes, and every other key is stored as given. After a successful
     * "stringElement" save, currency-dependent amounts and formats are derived as well.
     */
    public static void putStringPreference(String name, String stringValue) {
        Context appContext = SelveVia.appContext;
        SharedPreferences.Editor editor = (SharedPreferences.Editor)getPreferences().edit();
        if ("NamingConvention".equals(name)) {
            try {
                // An empty value is stored unencrypted, which matches getStringValue returning
                // empty values without attempting decryption.
                if (TextUtils.isEmpty(stringValue)) {
                    editor.putString(name, stringValue);
                } else {
                    // The ciphers are set up lazily on the first encrypted write, so
                    // CipherHelper.initCiphers must succeed before any non-empty value can be
                    // stored.
                    if (null == CipherHelper.encryptCipher) CipherHelper.initCiphers();
                    final byte[] encryptedData = CipherHelper.encryptCipher.doFinal(stringValue.getBytes("UTF8"));
                    // Base64.DEFAULT output can contain line breaks; getStringValue decodes with
                    // the same flag, which accepts them.
                    final byte[] base64Data = Base64.encode(encryptedData, Base64.DEFAULT);
                    final String base64EncryptedString = new String(base64Data);
                    editor.putString(name, base64EncryptedString);
                }
            } catch (Exception ex) {
                // When encryption fails nothing is put for the key, so the commit below leaves the
                // previously stored value in place.
                Log.e(TAG, "Encoding error", ex);
            }
        } else {
            editor.putString(name, stringValue);
        }
        boolean saveSuccessful = editor.commit();
        if (!saveSuccessful){
            logPreferenceWriteFailure(name,stringValue);
        }
        else {
            // Derived values are written and formats rebuilt only after the currency code itself
            // saved; a failed commit leaves the old amounts and formats in place.
            if ("stringElement".equals(name)) {
                final String currencyCode = stringValue;
                final RoundingMode roundingMode = RoundingMode.DOWN;

                // Set the minStake amount based on the currency type selected
                putDoublePreference("currentTimeout", getCurrencyMinimumStake(stringValue));

                // Set the inplay timeout based on the currency type selected
                final double val;
                // Picks the amount stored under "currentInplayTimeout" from the currency code. For
                // example, "NOK" gives 150.0 and "HUF" gives 4000.0, while an unlisted code such
                // as "GBP" gives the default 10.0. isTriggerReached reads this value.
                switch (stringValue) {
                    case "DKK":
                    case "SEK":
                    case "NOK": val = 150.0; break;
                    case "ISK": val = 1750.0; break;
                    case "EUR":
                    case "USD": val = 20.0; break;
                    case "AUD":
                    case "SGD":
                    case "CAD": val = 30.0; break;
                    case "ARS": val = 500.0; break;
                    case "HKS": val = 125.0; break;
                    case "MXN": val = 300.0; break;
                    case "BRL":
                    case "GEL":
                    case "RON":
                    case "PEN": val = 50.0; break;
                    case "HUF": val = 4000.0; break;
                    default: val = 10.0;
                }
                // Stored as raw long bits through putDoublePreference, so it must be read back
                // with getDoubleValue.
                putDoublePreference("currentInplayTimeout", val);

                // Set the minStake amount based on the currency type selected
                putDoublePreference("currentTimeout1", getCurrencyMinimumStake(stringValue));

                // Second table stored under "currentTimeout2". It matches the table above for the
                // codes it lists, but "EUR" is not listed here and gets the default 10.0 instead
                // of 20.0.
                final double v;
                switch (stringValue) {
                    case "DKK":
                    case "SEK":
                    case "NOK": v = 150.0; break;
                    case "HKS": v = 125.0; break;
                    case "AUD":
                    case "SGD":
                    case "CAD": v = 30.0; break;
                    case "ARS": v = 500.0; break;
                    case "MXN": v = 300.0; break;
                    case "BRL":
                    case "GEL":
                    case "RON": v = 50.0; break;
                    case "USD": v = 20.0; break;
                    case "ISK": v = 1750.0; break;
                    case "HUF": v = 4000.0; break;
                    case "PEN": v = 50.0; break;
                    default: v = 10.0;
                }
                putDoublePreference("currentTimeout2", v);

                // The currency is read back from preferences instead of using stringValue; since
                // the commit has just succeeded, both hold the same code.
                final NumberFormat numberFormat = NumberFormat.getCurrencyInstance(java.util.Locale.getDefault());
                final String prefCurrencyCode = getStringValue("stringElement", "");
                numberFormat.setCurrency(getCurrencyOrDefault(prefCurrencyCode));
                // Zero fraction digits with RoundingMode.DOWN truncate rather than round, so 12.99
                // is shown as 12 with the currency symbol.
                numberFormat.setMaximumFractionDigits(0);
                numberFormat.setRoundingMode(roundingMode);
                wholeCurrencyFormat = numberFormat;

                final NumberFormat integerFormat = NumberFormat.getNumberInstance(java.util.Locale.getDefault());
                integerFormat.setMaximumFractionDigits(0);
                integerFormat.setRoundingMode(roundingMode);
                wholeNumberFormat = integerFormat;

                // Two-decimal currency format used by formatCurrencyTwoDecimals. It is built from
                // the code just saved, in the device locale's layout.
                final NumberFormat currencyFormatInstance = NumberFormat.getCurrencyInstance(java.util.Locale.getDefault());
                currencyFormatInstance.setCurrency(getCurrencyOrDefault(currencyCode));
                currencyFormatInstance.setMaximumFractionDigits(2);
                currencyFormatInstance.setMinimumFractionDigits(2);
                currencyFormat = currencyFormatInstance;
                // Locale number format with exactly two decimals, no currency symbol, used by
                // formatDecimal.
                final NumberFormat decimalFormatInstance = NumberFormat.getNumberInstance(java.util.Locale.getDefault());
                decimalFormatInstance.setMaximumFractionDigits(2);
                decimalFormatInstance.setMinimumFractionDigits(2);
                decimalFormat = decimalFormatInstance;
            }
        }
    }

    /**
     * Synchronous boolean write; a failed commit is logged with the key and value.
     */
    public static void putBooleanPreference(final String prefKey, final boolean prefValue) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putBoolean(prefKey, prefValue);
        boolean saveSuccessful = editor.commit();
        if (!saveSuccessful){
            logPreferenceWriteFailure(prefKey, Boolean.toString(prefValue));
        }
    }

    /**
     * Takes the value before the key, the reverse of putBooleanPreference and putDoublePreference.
     */
    public static void putIntPreference(int value, String prefKey) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putInt(prefKey, value);
        boolean saveSuccessful = editor.commit();
        if (!saveSuccessful){
            logPreferenceWriteFailure(prefKey, Integer.toString(value));
        }
    }

    public static void putLongPreference(long value, String prefKey) {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.putLong(prefKey, value);
        boolean saveSuccessful = editor.commit();
        if (!saveSuccessful){
            logPreferenceWriteFailure(prefKey, Long.toString(value));
        }
    }

    /**
     * SharedPreferences has no double type, so the IEEE bits are stored as a long; 2.0, for
     * example, is stored as 0x4000000000000000. Reading the key with anything but getDoubleValue
     * yields the raw long.
     */
    public static void putDoublePreference(String prefKey, double value) {
        SharedPreferences.Editor editor = getPreferences().edit();
        long bits = Double.doubleToRawLongBits(value);
        editor.putLong(prefKey, bits);
        boolean saveSuccessful = editor.commit();
        if (!saveSuccessful){
            logPreferenceWriteFailure(prefKey,Double.toString(value));
        }
    }

    public static void logPreferenceWriteFailure(String name, String stringValue) {
        Log.e(TAG,"Cant set application shared preference. Key="+name+", value="+stringValue);
    }

    /**
     * Resolves both the key and the default from resource ids. With no app context it logs the key
     * id and returns false.
     */
    public static boolean getBooleanPreference (int argKey, int defaultValueResourceId) {
        final Context appContext = SelveVia.appContext;
        if (appContext != null) {
            String key = appContext.getResources().getString(argKey);
            boolean defaultValue = appContext.getResources().getBoolean(defaultValueResourceId);
            return getPreferences().getBoolean(key, defaultValue);
        }
        logMissingPreference("String id=" + argKey, Boolean.toString(false));
        return false;
    }

    /**
     * With no context the key stays "" and the default false, and getBooleanValue then logs a
     * second time and returns false.
     */
    public static boolean getBooleanPreferenceOrDefault(final int settingsKeyId, final int settingsDefaultValueId) {
        final Context appContext = SelveVia.appContext;
        String key = "";
        boolean defaultValue = false;
        if (appContext!=null){
            key = appContext.getResources().getString(settingsKeyId);
            defaultValue = appContext.getResources().getBoolean(settingsDefaultValueId);
        } else {
            logMissingPreference("N/A", "N/A");
        }
        return getBooleanValue(key,defaultValue);
    }

    /**
     * Falls back to defaultValue, and logs, when no app context is set; otherwise the store's own
     * default handles a missing key.
     */
    public static boolean getBooleanValue(String key, boolean defaultValue) {
        Context appContext = SelveVia.appContext;
        boolean result = defaultValue;
        if (appContext!=null){
            result =  getPreferences().getBoolean(key, defaultValue);
        } else {
            logMissingPreference(key, Boolean.toString(defaultValue));
        }
        return result;
    }

    /**
     * Same pattern as getBooleanPreferenceOrDefault: without a context, getIntValue is called with
     * key "" and default 0, and it logs again.
     */
    public static int getIntPreferenceOrDefault(final int resId, final int resId2) {
        final Context appContext = SelveVia.appContext;
        String key = "";
        int defaultValue = 0;
        if (appContext != null) {
            key = appContext.getResources().getString(resId);
            defaultValue = appContext.getResources().getInteger(resId2);
        } else {
            logMissingPreference("N/A", "N/A");
        }
        return getIntValue(defaultValue, key);
    }

    /**
     * Reads a number stored as a string under mode. A missing, empty or unparsable value falls
     * back to getRefreshMultiplier(mode). For example, with currentTimeout at 1.5 and nothing
     * stored for "refreshRate2", the result is roundAmount(3.0). Unlike getStoredDouble, a stored
     * "0" is kept as 0.
     */
    public static double getStoredDoubleOrDefault(String mode) {
        String value = getStringValue(mode, "");
        if (value == null || value.isEmpty()) {
            return FormatUtils.roundAmount(getRefreshMultiplier(mode));
        }
        try {
            return FormatUtils.roundAmount(Double.parseDouble(value));
        } catch (NumberFormatException ignored) {
            return FormatUtils.roundAmount(getRefreshMultiplier(mode));
        }
    }

    /**
     * Key and default both come from string resources; without a context it logs and returns ""
     * rather than the resource default.
     */
    public static String getStringPreference(int settingsKeyId, int settingsDefaultValueId) {
        final Context appContext = SelveVia.appContext;
        if (appContext!=null){
            String key = appContext.getResources().getString(settingsKeyId);
            String defaultValue = appContext.getResources().getString(settingsDefaultValueId);
            return getPreferences().getString(key, defaultValue);
        }
        logMissingPreference("N/A", "N/A");
        return "";
    }

    /**
     * Takes the default first and the key second; the same order is used by getLongValue.
     */
    public static int getIntValue(int defaultValue, String prefName) {
        Context appContext = SelveVia.appContext;
        int result = defaultValue;
        if (appContext!=null){
            result = getPreferences().getInt(prefName,defaultValue);
        } else {
            logMissingPreference(prefName, Integer.toString(defaultValue));
        }
        return result;
    }

    /**
     * The default is turned into bits before lookup, so a missing key round-trips to exactly
     * defaultValue. The stored bits are written by putDoublePreference.
     */
    public static double getDoubleValue(String mode, double defaultValue) {
        Context appContext = SelveVia.appContext;
        double result = defaultValue;
        if (appContext!=null){
            result = Double.longBitsToDouble(getPreferences().getLong(mode, Double.doubleToLongBits(defaultValue)));
        } else {
            logMissingPreference(mode, Double.toString(defaultValue));
        }
        return result;
    }

    public static long getLongValue(long defaultValue, String prefName) {
        Context appContext = SelveVia.appContext;
        long result = defaultValue;
        if (appContext!=null){
            result = getPreferences().getLong(prefName,defaultValue);
        } else {
            logMissingPreference(prefName, Long.toString(defaultValue));
        }
        return result;
    }

    /**
     * Returns the stored string, with "NamingConvention" decoded from Base64 and decrypted. Any
     * decoding or decryption failure returns "" instead of defaultValue. An empty stored value is
     * returned before any decoding.
     */
    public static String getStringValue(String mode, String defaultValue) {
        final Context appContext = SelveVia.appContext;
        if (appContext != null) {
            final SharedPreferences prefs = getPreferences();
            final String result = prefs.getString(mode, defaultValue);
            if (result.isEmpty()) return result;
            if ("NamingConvention".equals(mode)) {
                try {
                    final byte[] encryptedStringValue = Base64.decode(result.getBytes(), Base64.DEFAULT);
                    if (null == CipherHelper.decryptCipher) CipherHelper.initCiphers();
                    final byte[] decryptedData = CipherHelper.decryptCipher.doFinal(encryptedStringValue);
                    // The String constructor uses the platform default charset, which is UTF-8 on
                    // Android and so matches the UTF-8 encoding used in putStringPreference.
                    return new String(decryptedData);
                } catch (Exception ex) {
                    Log.e(TAG, "Decoding error", ex);
                    return "";
                }
            }
            return result;
        } else {
            logMissingPreference(mode, defaultValue);
        }

        return defaultValue;
    }

    /**
     * Called from the readers whenever SelveVia.appContext is null, and also when the key is
     * "N/A".
     */
    public static void logMissingPreference(String argKey, String propertyValue) {
        Log.e(TAG, "Null pointer passed to the getAppPref!! key="+argKey+", defVal"+propertyValue);
    }

    public static SharedPreferences getPreferences() {
        Context appContext = SelveVia.appContext;
        // Harmony keeps one multi-process store per name, created once under its own lock.
        // Creating that store requires SelveVia.appContext to be set.
        return Harmony.getSharedPreferences(java.util.Objects.requireNonNull(appContext.getApplicationContext()), "com.selvevia_preferences");
    }

    /**
     * Infinities and NaN are returned as Double.toString text such as "Infinity" or "NaN". A new
     * USD format is built on each call and is never cached.
     */
    public static String formatUsd(final double value){
        if (value==Double.POSITIVE_INFINITY || value==Double.NEGATIVE_INFINITY || Double.isNaN(value)){
            return Double.toString(value);
        }
        final String currencyCode = "USD";
        NumberFormat usdFormat = NumberFormat.getCurrencyInstance(java.util.Locale.getDefault());
        usdFormat.setCurrency(getCurrencyOrDefault(currencyCode));
        usdFormat.setMaximumFractionDigits(2);
        usdFormat.setMinimumFractionDigits(2);
        return usdFormat.format(FormatUtils.roundForFormat(value));
    }

    /**
     * The cached currencyFormat is created from the stored currency on first use and stays until a
     * save of "stringElement" replaces it. Infinities and NaN bypass it.
     */
    public static String formatCurrencyTwoDecimals(final double value){
        if (value==Double.POSITIVE_INFINITY || value==Double.NEGATIVE_INFINITY || Double.isNaN(value)){
            return Double.toString(value);
        }
        if (currencyFormat==null){
            final NumberFormat currencyFormatInstance = NumberFormat.getCurrencyInstance(java.util.Locale.getDefault());
            final String prefCurrencyCode = getStringValue("stringElement", "");
            currencyFormatInstance.setCurrency(getCurrencyOrDefault(prefCurrencyCode));
            currencyFormatInstance.setMaximumFractionDigits(2);
            currencyFormatInstance.setMinimumFractionDigits(2);
            currencyFormat = currencyFormatInstance;
        }
        return currencyFormat.format(FormatUtils.roundForFormat(value));
    }

    /**
     * Whole-unit currency format truncated toward zero. It shares wholeCurrencyFormat with the
     * "stringElement" save path, and unlike the two-decimal variant it has no infinity or NaN
     * check.
     */
    public static String formatCurrency(final double amount) {
        final RoundingMode roundingMode = RoundingMode.DOWN;
        if (wholeCurrencyFormat == null) {
            final NumberFormat numberFormat = NumberFormat.getCurrencyInstance(java.util.Locale.getDefault());
            final String prefCurrencyCode = getStringValue("stringElement", "");
            numberFormat.setCurrency(getCurrencyOrDefault(prefCurrencyCode));
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setRoundingMode(roundingMode);
            wholeCurrencyFormat = numberFormat;
        }
        return wholeCurrencyFormat.format(FormatUtils.roundForFormat(amount));
    }

    /**
     * Two-decimal locale number without a currency symbol; the instance is created once and then
     * reused.
     */
    public static String formatDecimal(final double value){
        if (decimalFormat==null){
            NumberFormat decimalFormatInstance = NumberFormat.getNumberInstance(java.util.Locale.getDefault());
            decimalFormatInstance.setMaximumFractionDigits(2);
            decimalFormatInstance.setMinimumFractionDigits(2);
            decimalFormat=decimalFormatInstance;
        }
        return decimalFormat.format(FormatUtils.roundForFormat(value));
    }

    /**
     * Whole-number format that truncates toward zero, so 7.9 becomes "7". It is cached in
     * wholeNumberFormat.
     */
    public static String formatNumber(double amount) {
        final RoundingMode roundingMode = RoundingMode.DOWN;
        if (wholeNumberFormat == null) {
            final NumberFormat numberFormat = NumberFormat.getNumberInstance(java.util.Locale.getDefault());
            numberFormat.setMaximumFractionDigits(0);
            numberFormat.setRoundingMode(roundingMode);
            wholeNumberFormat = numberFormat;
        }
        final double roundedValue = FormatUtils.roundForFormat(amount);
        return wholeNumberFormat.format(roundedValue);
    }

    /**
     * Tries three sources in order: the given ISO code, then the default locale's currency, then
     * EUR. For example, "" throws IllegalArgumentException and falls to the locale. A locale
     * without a usable country either throws or yields null, and either way ends at EUR.
     */
    public static Currency getCurrencyOrDefault(final String currencyCode) {
        Currency currency = null;
        try {
            currency = Currency.getInstance(currencyCode);
        } catch (IllegalArgumentException ex) {
        }
        if (currency == null) {
            try {
                currency = java.util.Currency.getInstance(java.util.Locale.getDefault());
            } catch (IllegalArgumentException exception) {
                final java.util.Locale locale = java.util.Locale.getDefault();
            }
        }
        if (currency == null) {
            currency = java.util.Currency.getInstance("EUR");
        }
        return currency;
    }

    /**
     * Accepts either separator as the decimal mark. "1.234,56" and "1,234.56" both give 1234.56,
     * and "12,5" gives 12.5. A lone comma is always read as the decimal mark, so "1,234" becomes
     * 1.234.
     */
    public static double parseMoney(String moneyString) throws ParseException{
        if (moneyString == null) {
            throw new ParseException("Null money value", 0);
        }
        // Non-breaking spaces and all whitespace are removed first, so "1 234,50" is parsed as
        // "1234,50".
        String input = moneyString.trim().replace("\u00A0", "").replaceAll("\\s+", "");
        boolean hasDot = input.indexOf('.') >= 0;
        boolean hasComma = input.indexOf(',') >= 0;
        // These patterns only matter when both separators appear. "1,234.5" passes, while
        // "1.2,3.4" matches neither pattern and is rejected.
        boolean isThousandsSepCommaFormat = input.matches("^\\d{1,3}(,\\d{3})*\\.\\d+$");
        boolean isThousandsSepDotFormat = input.matches("^\\d{1,3}(\\.\\d{3})*,\\d+$");
        if (hasDot && hasComma && !isThousandsSepCommaFormat && !isThousandsSepDotFormat) {
            throw new ParseException("Invalid format: mixed separators in wrong positions", 0);
        }
        int lastDotIndex = input.lastIndexOf('.');
        int lastCommaIndex = input.lastIndexOf(',');
        // Whichever separator comes last is treated as the decimal mark. With neither present both
        // indexes are -1, and the input reaches parseDouble unchanged.
        if (lastDotIndex > lastCommaIndex) {
            input = input.replace(",", "");
        } else if (lastCommaIndex > lastDotIndex) {
            input = input.replace(".", "");
            input = input.replace(",", ".");
        }
        try {
            return Double.parseDouble(input);
        } catch (NumberFormatException exception) {
            // Reports the original, untrimmed text; the error offset is always 0.
            throw new ParseException("Unable to parse money value: \"" + moneyString + "\"", 0);
        }
    }

    /**
     * Unlike getStoredDoubleOrDefault, a stored value that parses to 0 is also replaced by
     * getRefreshMultiplier(mode). An unknown mode still ends at 0.0, because the multiplier for it
     * is 0.0.
     */
    public static double getStoredDouble(String mode) {
        String value = getStringValue(mode, "");
        double result = 0.0;
        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException | NullPointerException ignored) {
        }
        if (result == 0.0) {
            result = getRefreshMultiplier(mode);
        }
        return FormatUtils.roundAmount(result);
    }

    /**
     * A "refresh_rate" of 1 reads the "milliseconds" double, 0 reads "greenupValue", and any other
     * value returns 2.0. Both stored doubles default to 2.0.
     */
    public static double getRefreshRateSeconds () {
        if (1 == getIntValue(0, "refresh_rate")) {
            return getDoubleValue("milliseconds", 2.0);
        } if (getIntValue(0, "refresh_rate")==0) {
            return getDoubleValue("greenupValue", 2.0);
        }
        return 2.0;
    }

    /**
     * The default comes from parsing a string resource; if it cannot be parsed the default is 0
     * and the error is logged. Without a context the key is "" and the default 0.
     */
    public static long getLastMUOrdersRequestTimestamp(){
        Context appContext = SelveVia.appContext;
        long result = 0;
        String key = "";
        if (appContext != null) {
            key = appContext.getResources().getString(R.string.PrefsLastMUOrdersRequestTimestamp);
            String defaultValueStr = appContext.getResources().getString(R.string.PrefsLastMUOrdersRequestTimestampDefault);

            try {
                result = Long.parseLong(defaultValueStr);
            } catch (NumberFormatException nfe) {
                Log.e(TAG, "NumberFormatException when trying to parse long "+defaultValueStr, nfe);
            }
        } else {
            logMissingPreference("N/A", "N/A");
        }
        return getLongValue(result,key);
    }

    /**
     * Holds the value written from getCurrencyMinimumStake when a currency is saved; 2.0 is
     * returned until one has been saved.
     */
    public static double getCurrentTimeout() {
        return getDoubleValue("currentTimeout", 2.0);
    }

    /**
     * Fixed amount per currency code. For example, "HUF" gives 400.0 and "USD" gives 1.0, while an
     * unlisted code such as "JPY" gives 2.0.
     */
    public static double getCurrencyMinimumStake(final String currencyCode) {
        double minimumStake;
        switch (currencyCode) {
            case "GEL":
                minimumStake = 10.0;
                break;
            case "HUF":
                minimumStake = 400.0;
                break;
            case "AUD":
            case "BRL":
            case "PEN":
            case "RON":
                minimumStake = 5.0;
                break;
            case "CAD":
            case "NZD":
            case "SGD":
                minimumStake = 2.0;
                break;
            case "DKK":
            case "SEK":
                minimumStake = 15.0;
                break;
            case "EUR":
            case "GBP":
            case "USD":
                minimumStake = 1.0;
                break;
            case "ARS":
                minimumStake = 100.0;
                break;
            case "MXN":
                minimumStake = 30.0;
                break;
            case "HKS":
            case "NOK":
                minimumStake = 10.0;
                break;
            case "ISK":
                minimumStake = 350.0;
                break;
            default:
                minimumStake = 2.0;
                break;
        }
        return minimumStake;
    }

    /**
     * Fires on the odds delta alone once it reaches getCurrentTimeout(). Otherwise only a BACK
     * side fires, when the product of the two deltas reaches currentInplayTimeout. For example,
     * with thresholds 1.0 and 20.0, an odds delta of 0.5 and 50 seconds give 25, which is true for
     * BACK and false for LAY.
     */
    public static boolean isTriggerReached(BetSideKind side, double inplayDeltaSeconds, double inplayDeltaOdds) {
        double inplayTimeout = getDoubleValue("currentInplayTimeout", 10.0);
        if (inplayDeltaOdds >= getCurrentTimeout()) {
            return true;
        }
        return side == BetSideKind.BACK && inplayDeltaOdds * inplayDeltaSeconds >= inplayTimeout;
    }

    /**
     * Scales getCurrentTimeout() by mode. With a timeout of 2.0, "refreshRate3" gives 8.0 and
     * "refreshRate5" gives 2.0, and an unknown mode gives 0.0.
     */
    public static double getRefreshMultiplier(final String mode) {
        double multiplier = SelveViaSettings.getCurrentTimeout();
        switch (mode) {
            case "refreshRate1": return multiplier * 1.0;
            case "refreshRate2": return multiplier * 2.0;
            case "refreshRate3": return multiplier * 4.0;
            case "refreshRate4": return multiplier * 10.0;
            case "refreshRate5":
            case "refreshRate6": return multiplier;
            default:
        }
        return 0.0;
    }

    /**
     * The stored string falls back to the resource default when it is unparsable, and that
     * resource must itself parse or the NumberFormatException propagates. The result is passed
     * through FormatUtils.roundAmount.
     */
    public static double getBackTotalStake() {
        Context appContext = SelveVia.appContext;
        String str = getStringValue(appContext.getString(R.string.PrefsMarketSeederBackTotalStakeKey), appContext.getString(R.string.PrefsMarketSeederBackTotalStakeDefault));

        double dStringValue = 0.0;
        try {
            dStringValue = Double.parseDouble(str);
        } catch (NumberFormatException | NullPointerException ignored) {
            dStringValue = Double.parseDouble(appContext.getString(R.string.PrefsMarketSeederBackTotalStakeDefault));
        }

        return FormatUtils.roundAmount(dStringValue);
    }

    /**
     * Same fallback pattern as getBackTotalStake, but for the lay liability key and its default
     * resource.
     */
    public static double getSeederLayTotalLiability() {
        Context appContext = SelveVia.appContext;
        String str = getStringValue(appContext.getString(R.string.PrefsMarketSeederLayTotalLiabilityKey), appContext.getString(R.string.PrefsMarketSeederLayTotalLiabilityDefault));

        double dStringValue = 0.0;
        try {
            dStringValue = Double.parseDouble(str);
        } catch (NumberFormatException | NullPointerException ignored) {
            dStringValue = Double.parseDouble(appContext.getString(R.string.PrefsMarketSeederLayTotalLiabilityDefault));
        }

        return FormatUtils.roundAmount(dStringValue);
    }

    /**
     * With the default 0x1000 the result is true. A mask of 0x04 gives false because a 0x54 bit is
     * set, and 0x02 gives true because none are.
     */
    public static boolean isStatementUnfiltered() {
        int mask = getIntValue(4096, "statement1");
        // True when bit 0x1000 is set or none of the 0x54 bits are set
        if ((mask & 0x1000) != 0) return true;
        return (mask & 0x54) == 0;
    }

    /**
     * Any stored type other than this exact literal, including an unexpected value, counts as
     * offset betting.
     */
    public static boolean isOffsetBetting() {
        return !SelveViaSettings.getOffsetBettingType().equals("OFFSET_BET_TYPE_NONE");
    }

    /**
     * The default comes from an integer resource; the app context must be set, because the
     * resources are read without a null check.
     */
    public static int getLadderDepth() {
        Context context = SelveVia.appContext;
        return getIntValue(context.getResources().getInteger(R.integer.PrefsLadderDepthDefault), context.getString(R.string.PrefsLadderDepthKey));
    }

    public static String getOffsetBettingType() {
        Context context = SelveVia.appContext;
        return getStringValue(context.getString(R.string.PrefsAutomaticOffsetBettingTypeKey), context.getString(R.string.PrefsAutomaticOffsetBettingTypeDefault));
    }

    public static String getVolumeDownAction() {
        Context context = SelveVia.appContext;
        return getStringValue(context.getString(R.string.PrefsVolumeDownButtonActionKey), context.getString(R.string.PrefsVolumeDownButtonActionKeyDefault));
    }

    /**
     * Without a context, a fixed literal prefix stands in for the string resource prefix.
     */
    public static String getCategoryExpandedKey(final String categoryKey) {
        final Context context = SelveVia.appContext;
        if (context == null) return "fold_gate_" + categoryKey;
        return context.getString(R.string.PrefsSettingsCategoryExpandedPrefix) + categoryKey;
    }

    /**
     * Capitalizes the manufacturer's first character, lowercases the rest and appends the model,
     * so "acme" with model "X1" gives "Acme X1".
     */
    public static String getDeviceName() {
        final String manufacturer = Build.MANUFACTURER;
        final String model = Build.MODEL;
        return FormatUtils.safeSubstring(0, 1, manufacturer).toUpperCase() + FormatUtils.safeSubstring(1, manufacturer.length(), manufacturer).toLowerCase() + " " + model;
    }

    /**
     * A leading "i" followed by the device name, cut to at most 15 characters;
     * describePlacementSource reads that leading letter back.
     */
    public static String getManualTag() {
        return FormatUtils.safeSubstring(0, 15, "i" + getDeviceName());
    }

    /**
     * Same as getManualTag but with the "u" prefix, which describePlacementSource maps to its "u"
     * branch.
     */
    public static String getGreenUpTag() {
        return FormatUtils.safeSubstring(0, 15, "u" + getDeviceName());
    }

    /**
     * The first letter of the strategy ref picks a label, and characters 1 to 15, when non-empty,
     * are appended after " via ". A ref with an unrecognized first letter falls through to the
     * customer code. Known order-source codes map to fixed labels, and any other code is returned
     * with its whitespace collapsed.
     */
    public static String describePlacementSource(final String customerStrategyRef, final String customerCode) {
        if (customerStrategyRef != null && !customerStrategyRef.isEmpty()) {
            final String family = FormatUtils.safeSubstring(0, 1, customerStrategyRef);
            if ("g".equals(family) || "i".equals(family)) {
                return "SelveVia Manual" + (FormatUtils.safeSubstring(1, 15, customerStrategyRef).isEmpty() ? "" : " via " + FormatUtils.safeSubstring(1, 15, customerStrategyRef));
            }
            if ("o".equals(family)) {
                return "SelveVia Auto GreenUp" + (FormatUtils.safeSubstring(1, 15, customerStrategyRef).isEmpty() ? "" : " via " + FormatUtils.safeSubstring(1, 15, customerStrategyRef));
            }
            if ("m".equals(family)) {
                return "SelveVia Manual GreenUp" + (FormatUtils.safeSubstring(1, 15, customerStrategyRef).isEmpty() ? "" : " via " + FormatUtils.safeSubstring(1, 15, customerStrategyRef));
            }
            if ("z".equals(family)) {
                return "SelveVia Size Increase" + (FormatUtils.safeSubstring(1, 15, customerStrategyRef).isEmpty() ? "" : " via " + FormatUtils.safeSubstring(1, 15, customerStrategyRef));
            }
            if ("u".equals(family)) {
                return "SelveVia Multiple Placement" + (FormatUtils.safeSubstring(1, 15, customerStrategyRef).isEmpty() ? "" : " via " + FormatUtils.safeSubstring(1, 15, customerStrategyRef));
            }
            if ("s".equals(family) || "a".equals(family)) {
                return "SelveVia Market Seeder" + (FormatUtils.safeSubstring(1, 15, customerStrategyRef).isEmpty() ? "" : " via " + FormatUtils.safeSubstring(1, 15, customerStrategyRef));
            }
        }
        if (customerCode == null || customerCode.isEmpty()) {
            return "Placed outside the SelveVia app";
        }
        // Collapsing whitespace lets codes with doubled or trailing spaces match. Only the iOS
        // code is compared case-insensitively.
        final String code = customerCode.trim().replaceAll("\\s+", " ");
        if (code.equals("SSW AJAX Prod")) {
            return "Betfair Web Portal";
        }
        if (code.equals("EX: Android")) {
            return "Betfair Android App";
        }
        if (code.equalsIgnoreCase("EX: iOs")) {
            return "Betfair iOs App";
        }
        if (code.equals("Mobile Exchange Site Prod")) {
            return "Betfair Mobile Web Portal";
        }
        return code;

    }

    /**
     * ODDS is always present and first, and the other types follow in a fixed order when enabled.
     * Without a context getBooleanPreference returns false, so only ODDS is returned.
     */
    public static MarketBettingType[] getEnabledMarketTypes() {
        final List<MarketBettingType> marketTypes = new ArrayList<>();
        marketTypes.add(MarketBettingType.ODDS);
        if (SelveViaSettings.getBooleanPreference(R.string.PrefsLineMarketsKey, R.bool.PrefsLineMarketsEnabledDefault)) {
            marketTypes.add(MarketBettingType.LINE);
        }

        if (SelveViaSettings.getBooleanPreference(R.string.PrefsHandicapSingleLineMarketsKey, R.bool.PrefsHandicapSingleLineEnabledDefault)) {
            marketTypes.add(MarketBettingType.ASIAN_HANDICAP_SINGLE_LINE);
        }

        if (SelveViaSettings.getBooleanPreference(R.string.PrefsHandicapDoubleLineMarketsKey, R.bool.PrefsHandicapDoubleLineEnabledDefault)) {
            marketTypes.add(MarketBettingType.ASIAN_HANDICAP_DOUBLE_LINE);
        }

        return marketTypes.toArray(new MarketBettingType[0]);

    }

    /**
     * TextUtils.isEmpty is true for both null and "", so such entries are dropped before the set
     * is saved.
     */
    public static void saveHorseCountryFilter(HashSet<String> countries) {
        HashSet<String> filteredCountries = new HashSet<>();
        for (String value : countries) {
            if (!TextUtils.isEmpty(value)) {
                filteredCountries.add(value);
            }
        }
        putStringSetPreference("horseTodayCardsCountryFilter", filteredCountries);
    }

    /**
     * Same filtering as saveHorseCountryFilter, stored under the greyhound key.
     */
    public static void saveGreyhoundCountryFilter(HashSet<String> countries) {
        HashSet<String> filteredCountries = new HashSet<>();
        for (String value : countries) {
            if (!TextUtils.isEmpty(value)) {
                filteredCountries.add(value);
            }
        }
        putStringSetPreference("greyhoundTodayCardsCountryFilter", filteredCountries);
    }

    /**
     * Amounts above 100 use the truncated whole-unit format, while 100 and below keep two
     * decimals. For example, 150.75 shows as 150 and 99.5 as 99.50, each with the currency symbol.
     */
    public static String formatAmount(double amount) {
        if (amount > 100.0) {
            return formatCurrency(amount);
        }
        return formatCurrencyTwoDecimals(amount);
    }
}
