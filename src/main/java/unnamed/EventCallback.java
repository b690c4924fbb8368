/*
 * The event is typed Object, so receivers must check or cast it themselves.
 */
package unnamed;

/**
 * Single-method callback taking an untyped event.
 */
public interface EventCallback {
    void onEvent(Object event);
}
