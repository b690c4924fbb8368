/*
 * Callback that receives a Throwable, ignores it, and acts on its stored target according to kind,
 * always returning the unit value.
 */
package unnamed;

public final class ResumeOrCancelHandler implements Function1 {
    // 0 to 2 cancel the target call, any other value resumes the target
    public final byte kind;
    public final Object target;

    public ResumeOrCancelHandler(Object obj, byte b) {
        this.kind = b;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            // Kinds 0 to 2 behave identically; the target must be a Call or the cast throws
            // ClassCastException.
            case 0: {
                Throwable throwable = (Throwable) obj;
                Call call = (Call) this.target;
                call.cancel();
                return UnitResult.INSTANCE;
            }
            case 1: {
                Throwable throwable = (Throwable) obj;
                Call call2 = (Call) this.target;
                call2.cancel();
                return UnitResult.INSTANCE;
            }
            case 2: {
                Throwable throwable = (Throwable) obj;
                Call call3 = (Call) this.target;
                call3.cancel();
                return UnitResult.INSTANCE;
            }
            // Here the target must be a TaskQueue, resumed with the same unit value that is
            // returned.
            default: {
                Throwable throwable = (Throwable) obj;
                TaskQueue taskQueue = (TaskQueue) this.target;
                UnitResult unit = UnitResult.INSTANCE;
                taskQueue.resumeWith(unit);
                return unit;
            }
        }
    }
}
