package unnamed;

/*
 * Passes each emitted value on to the wrapped handler; a suspension marker is returned as is,
 * any other result is replaced by by1.a
 */
public final class SuspendEmitAdapter implements r30 {
    public final EmitHandler delegate;

    public SuspendEmitAdapter(FlowEmitHandler delegate) {
        this.delegate = delegate;
    }

    @Override
    public Object emit(Object value, mo continuation) {
        Object result = delegate.handle(continuation, value);

        // The suspension marker must pass through untouched so the caller suspends; every
        // completed result collapses to by1.a.
        if (result == mp.COROUTINE_SUSPENDED) {
            return result;
        } else {
            return by1.a;
        }
    }
}
