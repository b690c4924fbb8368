/*
 * A NoSuchElementException subtype that carries only a message.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class NoMoreElementsException extends NoSuchElementException
{
    public NoMoreElementsException(String message) 
    {
        super(message);
    }
}
