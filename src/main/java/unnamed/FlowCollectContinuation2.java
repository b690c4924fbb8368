package unnamed;

/**
 * Continuation of the flow's collect call.
 */
public final class FlowCollectContinuation2 extends ContinuationBase {
    // fields to suspend execution of 'collect'
    public Collector collector;
    public Object savedValue;

    public Object suspendResult;
    public int continuationLabel;

    // a reference to the flow
    public final CollectibleFlow flow;

    public FlowCollectContinuation2(CollectibleFlow flow, ContinuationCallback completion) {
        super(completion);
        this.flow = flow;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        suspendResult = result;
        // Setting the sign bit marks this as a resumed call before collect runs again.
        continuationLabel |= Integer.MIN_VALUE;
        // Collect is re-entered with this continuation, so it continues from the saved label and
        // fields.
        return flow.collect(null, this);
    }
}
