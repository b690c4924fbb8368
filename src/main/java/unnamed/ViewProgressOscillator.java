/*
 * Applies the oscillator value at position f as a view's progress: MotionLayout views are set
 * directly, and other views through a public setProgress(float) method found by reflection.
 */
package unnamed;

import android.util.Log;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class ViewProgressOscillator extends ViewOscillatorBase {
    /**
     * Set after any failed lookup; from then on every non-MotionLayout view is skipped, whatever
     * its class.
     */
    public boolean reflectionFailed;

    @Override
    public final void applyToView(float f, View view) {
        if (view instanceof MotionLayout) {
            ((MotionLayout) view).setProgress(getValue(f));
            return;
        }
        // Other views get their setProgress(float) called via reflection, once it has been found
        Method declaredMethod = null;
        if (this.reflectionFailed) {
            return;
        }
        try {
            // getMethod sees only public methods, inherited ones included; a view without one
            // leaves declaredMethod null.
            declaredMethod = view.getClass().getMethod("setProgress", Float.TYPE);
        } catch (NoSuchMethodException unused) {
            this.reflectionFailed = true;
        }
        if (declaredMethod != null) {
            try {
                // Invocation errors are logged, not thrown, and do not set the failure flag.
                declaredMethod.invoke(view, new Float(getValue(f)));
            } catch (IllegalAccessException e) {
                Log.e("ViewOscillator", "unable to setProgress", e);
            } catch (InvocationTargetException e2) {
                Log.e("ViewOscillator", "unable to setProgress", e2);
            }
        }
    }
}
