/*
 * Turns the separate start and end callbacks of an AnimatorGroup's animators into one group start
 * and one group end. Only the first start of a run reaches the group listener. When the end count
 * equals the size of the group's animator list, the end is forwarded. The counter, this object's
 * started flag and the group's started flag are then cleared so the group can run again.
 */
package unnamed;

public final class AnimatorEndCounter extends AnimatorListenerAdapter {
    public final AnimatorGroup group;
    public boolean started;
    public int endCount;

    public AnimatorEndCounter(AnimatorGroup group) {
        super(0);
        this.group = group;
        started = false;
        endCount = 0;
    }

    @Override
    public final void onAnimationStart() {
        if (!started) {
            started = true;
            AnimatorGroupListener listener = group.listener;
            if (listener != null) {
                listener.onAnimationStart();
            }
        }
    }

    @Override
    public final void onAnimationEnd() {
        int count = ++endCount;
        AnimatorGroup group = this.group;
        // fires the group's end callback once every animator has finished
        if (count == group.animators.size()) {
            AnimatorGroupListener listener = group.listener;
            if (listener != null) {
                listener.onAnimationEnd();
            }

            // Reset here so the next run counts ends from zero; the number of ends needed is read
            // from the animator list each time.
            endCount = 0;
            started = false;
            group.started = false;
        }

    }
}
