/*
 * Receives start and end notifications, each carrying a LayoutCallback.
 */
package unnamed;

public interface AnimationListener {
	void onStart(LayoutCallback callback);

	void onEnd(LayoutCallback callback);
}
