/*
 * A transition listener that, when the transition starts, retargets the enter and exit transitions
 * onto their stored view lists through FragmentTransitions, and removes itself when the transition
 * ends.
 */
package unnamed;

import java.util.ArrayList;

public final class TransitionSetListener extends TransitionListener {
    public final ArrayList enterViews;
    public final ArrayList exitViews;
    public final FragmentTransitions transitionSet;
    public final Object exitTransition;
    public final Object enterTransition;

    public TransitionSetListener(FragmentTransitions transitionSet, Object enterTransition, ArrayList enterViews, Object exitTransition, ArrayList exitViews) {
        this.transitionSet = transitionSet;
        this.enterTransition = enterTransition;
        this.enterViews = enterViews;
        this.exitTransition = exitTransition;
        this.exitViews = exitViews;
    }

    @Override
    public void onTransitionEnd(Transition2 transition) {
        // Because the listener removes itself at the end, it handles a single run of the
        // transition, and the views are not retargeted on later runs.
        transition.removeListener(this);
    }

    @Override
    public void onTransitionStart(Transition2 transition) {
        Object enter = this.enterTransition;
        FragmentTransitions fragmentTransitions = this.transitionSet;
        // Either transition may be null, and only the non-null ones are retargeted; null is passed
        // as the third argument to replaceTargets.
        if (enter != null) {
            fragmentTransitions.replaceTargets(enter, this.enterViews, null);
        }
        Object exit = this.exitTransition;
        if (exit != null) {
            fragmentTransitions.replaceTargets(exit, this.exitViews, null);
        }
    }
}
