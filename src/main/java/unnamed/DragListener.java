package unnamed;

/**
 * Told that a movable floating button (MovableFAB) is dragged; the market view's one
 * (RefreshCallback) moves the views that go with the button.
 */
public interface DragListener {
}
