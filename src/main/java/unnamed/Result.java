/*
 * Extracts the exception from a Failure value and returns null for every other value, null
 * included, since instanceof is false for null.
 */
package unnamed;

import java.io.Serializable;

public abstract class Result implements Serializable {
    public static final Throwable exceptionOrNull(Object value) {
        if (value instanceof Failure) {
            return ((Failure) value).exception;
        }
        return (Throwable) null;
    }
}
