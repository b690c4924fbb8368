/*
 * Pairs a FlowKey with an interceptor function; when given another ChainedInterceptor it keeps
 * that one's delegate, so delegate is never itself a ChainedInterceptor.
 */
package unnamed;

public final class ChainedInterceptor implements FlowKey {

    public ChainedInterceptor(FlowKey key, Function1 interceptor) {
        this.delegate = key instanceof ChainedInterceptor ? ((ChainedInterceptor) key).delegate : key;
        this.interceptor = interceptor;
    }

    public final FlowKey delegate;
    public final Function1 interceptor;
}
