/*
 * A Handler bound to the given looper. It receives the Message that DialogFactory stored for the
 * pressed button and reads only msg.what and the kind fixed at construction.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.selvevia.R;
import com.selvevia.SelveVia;
import com.selvevia.ui.marketview.view.betsize.single.SingleBetSizeActivity;

/**
 * Hears the answer of the single bet size screen's questions (what 0 is OK, 1 cancel, as
 * DialogFactory sends them); kind names the question. 0 "turn the market seeder off?" after
 * saving: OK turns it off, and the screen closes either way. 1 and 2 "discard the changes?" of
 * the stake and liability tabs: OK closes the screen without saving, cancel keeps it open.
 */
public final class DialogActionListener extends Handler {
    public final SingleBetSizeActivity activity;
    public final byte kind;

    public DialogActionListener(SingleBetSizeActivity activity, Looper looper, byte kind) {
        super(looper);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Every kind other than 0 takes the default branch, so 1 and 2 share it.
        switch (this.kind) {
            case 0:
                if (msg.what == 0) {
                    // The key is read from resources, and false is written under it.
                    SelveViaSettings.putBooleanPreference(SelveVia.appContext.getString(R.string.PrefsEnableMarketSeederKey), false);
                }
                // Runs for both OK and cancel.
                this.activity.finish();
                return;
            default:
                // Cancel (what 1) leaves the screen open.
                if (msg.what == 0) {
                    this.activity.finish();
                }
                return;
        }
    }
}
