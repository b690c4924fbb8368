package unnamed;

/**
 * Single-method callback taking an untyped event.
 */
public interface Callback2 {
    void onEvent(Object event);
}
