/*
 * Scope that holds a single CoroutineContext, returns it from getCoroutineContext and shows it in
 * toString as CoroutineScope(coroutineContext=...).
 */
package unnamed;

public final class ContextScope implements CounterScope {
    public final CoroutineContext context;

    public ContextScope(CoroutineContext context) {
        this.context = context;
    }

    @Override
    public String toString() {
        return "CoroutineScope(coroutineContext=" + this.getCoroutineContext() + ')';
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        return this.context;
    }
}
