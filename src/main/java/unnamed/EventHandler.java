/*
 * Abstract base for handlers that act on a HandlerEvent through handle.
 */
package unnamed;

public abstract class EventHandler {

    public EventHandler() {


    }

    public abstract void handle(HandlerEvent handlerEvent);


}
