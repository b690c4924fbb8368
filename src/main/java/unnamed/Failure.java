/*
 * Serializable wrapper around a non-null Throwable; two wrappers are equal when ChartUtil.areEqual
 * says their exceptions match, and the hash and text come from the exception.
 */
package unnamed;

import java.io.Serializable;

public final class Failure implements Serializable {
    public final Throwable exception;

    public final boolean equals(Object obj) {
        return (obj instanceof Failure) && ChartUtil.areEqual(this.exception, ((Failure) obj).exception);
    }

    public final int hashCode() {
        return this.exception.hashCode();
    }

    public final String toString() {
        return "Failure(" + this.exception + ")";
    }

    public Failure(Throwable throwable) {
        throwable.getClass();
        this.exception = throwable;
    }
}
