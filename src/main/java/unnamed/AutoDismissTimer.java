/*
 * CountDownTimer calls onTick once a second and onFinish at the end. Each tick passes the message
 * and the seconds left to the text callback, and the finish calls the Dismisser.
 */
package unnamed;

import android.os.CountDownTimer;

/**
 * Counts a snackbar's time down once a second, showing the seconds left after its message in the
 * inline snackbar, and dismisses it when the time is up.
 */
public class AutoDismissTimer extends CountDownTimer {

    /**
     * Closes the snackbar the timer belongs to.
     */
    public interface Dismisser {
        void dismiss();
    }

    private final Dismisser mDismisser;
    private final String mMessage;
    private final TextTimeCallback mTextTimeCallback = new DismissAction((byte) 0);

    public AutoDismissTimer(long millisInFuture, int timeInSeconds, Dismisser dismisser, String message) {
        // The interval is 1000 ms, so the shown seconds change once a second.
        super(millisInFuture, 1000L);
        mDismisser = dismisser;
        mMessage = message;
        // Pushes the first text at once, so the countdown is visible before start() is called and
        // the first tick arrives.
        mTextTimeCallback.onTextTime(mMessage, timeInSeconds);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Rounded up, so 4.2 seconds left shows as 5.
        mTextTimeCallback.onTextTime(mMessage, (millisUntilFinished + 999L) / 1000L);
    }

    @Override
    public void onFinish() {
        mDismisser.dismiss();
    }
}
