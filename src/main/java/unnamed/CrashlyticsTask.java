/*
 * Runnable that carries a CrashlyticsCore and a SettingsProvider and, when run, hands both to one
 * of two static CrashlyticsCore methods picked by a type byte fixed at construction.
 */
package unnamed;

import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.settings.SettingsProvider;

public final class CrashlyticsTask implements Runnable {
    public final byte type;
    public final CrashlyticsCore core;
    public final SettingsProvider settings;

    public CrashlyticsTask(CrashlyticsCore crashlyticsCore, SettingsProvider settingsProvider, byte b) {
        this.type = b;
        this.core = crashlyticsCore;
        this.settings = settingsProvider;
    }

    @Override
    public final void run() {
        byte type = this.type;
        SettingsProvider settingsProvider = this.settings;
        CrashlyticsCore core = this.core;
        // Type 0 calls j; every other byte value, not only 1, falls through to f.
        switch (type) {
            case 0:
                CrashlyticsCore.j(core, settingsProvider);
                return;
            default:
                CrashlyticsCore.f(core, settingsProvider);
                return;
        }
    }
}
