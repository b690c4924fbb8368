/*
 * A CancellationException that carries a job and compares by message, job and cause, with stack
 * trace capture turned off.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public final class JobCancellationException extends CancellationException {
    public final transient ChannelSubject job;

    public JobCancellationException(String message, Throwable cause, ChannelSubject job) {
        super(message);
        this.job = job;
        // initCause is called only for a non-null cause, so getCause stays null otherwise.
        if (cause != null) {
            initCause(cause);
        }
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof JobCancellationException)) {
            return false;
        }
        JobCancellationException jobCancellationException = (JobCancellationException) obj;
        return ChartUtil.areEqual(jobCancellationException.getMessage(), getMessage()) && ChartUtil.areEqual(jobCancellationException.job, this.job) && ChartUtil.areEqual(jobCancellationException.getCause(), getCause());
    }

    @Override // java.lang.Throwable
    public final Throwable fillInStackTrace() {
        // Stores an empty trace instead of walking the stack, so creating the exception stays
        // cheap.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        String message = getMessage();
        message.getClass();
        // Message and job must be non-null here. Example: a job hash of 1, a message hash of 2 and
        // no cause give (1 + 2*31) * 31 + 0 = 1953.
        int hashCode = (this.job.hashCode() + (message.hashCode() * 31)) * 31;
        Throwable cause = getCause();
        return hashCode + (cause != null ? cause.hashCode() : 0);
    }

    @Override // java.lang.Throwable
    public final String toString() {
        return super.toString() + "; job=" + this.job;
    }
}
