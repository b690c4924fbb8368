/*
 * IllegalArgumentException subtype, so unchecked, carrying a message and optionally a cause.
 */
package unnamed;

public class SerializationExceptionBase extends IllegalArgumentException {
    public SerializationExceptionBase(String message) {
        super(message);
    }

    public SerializationExceptionBase(String message, Throwable cause) {
        super(message, cause);
    }
}
