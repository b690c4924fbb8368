/*
 * Transition listener that runs the stored HandlerRunnable when a transition ends. Both end
 * callbacks lead to the same run. Cancel, pause, resume and the two-argument start do nothing.
 */
package unnamed;

public final class TransitionEndAction implements TransitionListener {
    public final HandlerRunnable endAction;

    @Override // unnamed.TransitionListener
    public void onTransitionCancel(TransitionEvent transition) {
    }

    @Override // unnamed.TransitionListener
    public void onTransitionStart(TransitionEvent transition, boolean isReverse) {
    }

    @Override // unnamed.TransitionListener
    public void onTransitionStart(TransitionEvent transition) {
        throw null;
    }

    @Override // unnamed.TransitionListener
    public void onTransitionPause(TransitionEvent transition) {
    }

    @Override // unnamed.TransitionListener
    public void onTransitionEnd(TransitionEvent transition, boolean isReverse) {
        // Ignores the direction and delegates, so a reversed end also runs the action.
        onTransitionEnd(transition);
    }

    @Override // unnamed.TransitionListener
    public void onTransitionResume(TransitionEvent transition) {
    }

    @Override // unnamed.TransitionListener
    public void onTransitionEnd(TransitionEvent transition) {
        this.endAction.run();
    }

    public TransitionEndAction(HandlerRunnable runnable) {
        this.endAction = runnable;
    }
}
