/*
 * Touch listener whose behaviour is fixed by a kind code given at construction. For kinds 0 and 1,
 * two bottom-sheet web views, a touch-down shows the page's video controls through JavaScript and
 * restarts the view's refresh task five seconds later. Kind 2 hides the login screen's keyboard on
 * every touch event. Every kind returns false, so the touch still reaches the view.
 */
package unnamed;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.selvevia.ui.login.LoginFragment;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetStatsView;
import com.selvevia.ui.marketview.view.bottomsheet.BottomSheetVideoView;

public final class TouchDispatcher implements View.OnTouchListener {
    public final byte eventType;
    public final Object target;

    public TouchDispatcher(Object touchTarget, byte eventType) {
        this.eventType = eventType;
        this.target = touchTarget;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent motionEvent) {
        byte targetKind = eventType;
        Object currentTarget = target;
        switch (targetKind) {
            case 0:
                // The target must be the type this kind expects, or the cast throws
                // ClassCastException.
                BottomSheetStatsView bottomSheetStatsView = (BottomSheetStatsView) currentTarget;
                // Action 0 is MotionEvent.ACTION_DOWN; move and up events skip the script and the
                // timer.
                if (motionEvent.getAction() == 0) {
                    bottomSheetStatsView.evaluateJavascript("var c=document.querySelector('#http-web-video-controls');if(c){c.style.display='block';}", null);
                    Handler handler = bottomSheetStatsView.handler;
                    PageUpdater refreshTask = bottomSheetStatsView.refreshTask;
                    // Removing before posting keeps only one pending refresh, so each new press
                    // pushes it back to 5000 ms after the latest one.
                    handler.removeCallbacks(refreshTask);
                    handler.postDelayed(refreshTask, 5000);
                }
                return false;
            case 1:
                BottomSheetVideoView bottomSheetVideoView = (BottomSheetVideoView) currentTarget;
                if (motionEvent.getAction() == 0) {
                    bottomSheetVideoView.evaluateJavascript("var c=document.querySelector('#http-web-video-controls');if(c){c.style.display='block';}", null);
                    Handler handler2 = bottomSheetVideoView.handler;
                    PageUpdater refreshTask2 = bottomSheetVideoView.refreshTask;
                    handler2.removeCallbacks(refreshTask2);
                    handler2.postDelayed(refreshTask2, 5000);
                }
                return false;
            case 2:
                ((LoginFragment) currentTarget).hideKeyboard();
                return false;
            default:
                // A kind not listed leaves the touch to the view. (The search view's touch handler of
                // the decompiled Material library that shared this class is not built: Material 1.6
                // has no such search view.)
                return false;
        }
    }
}
