/*
 * Writes int, boolean and string preferences through SelveViaSettings and reads them back. It
 * checks that the "NamingConvention" value is held encrypted in the raw store but returned as
 * plain text. It then runs favourite markets, kept as a string set, through lookup, removal and
 * clear. The session rule comes from StandInSession.offline(), and all steps share one store
 * inside one method, so their order matters.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;

import com.selvevia.StandInSession;

/** The settings store: values come back as written, the user name key encrypted at rest. */
@RunWith(RobolectricTestRunner.class)
public class SettingsStoreTest {

    @Rule
    public final StandInSession session = StandInSession.offline();

    @Test
    public void valuesComeBackAsWrittenAndTheUserNameIsStoredEncrypted() {
        // putIntPreference takes the value before the key, while getIntValue takes the default
        // first; the stored 3 wins over the default 1.
        SelveViaSettings.putIntPreference(3, "PrefsAutomaticOffsetBettingTicks");
        assertEquals(3, SelveViaSettings.getIntValue(1, "PrefsAutomaticOffsetBettingTicks"));
        SelveViaSettings.putBooleanPreference("PrefsLineMarkets", true);
        assertTrue(SelveViaSettings.getBooleanValue("PrefsLineMarkets", false));
        SelveViaSettings.putStringPreference("PrefsAutomaticOffsetBettingPersistence", "OFFSET_BET_PERSISTENCE_LAPSE");
        assertEquals("OFFSET_BET_PERSISTENCE_LAPSE",
                SelveViaSettings.getStringValue("PrefsAutomaticOffsetBettingPersistence", ""));

        // The user name is kept encrypted; reading it gives the plain text back, an empty one
        // stays empty.
        SelveViaSettings.putStringPreference("NamingConvention", "alice.smith");
        // getPreferences() gives the raw store, so this is the value as kept at rest, before
        // getStringValue decrypts it.
        String stored = SelveViaSettings.getPreferences().getString("NamingConvention", "");
        assertFalse(stored.isEmpty());
        assertNotEquals("alice.smith", stored);
        assertEquals("alice.smith", SelveViaSettings.getStringValue("NamingConvention", ""));
        SelveViaSettings.putStringPreference("NamingConvention", "");
        // With default "x" the read still gives "", so an empty name is stored as empty and not
        // treated as missing.
        assertEquals("", SelveViaSettings.getStringValue("NamingConvention", "x"));

        // Favourite markets: a set of entries, each one market.
        FavoriteMarket win = FavoriteMarket.fromString("1234,,7,,Win,,Ascot 14:30,,99,,3.5");
        FavoriteMarket odds = FavoriteMarket.fromString("5678,,1,,Match Odds,,Ajax v PSV,,42,,2.0");
        // The set holds the toString() forms and getMarkets parses them back, so toString and
        // fromString must stay inverse.
        SelveViaSettings.putStringSetPreference("nameToPass2",
                new HashSet<>(Arrays.asList(win.toString(), odds.toString())));
        assertEquals(2, SelveViaSettings.getMarkets().length);
        assertTrue(SelveViaSettings.containsMarket(1234L));
        // Removal takes 7, the win entry's second field, together with its market id 1234; only
        // the Ajax market is left.
        SelveViaSettings.removeMarket(7, 1234L);
        FavoriteMarket[] left = SelveViaSettings.getMarkets();
        assertEquals(1, left.length);
        assertEquals(5678L, left[0].marketId);
        assertEquals("Ajax v PSV", left[0].eventName);
        assertEquals(2.0, left[0].price, 0.0);
        assertFalse(SelveViaSettings.containsMarket(1234L));
        SelveViaSettings.clearMarkets();
        assertEquals(0, SelveViaSettings.getMarkets().length);
    }
}
