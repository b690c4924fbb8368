/*
 * Class initializer that builds a marker stack frame named after NumberUtil and resolves two class
 * names. Each lookup is wrapped in a Failure, so an error during the lookup falls back to a fixed
 * name string. DEFAULT_LEVEL is the constant 0.
 */
package unnamed;

public abstract class CoroutineDebugUtil {

    public static final int DEFAULT_LEVEL = 0;

    static {
        final Object exception = new Exception();
        final String simpleName = NumberUtil.class.getSimpleName();
        // The exception is created only to read the file name and line number of its top stack
        // frame.
        final StackTraceElement stackTraceElement = ((Throwable) exception).getStackTrace()[0];
        new StackTraceElement("_COROUTINE." + simpleName, "_", stackTraceElement.getFileName(), stackTraceElement.getLineNumber());
        Object failure;
        try {
            failure = ContinuationFrame.class.getCanonicalName();
        } catch (Throwable t) {
            failure = new Failure(t);
        }
        final Object exceptionOrNull = FailureCheck.exceptionOrNull(failure);
        boolean b = false;
        // If getCanonicalName threw, FailureCheck finds the wrapped exception and the fixed name
        // is used instead. Otherwise the looked-up name is cast back to String.
        final String failure2 = (String)((exceptionOrNull != null) ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : failure);
        Object failure3;
        try {
            failure3 = CoroutineDebugUtil.class.getCanonicalName();
        } catch (Throwable t2) {
            failure3 = new Failure(t2);
        }
        if (FailureCheck.exceptionOrNull(failure3) != null) {
            b = true;
        }
        final String failure4 = (String)(b ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : failure3);
    }
}
