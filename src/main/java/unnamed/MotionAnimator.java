/*
 * Drives one animation of target's view. progress moves between 0 and 1 at speed per elapsed
 * millisecond, goes through the optional interpolator and is passed to target.update. Each
 * instance registers in layer.animators and advances once when built. advance moves progress
 * forward until start() is called and backward after that. At either end it sets the view tags and
 * joins layer.finished, and it invalidates layer.layout while not at the end or while target
 * reports a change.
 */
package unnamed;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;

/**
 * Helper class for handling all logic for a particular animation for a motion object.
 */
public final class MotionAnimator {

    public final MediaServiceCallback layer;
    public float progress;
    /**
     * Fraction of the run per millisecond; for example, waitFrames 200 gives 0.005, so 100 ms adds
     * 0.5.
     */
    public float speed;
    public final int endTag;
    public final int startTag;
    public boolean loop = false;
    public final Interpolator interpolator;
    public final ViewState target;
    public final VideoPresenter state = new VideoPresenter((byte) 25);
    /**
     * False runs forward and true runs backward; only start() sets it.
     */
    public boolean started = false;
    public final int duration;
    public final Rect bounds = new Rect();
    /**
     * Time of the last advance or start; each advance measures its step from here.
     */
    public long lastNanos;

    public MotionAnimator(MediaServiceCallback layer, ViewState viewState, int waitFrames, int repeats, int repeatMode, Interpolator interpolator, int startTag, int endTag) {
        this.layer = layer;
        this.target = viewState;
        this.duration = repeats;
        this.lastNanos = System.nanoTime();
        // Creates layer.animators on first use, so every animator joins the same shared list.
        ArrayList<MotionAnimator> items = (ArrayList<MotionAnimator>) layer.animators;
        if (items == null) {
            items = new ArrayList<>();
            layer.animators = items;
        }
        items.add(this);
        this.interpolator = interpolator;
        this.startTag = startTag;
        this.endTag = endTag;
        // Only repeatMode 3 sets loop, which keeps a finished forward run out of layer.finished.
        if (repeatMode == 3) {
            loop = true;
        }
        // waitFrames 0 makes speed huge, so the first advance jumps straight to 1.
        this.speed = waitFrames == 0 ? Float.MAX_VALUE : (1.0f / waitFrames);
        advance();
    }

    public final void advance() {
        if (!started) {
            long currentTime = System.nanoTime();
            long deltaNanos = currentTime - lastNanos;
            lastNanos = currentTime;
            // Nanoseconds times 1E-6 gives milliseconds, the unit that speed is measured in.
            float deltaTime = (float) (deltaNanos * 1E-6);
            progress += deltaTime * speed;
            if (progress >= 1.0f) {
                progress = 1.0f;
            }
            float currentProgress = interpolator != null ? interpolator.getInterpolation(progress) : progress;
            boolean updated = target.update(currentProgress, currentTime, state, target.view);
            if (progress >= 1.0f) {
                if (startTag != -1) {
                    // At the end, startTag gets the current nanoTime and endTag is cleared; a tag
                    // of -1 is skipped.
                    target.view.setTag(startTag, System.nanoTime());
                }
                if (endTag != -1) {
                    target.view.setTag(endTag, null);
                }
                if (!loop) {
                    ArrayList<MotionAnimator> items = (ArrayList<MotionAnimator>) layer.finished;
                    items.add(this);
                }
            }
            if (progress < 1.0f || updated) {
                ((MotionLayout) layer.layout).invalidate();
            }
        } else {
            long currentTime = System.nanoTime();
            long deltaNanos = currentTime - lastNanos;
            lastNanos = currentTime;
            float deltaTime = (float) (deltaNanos * 1E-6);
            progress -= deltaTime * speed;
            if (progress < 0) {
                progress = 0;
            }
            float currentProgress = interpolator != null ? interpolator.getInterpolation(progress) : progress;
            boolean updated = target.update(currentProgress, currentTime, state, target.view);
            if (progress <= 0.0f) {
                if (startTag != -1) {
                    target.view.setTag(startTag, System.nanoTime());
                }
                if (endTag != -1) {
                    target.view.setTag(endTag, null);
                }
                ArrayList<MotionAnimator> items = (ArrayList<MotionAnimator>) layer.finished;
                items.add(this);
            }
            if (progress > 0.0f || updated) {
                // Keeps invalidating until the reverse run has reached 0.
                ((MotionLayout) layer.layout).invalidate();
            }
        }
    }

    public final void start() {
        started = true;
        if (duration != -1) {
            // The reverse speed comes from duration unless duration is -1, which keeps the forward
            // speed; duration 0 makes the reverse jump to 0.
            speed = duration == 0 ? Float.MAX_VALUE : (1.0f / duration);
        }
        ((MotionLayout) layer.layout).invalidate();
        // Resets the clock so time spent before start() is not taken off progress.
        lastNanos = System.nanoTime();
    }

}
