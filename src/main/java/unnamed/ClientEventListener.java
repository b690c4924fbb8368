package unnamed;

/**
 * Marker subtype of EventListener with no members of its own.
 */
public interface ClientEventListener extends EventListener {
}
