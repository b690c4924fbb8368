/*
 * Forwards each lifecycle event to the delegate while minimum holds the smaller of the old minimum
 * and the event's target state.
 */
package unnamed;

public final class MinTimestampTracker
{
    public Timestamp minimum;
    public zk0 delegate;

    public final void track(Event2 source, LifecycleEvent event) 
    {
        Timestamp target = event.getTargetState();
        Timestamp minimum = this.minimum;
        this.minimum = target.compareTo(minimum) < 0 ? target : minimum;
        this.delegate.a(source, event);
        // After the call, minimum is reset to this event's target.
        this.minimum = target;
    }
}
