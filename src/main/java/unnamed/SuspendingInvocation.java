/*
 * A continuation that records a suspended call's progress in public fields and, when resumed,
 * stores the result and re-enters target.run with itself as the continuation.
 */
package unnamed;

public final class SuspendingInvocation extends BaseContinuation{
    public final CustomTabsBuilder target;
    public int label;
    public Collector frame;
    public Object result;
    public CustomTabsBuilder pending;
    
    public SuspendingInvocation(CustomTabsBuilder cb, ContinuationCallback continuation) {
    	super(continuation);
    	this.target = cb;
    }
    
    @Override
    public final Object invokeSuspend(Object result) {
    	this.result = result;
    	// sign bit flags a resumed call
    	label |= Integer.MIN_VALUE;
    	return target.run(null, this);
    }
}
