/*
 * Collects a start state, end state, progress and velocity requested for a MotionLayout and
 * applies them in one pass. applyPendingChanges handles states first: with only an end state it
 * resolves that id through the scene's state set and either calls layout.g or builds fresh
 * ViewMotion data from the children's current properties; with a start state it hands the ids to
 * the layout. Progress and velocity come next. While the layout is not attached to a window,
 * values are copied into the applier held in layout.m0, created on first use, instead of being
 * applied.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;

import androidx.constraintlayout.motion.widget.MotionHelper;
import androidx.constraintlayout.motion.widget.MotionLayout;

import java.util.ArrayList;
import java.util.HashMap;

public final class MotionStateApplier {

    public final MotionLayout layout;

    /**
     * NaN means no value is pending; pendingVelocity uses the same rule.
     */
    public float pendingProgress = Float.NaN;

    public float pendingVelocity = Float.NaN;

    /**
     * -1 means no state is pending; pendingEndState uses the same rule.
     */
    public int pendingStartState = -1;

    public int pendingEndState = -1;

    public MotionStateApplier(MotionLayout layout) {
        this.layout = layout;
    }

    public void applyPendingChanges() {
        int startState = pendingStartState;
        // apply pending start/end states
        if (startState != -1 || pendingEndState != -1) {
            int endState = pendingEndState;
            // Only an end state is pending.
            if (startState == -1) {
                // While detached, the end state is parked on layout.m0 for a later pass; SETUP is
                // still set below.
                if (!layout.isAttachedToWindow()) {
                    MotionStateApplier stateApplier = layout.m0;
                    if (stateApplier == null) {
                        stateApplier = new MotionStateApplier(layout);
                        layout.m0 = stateApplier;
                    }
                    stateApplier.pendingEndState = endState;
                } else {
                    LayoutModel model = layout.r0;
                    HashMap frames = layout.s;
                    SceneDefinition scene = layout.c;
                    // Looks up endState in the state set: with no entry the id is used as is; with
                    // an entry, the current id layout.j is kept when it equals the entry's
                    // constraintId or any variant's constraintId, otherwise the entry's
                    // constraintId is used. Example: j = 5, entry constraintId 9, variants with
                    // ids 3 and 5 resolves to 5, so no change follows.
                    if (scene != null) {
                        StateSetHolder stateSet = scene.stateSet;
                        if (stateSet != null) {
                            // resolve the constraint set id of the target state
                            int resolvedState = layout.j;
                            StateEntry entry = (StateEntry) ((SparseArray) stateSet.states).get(endState);
                            if (entry == null) {
                                resolvedState = endState;
                            } else {
                                ArrayList variants = entry.variants;
                                int constraintId = entry.constraintId;
                                if (constraintId != resolvedState) {
                                    int size = variants.size();
                                    int i = 0;
                                    Object variant;
                                    do {
                                        if (i >= size) {
                                            resolvedState = constraintId;
                                            break;
                                        }
                                        variant = variants.get(i);
                                        i++;
                                    } while (resolvedState != ((StateVariant) variant).constraintId);
                                }
                            }
                            // A resolved id of -1 keeps the requested endState.
                            if (resolvedState != -1) {
                                endState = resolvedState;
                            }
                        }
                    }
                    int currentState = layout.j;
                    // Nothing happens when the layout already sits at the resolved state; if it
                    // matches layout.i or layout.o, only layout.g is called, with 0.0F or 1.0F.
                    if (currentState != endState) {
                        if (layout.i == endState) {
                            layout.g(0.0F);
                        } else if (layout.o == endState) {
                            layout.g(1.0F);
                        } else {
                            // Otherwise layout.o takes the target; with a known current state,
                            // layout.s receives both ids and layout.g is called with 1.0F.
                            layout.o = endState;
                            if (currentState != -1) {
                                layout.s(currentState, endState);
                                layout.g(1.0F);
                                layout.w = 0.0F;
                                layout.v();
                            } else {
                                // With no current state the run is built by hand: flags and timing
                                // fields are reset, the scene's duration is divided by 1000, and
                                // the scene's transition is set from -1 to the target.
                                layout.E = false;
                                layout.y = 1.0F;
                                layout.v = 0.0F;
                                layout.w = 0.0F;
                                layout.x = layout.getNanoTime();
                                layout.t = layout.getNanoTime();
                                layout.z = false;
                                layout.d = null;
                                layout.u = layout.c.getDuration() / 1000.0F;
                                layout.i = -1;
                                layout.c.setTransition(-1, layout.o);
                                // A fresh ViewMotion is created for every child and stored in
                                // frames keyed by the view; controllers holds the same objects
                                // keyed by view id.
                                SparseArray controllers = new SparseArray<>();
                                int childCount = layout.getChildCount();
                                frames.clear();
                                for (int i = 0; i < childCount; i++) {
                                    View child = layout.getChildAt(i);
                                    frames.put(child, new ViewMotion(child));
                                    controllers.put(child.getId(), (ViewMotion) frames.get(child));
                                }
                                layout.A = true;
                                // model is initialised from the end constraint set alone and
                                // reevaluated after layout.r() has run.
                                model.initFrom(null, layout.c.getConstraintSet(endState));
                                layout.r();
                                model.reevaluate();
                                // Children are read again, and only those with a ViewMotion get a
                                // start snapshot of their current bounds and view properties;
                                // alpha is recorded as 0 for any child that is not VISIBLE.
                                int newChildCount = layout.getChildCount();
                                for (int i = 0; i < newChildCount; i++) {
                                    View child = layout.getChildAt(i);
                                    ViewMotion motion = (ViewMotion) frames.get(child);
                                    if (motion != null) {
                                        MotionPathPoint startPath = motion.startPath;
                                        startPath.time = 0.0F;
                                        startPath.position = 0.0F;
                                        startPath.setBounds(child.getX(), child.getY(), child.getWidth(), child.getHeight());
                                        ViewAttributes attributes = motion.startAttributes;
                                        child.getX();
                                        child.getY();
                                        child.getWidth();
                                        child.getHeight();
                                        attributes.visibility = child.getVisibility();
                                        attributes.alpha = child.getVisibility() != View.VISIBLE ? 0.0F : child.getAlpha();
                                        attributes.elevation = child.getElevation();
                                        attributes.rotation = child.getRotation();
                                        attributes.rotationX = child.getRotationX();
                                        attributes.rotationY = child.getRotationY();
                                        attributes.scaleX = child.getScaleX();
                                        attributes.scaleY = child.getScaleY();
                                        attributes.pivotX = child.getPivotX();
                                        attributes.pivotY = child.getPivotY();
                                        attributes.translationX = child.getTranslationX();
                                        attributes.translationY = child.getTranslationY();
                                        attributes.translationZ = child.getTranslationZ();
                                    }
                                }
                                int width = layout.getWidth();
                                int height = layout.getHeight();
                                // With helpers in layout.S, key frames go on every motion first,
                                // each MotionHelper then runs with the full frames map, and only
                                // afterwards is each motion set up; without helpers key frames and
                                // setup happen child by child.
                                if (layout.S != null) {
                                    for (int i = 0; i < childCount; i++) {
                                        ViewMotion motion = (ViewMotion) frames.get(layout.getChildAt(i));
                                        if (motion != null) {
                                            layout.c.applyKeyFrames(motion);
                                        }
                                    }
                                    ArrayList helpers = layout.S;
                                    int size = helpers.size();
                                    int i = 0;
                                    while (i < size) {
                                        Object helper = helpers.get(i);
                                        i++;
                                        ((MotionHelper) helper).r(layout, frames);
                                    }
                                    for (int j = 0; j < childCount; j++) {
                                        ViewMotion motion = (ViewMotion) frames.get(layout.getChildAt(j));
                                        if (motion != null) {
                                            // Every setup gets the same layout width and height
                                            // captured above, with a fresh nano time.
                                            motion.setup(layout.getNanoTime(), width, height);
                                        }
                                    }
                                } else {
                                    for (int i = 0; i < childCount; i++) {
                                        ViewMotion motion = (ViewMotion) frames.get(layout.getChildAt(i));
                                        if (motion != null) {
                                            layout.c.applyKeyFrames(motion);
                                            motion.setup(layout.getNanoTime(), width, height);
                                        }
                                    }
                                }
                                SceneTransition transition = layout.c.currentTransition;
                                float stagger;
                                // No current transition means no stagger.
                                if (transition != null) {
                                    stagger = transition.stagger;
                                } else {
                                    stagger = 0.0F;
                                }
                                // spread the start of each view by its end position
                                if (stagger != 0.0F) {
                                    // Views are ranked by endPath x + y between the smallest and
                                    // largest sums: with stagger 0.5, min 0 and max 100, a view at
                                    // sum 0 gets offset 0.5, one at 100 gets 0, and every view
                                    // gets scale 1 / (1 - 0.5) = 2.
                                    float min = Float.MAX_VALUE;
                                    // -3.4028235E38F is -Float.MAX_VALUE, so the first sum
                                    // replaces it.
                                    float max = -3.4028235E38F;
                                    for (int i = 0; i < childCount; i++) {
                                        MotionPathPoint endPath = ((ViewMotion) frames.get(layout.getChildAt(i))).endPath;
                                        float x = endPath.x;
                                        float sum = endPath.y + x;
                                        min = Math.min(min, sum);
                                        max = Math.max(max, sum);
                                    }
                                    for (int i = 0; i < childCount; i++) {
                                        ViewMotion motion = (ViewMotion) frames.get(layout.getChildAt(i));
                                        MotionPathPoint endPath = motion.endPath;
                                        float x = endPath.x;
                                        float y = endPath.y;
                                        motion.staggerScale = 1.0F / (1.0F - stagger);
                                        motion.staggerOffset = stagger - (x + y - min) * stagger / (max - min);
                                    }
                                }
                                // Progress fields are zeroed and A set again before invalidate
                                // asks for a redraw.
                                layout.v = 0.0F;
                                layout.w = 0.0F;
                                layout.A = true;
                                layout.invalidate();
                            }
                        }
                    }
                }
            } else if (endState == -1) {
                layout.setState(startState, -1, -1);
            } else {
                // Both states are passed to layout.s together.
                layout.s(startState, endState);
            }
            // SETUP is set after any state change, the detached case included.
            layout.setState(SwipeState.SETUP);
        }
        // now apply remaining progress changes
        float velocity = pendingVelocity;
        float progress = pendingProgress;
        // Without a velocity, a pending progress is applied directly; both returns come before the
        // reset at the end, so the pending fields keep their values.
        if (Float.isNaN(velocity)) {
            if (Float.isNaN(progress)) {
                return;
            }
            layout.setProgress(pendingProgress);
            return;
        }

        // Detached: progress and velocity are both parked on layout.m0.
        if (!layout.isAttachedToWindow()) {
            MotionStateApplier stateApplier = layout.m0;
            if (stateApplier == null) {
                stateApplier = new MotionStateApplier(layout);
                layout.m0 = stateApplier;
            }
            stateApplier.pendingProgress = progress;
            stateApplier.pendingVelocity = velocity;
        } else {
            // Attached: progress is applied, the state becomes MOVING and the velocity is stored
            // in layout.g; layout.g is then called with 1.0F or 0.0F by the sign of a non-zero
            // velocity, or for zero velocity by which side of 0.5 the progress lies. Example:
            // progress 0.7, velocity 0 calls g(1.0F); progress exactly 0 or 1 with zero velocity
            // makes no call.
            layout.setProgress(progress);
            layout.setState(SwipeState.MOVING);
            layout.g = velocity;
            if (velocity != 0) {
                layout.g(velocity > 0 ? 1.0f : 0.0f);
            } else if (progress != 0 && progress != 1) {
                layout.g(progress > 0.5f ? 1.0f : 0.0f);
            }
        }

        // Clears everything so the next pass starts with nothing pending.
        pendingProgress = Float.NaN;
        pendingVelocity = Float.NaN;
        pendingStartState = -1;
        pendingEndState = -1;
    }
}
