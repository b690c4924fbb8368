/*
 * Provides an empty hook: prepare does nothing, so calling it before or after creating a channel
 * changes nothing.
 */
package unnamed;

/**
 * Called by SelveVia.onCreate before each notification channel is built. The channels need no
 * preparation on the API levels the app runs on, so there is nothing to do yet.
 */
public final class ChannelSetup {

    public static void prepare() {
    }
}
