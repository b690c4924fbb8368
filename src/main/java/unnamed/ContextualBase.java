/*
 * Continuation base whose execution context defaults to the shared empty context, independent of
 * the completion passed in.
 */
package unnamed;

public abstract class ContextualBase extends ContinuationBase {

    @Override
    public ExecutionContext getContext() {
        return EmptyContext.instance;
    }

    public ContextualBase(ContinuationCompletion completion) {
        super(completion);
    }
}
