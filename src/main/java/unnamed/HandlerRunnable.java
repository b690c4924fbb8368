package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

/**
 * Runnable whose behaviour is chosen by kind; target and tag hold the per-kind inputs, and each
 * case casts them to the types it expects. (The kinds of the decompiled library code that shared
 * this class - action menu overflow, activity recreation, item change animations, fragment effects,
 * coroutine dispatch - are not built: their library classes are not part of this build or lack
 * those members in its versions.)
 */
public final class HandlerRunnable implements Runnable {
    public final byte kind;
    public Object tag;
    public final Object target;

    /**
     * Kind 0 posts the funds result to this handler; tag becomes the log tag used when the fetch
     * fails.
     */
    public HandlerRunnable(Handler target) {
        kind = 0;
        tag = HandlerRunnable.class.getSimpleName();
        this.target = target;
    }

    public HandlerRunnable(Object target, Object object, byte kind) {
        this.kind = kind;
        this.target = target;
        this.tag = object;
    }

    /**
     * Same as the other three-argument constructor but with object and target in swapped
     * positions; tr is not used.
     */
    public HandlerRunnable(Object object, Object target, byte kind, boolean tr) {
        this.kind = kind;
        this.tag = object;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AccountFundsResult accountFunds = null;
                Exception exception = null;
                // A missing client is turned into an exception so both failure paths end in one
                // error message.
                try {
                    ExchangeClient exchangeClient = SelveViaSettings.getRemoteClient();
                    if (exchangeClient != null) {
                        accountFunds = exchangeClient.GetAccountFunds();
                    } else {
                        throw new IllegalStateException("Not logged in");
                    }
                }
                catch (Exception e) {
                    exception = e;
                }

                Message msg;

                // A non-null result means success; otherwise exception is set, since the only way
                // to skip the assignment is a throw.
                if (accountFunds != null) {
                    // The cached available balance is updated before the message is sent, so the
                    // handler already sees the new value.
                    SelveViaSettings.cachedRefreshValue = accountFunds.getAvailableToBetBalance();
                    // What 9 means is not stated here; it carries the funds result, while 11
                    // carries the exception.
                    msg = ((Handler)target).obtainMessage(9, 0, 0, accountFunds);
                }
                else {
                    Log.e( (String) tag, "Exception occurred", exception );
                    msg = ((Handler)target).obtainMessage(11, 0, 0, exception);
                }

                ((Handler)target).sendMessage(msg);
                return;
            }

            case 6: {
                ValueConsumer consumer = (ValueConsumer) tag;
                Object value = target;
                consumer.accept(value);
                return;
            }

            default: {

                // Every other kind (7 from the login screens) opens the soft keyboard for the text view.
                TextView editText = (TextView) target;
                Context mContext = (Context) tag;
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(editText, 0);
            }
        }
    }
}
