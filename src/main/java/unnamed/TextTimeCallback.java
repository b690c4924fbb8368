/*
 * Callback that receives a piece of text along with a time in milliseconds.
 */
package unnamed;

public interface TextTimeCallback {
	public void onTextTime(CharSequence text, long timeMs);
}
