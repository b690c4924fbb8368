/*
 * Checked exception holding a message, with or without the underlying cause that produced it.
 */
package unnamed;

public final class BetWrapperException extends Exception {
    
    public BetWrapperException(String message, Throwable throwable) {
        super(message, throwable);
    }
    
    public BetWrapperException(String message) {
        super(message);
    }
}
