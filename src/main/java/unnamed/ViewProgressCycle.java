/*
 * Custom attribute that pushes a computed progress value onto a view. A MotionLayout gets it
 * directly; any other view gets it through a reflected setProgress(float).
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewProgressCycle extends CustomAttributeBase {
    /**
     * Once set, later calls on a non-MotionLayout view skip the reflection lookup and return false
     * at once.
     */
    public boolean progressSetFailed;

    @Override // unnamed.CustomAttributeBase
    public final boolean applyProgress(float transitionProgress, long currentTime, VideoPresenter animator, View view) {
        if (view instanceof MotionLayout) {
            ((MotionLayout) view).setProgress(computeProgress(transitionProgress, currentTime, animator, view));
        } else {
            if (this.progressSetFailed) {
                return false;
            }
            Method setProgressMethod = null;
            try {
                // Only a public setProgress that takes a primitive float is found. If there is
                // none, this instance is marked as failed.
                setProgressMethod = view.getClass().getMethod("setProgress", Float.TYPE);
            } catch (NoSuchMethodException e) {
                this.progressSetFailed = true;
            }
            if (setProgressMethod != null) {
                // Access or invocation failures are only logged and do not set the flag, so the
                // lookup is tried again on the next call.
                try {
                    setProgressMethod.invoke(view, Float.valueOf(computeProgress(transitionProgress, currentTime, animator, view)));
                } catch (IllegalAccessException e2) {
                    Log.e("ViewTimeCycle", "unable to setProgress", e2);
                } catch (InvocationTargetException e3) {
                    Log.e("ViewTimeCycle", "unable to setProgress", e3);
                }
            }
        }
        return handled;
    }
}
